/*
 * Holds one optional PushMessageListener, null until a caller assigns it.
 */
package app.push.data

import com.moengage.pushbase.push.PushMessageListener

class PushListenerHolder {
    var pushListener: PushMessageListener? = null
}

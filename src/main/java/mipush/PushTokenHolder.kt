/*
 * Holds one process-wide nullable token, replaced on each setToken call.
 */
package mipush

object PushTokenHolder {

    private var token: String? = null

    fun setToken(token: String?) {
        this.token = token
    }
}

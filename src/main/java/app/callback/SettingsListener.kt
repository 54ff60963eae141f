/*
 * Callbacks for settings changes covering sound, vibration, privacy, location, contacts, messages,
 * clicks and permission results. Only onTitleChanged and onViewClicked have empty defaults, so
 * every other method must be implemented.
 */
package app.callback

import android.content.Context
import android.view.View

interface SettingsListener {
    fun onTitleChanged(name: String) {

    }
   fun onSoundChanged(status:Boolean)
    fun onVibrationChanged(status:Boolean)
    fun onMessageChanged(message:String)
    fun onNotificationChanged(status:Boolean)
    fun onPrivacyChanged(status:Boolean)
    fun onLocationChanged(status:Boolean)
    fun onContactsChanged(status:Boolean)
    fun onViewClicked(view: View) {

    }
    fun onPermissionResult(context: Context, grantResult: Boolean, fromDenyPermission: Boolean)
    fun onTextToggled(tag: String, state: Boolean)
    fun onStateChanged(on: Boolean)
    fun onOptionChanged(status: Boolean, message: String)
}

/*
 * Sends the contact-settings request as JSON with the stored auth token and queues it, so a
 * ContactSettingsCallback holding the request handles the reply; exceptions while starting the
 * call are swallowed without notifying the listener.
 */
package api

import api.ApiCallManager.Companion.prefs
import app.callback.ContactSettingsListener
import app.network.ApiServices
import `in`.weldalix.vitunes.model.apimodel.request.ContactSettingsRequest

internal suspend fun ApiCallManager.contactSettingsCoroutine(
    request: ContactSettingsRequest,
    listener: ContactSettingsListener?,
    apiCallManager: ApiCallManager
) {
    try {
        val response = ApiServices.getViTuneApiService().contactSettings(
            "application/json",prefs!!.authToken,request
        )

        response.enqueue(ContactSettingsCallback(listener, apiCallManager,request))
    } catch (_: Exception) {
    }
}

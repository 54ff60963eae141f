/*
 * Handles the reply to a contact-settings update. A 200 with a body copies the submitted settings
 * into the local contact database in the background and hands the response to the listener. A 401
 * refreshes the auth token and retries through RetryContactSettingsCallback, and anything else
 * becomes a failure with a generic string. The original request is kept so both the local sync and
 * the retry can reuse it.
 */
package api

import api.ApiCallManager.Companion.context
import app.callback.ContactSettingsListener
import app.data.ContactRepository
import app.data.DatabaseProvider
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.model.apimodel.request.ContactSettingsRequest
import `in`.weldalix.vitunes.model.apimodel.response.ContactSettingsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ContactSettingsCallback(
    private val listener: ContactSettingsListener?,
    private val apiCallManager: ApiCallManager,
    private val request: ContactSettingsRequest
) : Callback<ContactSettingsResponse> {

    override fun onFailure(call: Call<ContactSettingsResponse>, t: Throwable) {
        if (listener != null)
            listener.onContactSettingsFailure(context!!.getString(R.string.some_thing_went_wrong))
    }

    override fun onResponse(
        call: Call<ContactSettingsResponse>,
        response: Response<ContactSettingsResponse>
    ) {
        try {
            if (response.body() != null && response.code() == 200) {

                try {
                    // The sync is launched on Dispatchers.IO and not awaited, so
                    // onContactSettingsSuccess can fire before the local rows change; errors
                    // opening the database are swallowed.
                    val db = DatabaseProvider.getDatabase(ViTunesApplication.getInstance().applicationContext)
                    val repository = ContactRepository(db)
                    // Mirror the new settings into the local contacts table
                    CoroutineScope(Dispatchers.IO).launch {
                        syncContactsCoroutine(request,repository)
                    }
                } catch (e: Exception) {
                }
                if (listener != null)
                    listener.onContactSettingsSuccess(response.body()!!)
            } else if (response.code() == 401) {
                // Refresh the auth token, then retry the request
                apiCallManager.getAuthToken(RetryContactSettingsCallback(apiCallManager,listener,request))
            } else {
                if (listener != null)
                    listener.onContactSettingsFailure(context!!.getString(R.string.some_thing_went_wrong))
            }
        } catch (e: Exception) {
            // This catch also covers exceptions thrown by the listener's own success callback, so
            // a listener can receive success and then the generic failure.
            if (listener != null)
                listener.onContactSettingsFailure(context!!.getString(R.string.some_thing_went_wrong))
        }
    }
}

/*
 * Success gets the whole non-null response; failure is reported with no message or code.
 */
package app.callback

import `in`.weldalix.vitunes.model.apimodel.response.RemoveProfilePhotoResponse

/**
 * Result of removing the user's profile photo.
 */
interface ProfileRemoveListener {
    fun onSuccess(response: RemoveProfilePhotoResponse)
    fun onFailure()
}

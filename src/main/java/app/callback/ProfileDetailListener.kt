/*
 * Success passes only the response's DataBean, not the wrapper; failure passes nothing.
 */
package app.callback

import `in`.weldalix.vitunes.model.apimodel.response.ProfileDetailsResponse

/**
 * Result of fetching the logged-in user's profile.
 */
interface ProfileDetailListener {
    fun onSuccess(data: ProfileDetailsResponse.DataBean)
    fun onFailure()
}

/*
 * Success hands over only the response's DataBean. Failure gives a message and a status code
 * defaulting to 0.
 */
package app.callback

import `in`.weldalix.vitunes.model.apimodel.response.EditProfileResponse

interface ProfileUpdateListener {
    fun onFailureUpdateProfile(message: String, statusCode: Int = 0)
    fun onSuccessUpdateProfile(dataBean: EditProfileResponse.DataBean)
}

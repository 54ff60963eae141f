/*
 * Delivers the muted-contacts list response with its status code, or a failure message whose code
 * defaults to 0.
 */
package app.callback

import `in`.weldalix.vitunes.model.apimodel.response.MuteContactsListResponse

interface MuteContactListListener {
    fun onSuccessMuteContactList(muteContactsListResponse: MuteContactsListResponse, statusCode: Int)
    fun onFailureMuteContactList(message: String, statusCode: Int = 0)
}

/*
 * Reports one contact's mute status change together with a status code.
 */
package app.callback

import `in`.weldalix.vitunes.model.apimodel.response.MuteContactsListResponse

interface MuteContactListener {
    fun onMuteStatusChanged(contact: MuteContactsListResponse.Contact, statusCode: Int)
}

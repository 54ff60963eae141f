/*
 * Wraps the synced contact list, with one nested Contact record per entry.
 */
package `in`.weldalix.vitunes.model.apimodel.response

data class  ContactSyncResponse(
    val contacts: List<Contact>
) {
    /**
     * isVIuser comes as a String, while isMute and isBlock come as Int.
     */
    data class Contact(
        val contactName: String,
        val contactNo: String,
        val isVIuser: String,
        val profile: String,
        val userCode: String,
        val isMute: Int,
        val isBlock: Int
    )
}

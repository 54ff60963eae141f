/*
 * Wraps a list of its own nested Contact type rather than the package-level Contact.
 */
package `in`.weldalix.vitunes.model.apimodel.request

data class ContactSyncRequest(
    val contacts: List<Contact>
) {
    /**
     * Unlike the package-level Contact, name and profile may be null, and integer mute and block
     * flags are added.
     */
    data class Contact(
        val contactName: String?,
        val contactNo: String,
        val isVIuser: String,
        val profile: String?,
        val userCode: String,
        val isMute: Int,
        val isBlock: Int
    )
}

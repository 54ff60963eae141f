/*
 * Payload for reporting or blocking one story: integer report and block flags, reason id and text,
 * and nested contact details.
 */
package `in`.weldalix.vitunes.model.apimodel.request

data class ReportStoryRequest(
    val contact: Contact,
    val isBlock: Int,
    val isReport: Int,
    val reasonId: String,
    val reportReason: String,
    val storyId: String
){
    data class Contact(
        val contactName: String,
        val contactNo: String,
        val isVIuser: String,
        val profile: String,
        val userCode: String
    )
}

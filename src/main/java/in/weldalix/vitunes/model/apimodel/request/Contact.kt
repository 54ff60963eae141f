/*
 * Carries one contact's name, user code, number, profile and isVIuser flag, all as non-null
 * strings.
 */
package `in`.weldalix.vitunes.model.apimodel.request

data class Contact(
    val contactName: String,
    val userCode: String,
    val contactNo: String,
    val profile: String,
    val isVIuser: String
)

/*
 * Keeps one phone number in raw, normalised and matcher forms, with a default type and key flag.
 */
package `in`.weldalix.vitunes.model

data class PhoneNumber(
    val phoneNumber: String,
    val normalisedPhoneNumber: String,
    val matcherNumber: String,
    val type: String = "Phone",
    val isSuperPrimaryKey: Int = 0
)

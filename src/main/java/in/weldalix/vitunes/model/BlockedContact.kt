/*
 * Blocked phone number; equality compares the number string alone.
 */
package `in`.weldalix.vitunes.model

data class BlockedContact(val phoneNumber: String)

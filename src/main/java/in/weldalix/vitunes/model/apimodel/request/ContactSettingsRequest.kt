/*
 * Pairs a mutable ArrayList of package-level Contact entries with an integer contact type.
 */
package `in`.weldalix.vitunes.model.apimodel.request

import java.util.ArrayList

data class ContactSettingsRequest(
    val contacts: ArrayList<Contact>,
    val contactType: Int
)

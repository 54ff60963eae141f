/*
 * Carries the returned contacts as a mutable ArrayList of ContactEntity records.
 */
package `in`.weldalix.vitunes.model.apimodel.response

import app.contacts.ContactEntity
import java.util.ArrayList

data class ContactSettingsResponse(
    val contacts: ArrayList<ContactEntity>,
)

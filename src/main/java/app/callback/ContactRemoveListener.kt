/*
 * Receives the non-null ContactInfo of the removed row, not its position.
 */
package app.callback

import `in`.weldalix.vitunes.model.dbmodel.ContactInfo

/**
 * Told when the user removes a contact from the selected list.
 */
interface ContactRemoveListener {
    fun onContactRemoved(contactInfo: ContactInfo)
}

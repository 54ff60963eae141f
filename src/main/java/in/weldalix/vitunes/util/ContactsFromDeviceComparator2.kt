/*
 * Orders ContactEntity items by userName, trimmed and lower-cased in Locale.ROOT, so case and
 * surrounding spaces do not change the order.
 */
package `in`.weldalix.vitunes.util

import app.contacts.ContactEntity
import java.util.Locale

class ContactsFromDeviceComparator2 : Comparator<ContactEntity> {
    override fun compare(item1: ContactEntity, item2: ContactEntity): Int {
        var item1Name: String?
        var item2Name: String?

        try {
            // A null userName throws here, and the catch falls back to the raw null. compareValues
            // places nulls first.
            item1Name = item1.userName!!.trim().toString().lowercase(Locale.ROOT)
        } catch (e: Exception) {
            item1Name = item1.userName
        }

        try {
            item2Name = item2.userName!!.trim().toString().lowercase(Locale.ROOT)
        } catch (e: Exception) {
            item2Name = item2.userName
        }

        return compareValues(item1Name, item2Name)
    }
}

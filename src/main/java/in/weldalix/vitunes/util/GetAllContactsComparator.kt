/*
 * Sorts ContactInfo items by name in natural order, using compareValues.
 */
package `in`.weldalix.vitunes.util

import `in`.weldalix.vitunes.model.ContactInfo

class GetAllContactsComparator : Comparator<ContactInfo> {
    override fun compare(item1: ContactInfo, item2: ContactInfo): Int {
        return compareValues(item1.name, item2.name)
    }
}

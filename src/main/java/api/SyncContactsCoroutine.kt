/*
 * Applies a contact-settings request to local contacts. The previous rows for type 2 or type 3 are
 * cleared first, then each listed number is marked excluded for type 2 or included for type 3.
 */
package api

import app.data.ContactDao
import `in`.weldalix.vitunes.model.apimodel.request.ContactSettingsRequest

suspend fun syncContactsCoroutine(request: ContactSettingsRequest,contactDao: ContactDao) {

    if (request.contactType == 2) {
        contactDao.clearType2Contacts(0,1)
    } else if (request.contactType == 3) {
        contactDao.clearType3Contacts(0,1)
    }

    for (contactItem in request.contacts) {
        // Numbers with no local row are skipped; for other types, found rows are saved back
        // unchanged.
        val contact = contactDao.getContactByNumber(contactItem.contactNo)

        if (contact != null) {

            if (request.contactType == 2){
                contact.setIsExclude(1)
            }else if (request.contactType == 3){
                contact.setIsInclude(1)
            }
            contactDao.updateContact(contact)
        }
    }
}

/*
 * Marks a contact as having viewed stories in the local database. It looks up the contact by the
 * story user's mobile number, and only when count equals isSeenCount does it set the viewed flag
 * to 1 and save the contact. If no contact is found, nothing is written, and any exception is
 * swallowed.
 */
package `in`.weldalix.vitunes.view.adapter

import app.data.ContactRepository
import app.data.DatabaseProvider
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.model.apimodel.response.StoryUserListResponse

internal suspend fun markStorySeen(storyUser: StoryUserListResponse.UsersData) {
    try {
        val applicationContext = ViTunesApplication.getInstance().applicationContext
        val db = DatabaseProvider.getDatabase(applicationContext)
        val contactRepository = ContactRepository(db)
        val contactEntity =
            contactRepository.getContactByNumber(storyUser.mobileNo)
        if (contactEntity != null) {
            // mark the contact once the seen count reaches the story count
            if (storyUser.count == storyUser.isSeenCount) {
                contactEntity.setIsStoryViewed(1)
                contactRepository.updateContact(contactEntity)
            }
        }
    } catch (e: Exception) {
    }
}

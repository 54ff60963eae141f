/*
 * On an IO thread, clears the local flag on every stored contact and then hands the updated list
 * to the listener.
 */
package `in`.weldalix.vitunes.util

import android.content.Context
import app.callback.StoryUsersListener
import app.data.ContactRepository
import app.data.DatabaseProvider
import `in`.weldalix.vitunes.application.ViTunesApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ContactsUtilsClearFlagsCoroutine(private var listener: StoryUsersListener) {

    fun run() {
        CoroutineScope(Dispatchers.IO).launch {
            val application : Context = ViTunesApplication.getInstance().applicationContext
            val database  = DatabaseProvider.getDatabase(application)
            val contactRepository = ContactRepository(database)
            var contactslist = contactRepository.getAllContacts()
            // Each contact is written back one at a time. The listener runs on the IO thread, so a
            // listener that touches the UI must switch threads itself. An empty table still calls
            // it with an empty list.
            contactslist.forEach {
                it.setLocalFlag(false)
                contactRepository.updateContact(it)
            }
            listener.onStoriesLoaded(contactslist)
        }

    }


}

/*
 * On an IO thread, marks each given contact as needing a server update and as verified, then saves
 * it through ContactRepository.
 */
package `in`.weldalix.vitunes.util

import android.content.Context
import app.data.ContactRepository
import app.data.DatabaseProvider
import app.contacts.ContactEntity
import `in`.weldalix.vitunes.application.ViTunesApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ContactsUtilsMarkFavouritesCoroutine(private var favouritesList : List<ContactEntity>) {

        fun run() {
            CoroutineScope(Dispatchers.IO).launch {
                val application : Context = ViTunesApplication.getInstance().applicationContext

                val database  = DatabaseProvider.getDatabase(application)
                            val contactRepository = ContactRepository(database)
                            // The caller's entities are changed in place, so they carry the new
                            // flags before their writes finish. run returns at once and reports
                            // nothing when it is done. An empty list writes nothing.
                            favouritesList.forEach {
                                it.setUpdateFlagServer(true)
                                it.setVerified(true)
                                contactRepository.updateContact(it)
                            }

            }
        }

}

/*
 * On an IO thread, compares message with the mobile number of every blocked contact. On each match
 * it calls CallManager's endCall and then notifies the user.
 */
package `in`.weldalix.vitunes.util

import android.content.Context
import app.data.ContactRepository
import app.data.DatabaseProvider
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.dialer.CallManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ContactsUtilsNotifyCoroutine(private var context: Context, private var utils : ContactsUtils, private var message : String) {

    fun run() {
        CoroutineScope(Dispatchers.IO).launch {
            val contactRepository =
                ContactRepository(DatabaseProvider.getDatabase(ViTunesApplication.getInstance()))
            val bcsNumbers = contactRepository.getBlockedContacts()

            for (entity in bcsNumbers) {
                // The check is exact string equality, so a number written with spaces or a
                // different prefix does not match. Two blocked entries with the same number repeat
                // both actions.
                if (message == entity.userMobile) {
                    CallManager.getInstance().endCall(context)
                    utils.notifyUser(context, message)
                }
            }

        }
    }
}

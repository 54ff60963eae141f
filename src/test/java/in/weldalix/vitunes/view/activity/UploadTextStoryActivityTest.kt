/*
 * Runs a text story from composer to audience: three fresh accounts sign in through StoryAccounts,
 * the poster's include list goes out through ApiCallManager and is mirrored into the Room contacts
 * table, and then UploadTextStoryActivity is opened, filled in and posted. The post button only
 * queues PostVideosService, so the test starts that service itself and waits for its
 * "storyUploaded" local broadcast. Who can see the story is then checked by signing in as each
 * account in turn, so the order of the signIn calls decides whose story list is read.
 */
package `in`.weldalix.vitunes.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.provider.Settings
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.testing.WorkManagerTestInitHelper
import api.ApiCallManager
import app.callback.ContactSettingsListener
import app.contacts.ContactEntity
import app.data.ContactRepository
import app.data.DatabaseProvider
import app.prefs.AppSettings
import backend.StoryAccounts
import `in`.weldalix.vitunes.model.apimodel.request.Contact
import `in`.weldalix.vitunes.model.apimodel.request.ContactSettingsRequest
import `in`.weldalix.vitunes.model.apimodel.response.ContactSettingsResponse
import `in`.weldalix.vitunes.service.PostVideosService
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A text story posted from its composer with the "only share with" privacy mode. */
@RunWith(RobolectricTestRunner::class)
class UploadTextStoryActivityTest {

    @Test
    fun textStoryReachesOnlyTheIncludedContactAndTheStripHearsOfIt() {
        val context = RuntimeEnvironment.getApplication()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        // Gives the device a fixed ANDROID_ID before any account signs in, so every sign-in in
        // this test comes from the same device identity.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "text-story")
        val accounts = StoryAccounts(context)
        // Destructuring a List takes its first three elements, so each role gets its own fresh
        // number.
        val (me, included, other) = List(3) { StoryAccounts.newNumber() }
        val includedCode = accounts.signIn(included)
        accounts.signIn(other)
        // The poster signs in last, so the contact sync, the include list and the upload that
        // follow all act as this account; signIn also returns the code used later to recognise
        // this account's story.
        val myCode = accounts.signIn(me)
        // Both other accounts become the poster's contacts, so the include list has one contact to
        // keep and one to leave out.
        accounts.syncContacts(included, other)
        // The address book as the contact sync keeps it; the include list as the contact picker sends it.
        val contacts = ContactRepository(DatabaseProvider.getDatabase(context))
        // runBlocking makes the repository inserts finish before the include list is sent; each
        // row uses the number as its name suffix and in the number fields, matching the name in
        // the request below.
        runBlocking { listOf(included, other).forEach { contacts.insertContact(ContactEntity(null, it, "Friend $it", null, it, it)) } }
        val saved = AtomicReference<ContactSettingsResponse?>()
        // The failure callback does nothing, so a rejected request only shows up as `saved` still
        // being null when it is awaited.
        ApiCallManager.getInstance(context)!!.callContactSettings(object : ContactSettingsListener {
            override fun onContactSettingsSuccess(response: ContactSettingsResponse) { saved.set(response) }
            override fun onContactSettingsFailure(message: String) {}
        }, ContactSettingsRequest(arrayListOf(Contact("Friend $included", includedCode, included, "", "1")), 3))
        accounts.await(saved, "include list")
        val end = System.currentTimeMillis() + 15_000
        // Polls for up to 15 s, idling the main looper every 20 ms so posted work can run, until
        // Room counts exactly one included contact; on timeout the loop just ends and the later
        // assertions catch the gap.
        while (runBlocking { contacts.getIncludedContactCount() } != 1 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        AppSettings(context).setSongSizeWidth(3)

        val uploaded = AtomicReference<Intent?>()
        // Registered before the activity is built so that a broadcast sent during the upload
        // cannot be missed.
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) { uploaded.set(intent) }
        }, IntentFilter("storyUploaded"))
        val activity = Robolectric.buildActivity(UploadTextStoryActivity::class.java).setup().get()
        // The screen reads the include list's size from Room before the post button can use it.
        val shown = System.currentTimeMillis() + 15_000
        // Same poll as above, this time on the activity's own count, because posting before it
        // reads 1 would use an empty audience.
        while (activity.includedContacts != 1 && System.currentTimeMillis() < shown) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val screen = activity.mBinding!!
        screen.storyEditText.setText("Hello from the text story")
        screen.postButton.performClick()

        // Robolectric only records started services, so the queued Intent is taken and
        // PostVideosService is driven by hand with flags 0 and start id 1.
        val upload = shadowOf(context).nextStartedService
        assertEquals(PostVideosService::class.java.name, upload.component!!.className)
        Robolectric.buildService(PostVideosService::class.java, upload).create().startCommand(0, 1)
        accounts.await(uploaded, "storyUploaded broadcast")
        // The activity finishes once it has handed the post to the service.
        assertTrue(activity.isFinishing)

        // The poster is still signed in here, so this checks the poster's own list.
        assertTrue("my strip", accounts.storyUsers().any { it.userCode == myCode })
        accounts.signIn(included)
        assertTrue("included contact sees it", accounts.storyUsers().any { it.userCode == myCode })
        accounts.signIn(other)
        // Signing in as the excluded contact must show no story from the poster's code.
        assertFalse("other contact does not", accounts.storyUsers().any { it.userCode == myCode })
    }
}

/*
 * Checks that the story download work queued for a poster's user code fetches that poster's latest
 * image story and records it on the local contact. StoryAccounts prepares the backend: the poster
 * signs in and posts an image story, contacts are synced for the viewer, and the viewer signs in
 * last, so the work runs as the viewer. The contact row is inserted with the poster's user code
 * because the test reads it back by that code. The request is then found by its tag and released,
 * and the contact is polled for up to 15 seconds until it is flagged as downloaded.
 */
package `in`.weldalix.vitunes.service

import android.os.Looper
import android.provider.Settings
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.contacts.ContactEntity
import app.data.ContactRepository
import app.data.DatabaseProvider
import backend.StoryAccounts
import `in`.weldalix.vitunes.util.AppUtils
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The story download a "storyShared" push queues: the contact's latest story is fetched and kept on the contact. */
@RunWith(RobolectricTestRunner::class)
class StoryDownloadWorkManagerTest {

    @Test
    fun userStoryDownloadKeepsTheContactsLatestPictureStory() {
        val context = RuntimeEnvironment.getApplication()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "story-download")
        val accounts = StoryAccounts(context)
        // Two fresh numbers: the viewer and the poster.
        val (me, poster) = List(2) { StoryAccounts.newNumber() }
        val posterCode = accounts.signIn(poster)
        accounts.syncContacts(me)
        val storyId = accounts.postImageStory()
        // The viewer signs in after the poster has posted, so the viewer's account is the current
        // one when the work runs.
        accounts.signIn(me)
        val contacts = ContactRepository(DatabaseProvider.getDatabase(context))
        runBlocking { contacts.insertContact(ContactEntity(null, poster, "Friend", null, poster, poster).apply { userCode = posterCode }) }

        AppUtils.enqueueUserStoryDownload(context, posterCode)
        // single() throws unless exactly one request carries the worker class name as its tag.
        val work = WorkManager.getInstance(context).getWorkInfosByTag(StoryDownloadWorkManager::class.java.name).get().single()
        WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(work.id)

        // The deadline is 15,000 ms. The contact is reloaded on every pass so that
        // isStoryDownloaded is read again from the database.
        val end = System.currentTimeMillis() + 15_000
        var contact = runBlocking { contacts.getContactByUserCode(posterCode) }!!
        while (contact.isStoryDownloaded == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            contact = runBlocking { contacts.getContactByUserCode(posterCode) }!!
        }
        assertEquals(1, contact.isStoryDownloaded)
        assertEquals(storyId, contact.storyId)
        // File.length is 0 for a missing file, so this also proves the stored path exists.
        assertTrue(File(contact.storyLocalUrl!!).length() > 0)
    }
}

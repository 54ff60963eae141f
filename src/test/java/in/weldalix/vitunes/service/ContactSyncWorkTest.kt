/*
 * Runs contact sync through the WorkManager test setup with a synchronous executor. A request runs
 * inside the call that releases it and may queue follow-up requests. Each test seeds device
 * contacts, enqueues a sync through AppUtils, and then calls goOnline to release whatever is
 * waiting. DeviceData.await polls until the local database or the backend's contact book shows the
 * outcome. One test checks that only the contact registered on the backend is marked verified and
 * gets that user's code. The other checks that blocked flags reach the backend and that a contact
 * deleted on the device is later dropped there.
 */
package `in`.weldalix.vitunes.service

import android.app.Application
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.data.ContactRepository
import app.data.DatabaseProvider
import backend.SharedBackend
import device.Accounts
import device.DeviceData
import `in`.weldalix.vitunes.util.AppUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Contact sync: device contacts into the local database, up to the backend, and its users marked. */
@RunWith(RobolectricTestRunner::class)
class ContactSyncWorkTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        DeviceData.asDefaultDialer(app)
        // With SynchronousExecutor, a request runs to completion inside setAllConstraintsMet, so
        // each goOnline call finishes the work it releases before it returns.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
            Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    /** Runs every enqueued request whose network constraint waits, as the device going online would. */
    private fun goOnline(): Int {
        // Only ENQUEUED requests are released, so running or finished work is never touched. The
        // count it returns lets a caller wait for a follow-up request to appear, and it is 0 when
        // nothing is waiting.
        val waiting = WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get()
        waiting.forEach { WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(it.id) }
        return waiting.size
    }

    /** A fetch with server sync stores the device contacts, then the sync marks the one the backend knows as a ViTunes user. */
    @Test
    fun aSyncRunMarksTheContactsTheBackendKnowsAsUsers() {
        val friend = Accounts.newNumber()
        // The code returned by sign-in is kept so it can be compared with the userCode the sync
        // stores for this contact.
        val friendCode = Accounts.signIn(app, friend)
        val stranger = Accounts.newNumber()
        // The number that signs in last is fresh, so the account that runs the sync is neither
        // contact, and the stranger's number is never registered at all.
        Accounts.signIn(app, Accounts.newNumber())
        val device = DeviceData.install()
        device.addContact("Friend", friend, false)
        device.addContact("Stranger", stranger, false)
        val contacts = ContactRepository(DatabaseProvider.getDatabase(app))

        AppUtils.enqueueContactFetch(app, true)
        // The contacts are stored locally before any network constraint is released; the server
        // part of the sync only runs after goOnline.
        DeviceData.await { runBlocking { contacts.getContactByNumber(friend) } != null }
        goOnline()

        DeviceData.await { runBlocking { contacts.getContactByNumber(friend)?.isVerified } == true }
        assertEquals(friendCode, runBlocking { contacts.getContactByNumber(friend)!!.userCode })
        assertEquals(false, runBlocking { contacts.getContactByNumber(stranger)!!.isVerified })
    }

    /** The launch-time sync sends the device's book with its blocked numbers, and a contact deleted on the device leaves the backend's book. */
    @Test
    fun theLocalSyncSendsBlocksAndRemovesContactsDeletedFromTheDevice() {
        val me = Accounts.newNumber()
        Accounts.signIn(app, me)
        val keep = Accounts.newNumber()
        val gone = Accounts.newNumber()
        val device = DeviceData.install()
        device.addContact("Keep", keep, false)
        val goneId = device.addContact("Gone", gone, false)
        device.block(keep)
        val backend = SharedBackend.get(app)
        val contacts = ContactRepository(DatabaseProvider.getDatabase(app))

        AppUtils.enqueueLocalContactSync(app)
        // goOnline is called again on every poll because each pass may queue further work. The
        // wait ends once the backend's book holds both numbers.
        DeviceData.await { goOnline(); backend.contactBook(me).size == 2 }
        // A blocked number maps to 1 and an unblocked one to 0 in the backend's book.
        assertEquals(mapOf(keep to 1, gone to 0), backend.contactBook(me))
        // the first pass ends by queueing the deleted-contacts pass (nothing deleted yet)
        DeviceData.await { goOnline() > 0 }

        // A second sync after the device deletion must leave only the kept number; that wait
        // covers the whole chain of passes.
        device.deleteContact(goneId)
        AppUtils.enqueueLocalContactSync(app)
        DeviceData.await { goOnline(); backend.contactBook(me).keys == setOf(keep) }
    }
}

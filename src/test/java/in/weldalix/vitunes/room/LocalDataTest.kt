/*
 * Checks the contact stores on their own: each test gets a fresh in-memory Room AppDatabase behind
 * ContactRepository, and DBManager's static instance is reset and reopened for the tune test. The
 * Room tests show how isBlock and the local, server, verified and update flags decide which
 * contacts each repository query returns.
 */
package `in`.weldalix.vitunes.room

import androidx.room.Room
import app.config.DBManager
import app.contacts.ContactEntity
import app.data.ContactRepository
import `in`.weldalix.vitunes.model.dbmodel.ContactInfo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The local stores the contact jobs rest on: the Room contacts table through the repository, and
 * the SQLite tune assignments in DBManager.
 */
@RunWith(RobolectricTestRunner::class)
class LocalDataTest {

    private lateinit var database: AppDatabase
    private lateinit var repository: ContactRepository

    @Before
    fun openDatabase() {
        // In memory, so each test starts empty and nothing is kept after close.
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).build()
        repository = ContactRepository(database)
    }

    @After
    fun closeDatabase() {
        database.close()
    }

    @Test
    fun blockedNumberIsStoredAndFoundAgain() = runBlocking<Unit> {
        repository.insertContact(ContactEntity(1L, "9876543210", "Asha", null, "+919876543210", "76543210"))

        repository.addBlockedNumber("9876543210")

        // Blocking sets isBlock to 1 on the existing row that is found by its number.
        assertEquals(1, repository.getContactByNumber("9876543210")!!.isBlock)
        assertEquals(listOf("9876543210"), repository.getBlockedContacts().map { it.userMobile })

        repository.removeBlockedNumber("9876543210")

        assertTrue(repository.getBlockedContacts().isEmpty())
    }

    @Test
    fun contactSyncFlagsAreUpdatedAndRead() = runBlocking<Unit> {
        repository.insertAll(listOf(
            ContactEntity(1L, "1111111111", "Asha", null, null, "11111111"),
            ContactEntity(2L, "2222222222", "Ravi", null, null, "22222222")))
        // Freshly inserted contacts are all due to be synced to the server.
        assertEquals(2, repository.getContactToSyncOverServer().size)

        // What the full sync does before reading the device again.
        repository.updateLocalFlags(isLocal = false, isServer = true)
        assertTrue(repository.getContactToSyncOverServer().isEmpty())
        assertEquals(2, repository.getDeletedContacts().size)

        // Found on the device again, verified by the server, changed since the last send.
        val found = repository.getContactByNumber("1111111111")!!
        // Setting localFlag back makes only the other contact count as deleted, isVerified puts
        // this one in the verified list, and updateFlagServer false makes it due for sync again.
        found.localFlag = true
        found.isVerified = true
        found.updateFlagServer = false
        repository.updateContact(found)

        assertEquals(listOf("2222222222"), repository.getDeletedContacts().map { it.userMobile })
        assertEquals(listOf("1111111111"), repository.getVerifiedContacts().map { it.userMobile })
        assertEquals(listOf("1111111111"), repository.getContactToSyncOverServer().map { it.userMobile })
    }

    @Test
    fun tuneAssignmentIsStoredInDbManagerAndReadBackByNumber() {
        // DBManager keeps its open database in a static; drop one left by an earlier test.
        DBManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Opens a new DBManager now that the static has been cleared.
        val dbManager = DBManager.getInstance(RuntimeEnvironment.getApplication())

        dbManager.insertContact(ContactInfo("Asha", "9876543210", "", "tune42", "https://cdn.example/tune42.mp4", 0, "9000000001"))

        // The calling number as the phone reports it.
        val values = dbManager.getContactValues("+91 98765 43210", "9000000001")
        // The number with country code and spaces still finds the row stored as the bare ten
        // digits under the same owner number.
        assertEquals("tune42", values.getAsString(ContactInfo.COLUMN_VIDEOID))
        // getContactsByPhone maps the owner's rows by their stored number.
        assertEquals("tune42", dbManager.getContactsByPhone("9000000001")["9876543210"]!!.videoId)
    }
}

package `in`.weldalix.vitunes.view.activity

import android.app.Application
import android.provider.CallLog
import android.telecom.TelecomManager
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.AppState
import `in`.weldalix.vitunes.R
import device.DeviceData
import `in`.weldalix.vitunes.view.adapter.ContactsSearchAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The contact search screen: device contacts by name or number, and numbers only in the call log. */
@RunWith(RobolectricTestRunner::class)
class ContactSearchActivityTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        DeviceData.asDefaultDialer(app)
        AppState.getInstance().contacts = null
        val device = DeviceData.install()
        device.addContact("Asha Rao", "9876500001", false)
        device.addContact("Bimal Sen", "9123400002", false)
        device.addCall("9000011111", null, CallLog.Calls.MISSED_TYPE, 3)
    }

    private fun names(adapter: ContactsSearchAdapter) =
        adapter.data!!.map { it.getmContactDetail()?.name ?: it.getmCallLog()?.phoneNumber }

    /** Typing a name or part of a number finds the contact; a number only in the call log is found too. */
    @Test
    fun searchFindsContactsByNameAndNumberAndUnsavedNumbersFromTheCallLog() {
        val search = Robolectric.buildActivity(ContactSearchActivity::class.java).setup().get()
        val adapter = search.findViewById<RecyclerView>(R.id.contacts_recycler).adapter as ContactsSearchAdapter
        val searchView = search.findViewById<SearchView>(R.id.search_view)
        DeviceData.await { AppState.getInstance().contacts?.size == 2 }

        // The call-log lookup of each query runs on its own and may answer after a later one, so
        // the number only in the call log is searched first.
        searchView.setQuery("900001", false)
        DeviceData.await { names(adapter) == listOf("9000011111") }

        searchView.setQuery("asha", false)
        assertEquals(listOf("Asha Rao"), names(adapter))

        searchView.setQuery("91234", false)
        assertEquals(listOf("Bimal Sen"), names(adapter))
    }

    /** Calling a found contact while another app is the phone's dialer explains why instead of doing nothing. */
    @Test
    fun callingWhileNotTheDefaultDialerShowsWhyNothingIsDialled() {
        val search = Robolectric.buildActivity(ContactSearchActivity::class.java).setup().get()
        val adapter = search.findViewById<RecyclerView>(R.id.contacts_recycler).adapter as ContactsSearchAdapter
        DeviceData.await { AppState.getInstance().contacts?.size == 2 }
        search.findViewById<SearchView>(R.id.search_view).setQuery("asha", false)
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage("com.android.dialer")

        search.call(adapter.data!![0])

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog != null && dialog.isShowing)
        assertEquals(search.overlayMessage, dialog.findViewById<TextView>(R.id.title_view).text.toString())
        assertTrue(shadowOf(search).nextStartedActivity == null)
    }
}

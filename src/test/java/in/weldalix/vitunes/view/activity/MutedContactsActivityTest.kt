/*
 * Checks MutedContactsActivity against the shared backend. One account mutes another through
 * Accounts, the screen lists that single row with its count, and Unmute removes it from the list
 * and from the backend's mute list. setUp gives the app the default-dialer role and starts Fresco
 * before any screen is built.
 */
package `in`.weldalix.vitunes.view.activity

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import device.Accounts
import device.DeviceData
import `in`.weldalix.vitunes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The muted-contacts screen, over the signed-in user's mute list at the backend. */
@RunWith(RobolectricTestRunner::class)
class MutedContactsActivityTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        DeviceData.asDefaultDialer(app)
        // The screen is reached from Settings in the dialer, which has started Fresco by then.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app)
    }

    /** The screen lists the users the user muted; Unmute on a row unmutes that user at the backend. */
    @Test
    fun mutedUsersAreListedAndCanBeUnmuted() {
        // The first sign-in only yields the friend's code; the second makes a different user
        // current, and that user mutes the friend.
        val friendCode = Accounts.signIn(app, Accounts.newNumber())
        Accounts.signIn(app, Accounts.newNumber())
        Accounts.mute(app, "mute", friendCode)

        val screen = Robolectric.buildActivity(MutedContactsActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.taskRecyclerView)
        // Waits for both the row count and a bound holder, because the click below needs the row's
        // view.
        DeviceData.await { list.adapter!!.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null }
        assertEquals("Muted Contacts (1)", screen.findViewById<TextView>(R.id.muted_count_text).text.toString())

        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_unmute).performClick()
        DeviceData.await { list.adapter!!.itemCount == 0 }
        // Accounts.muted reads the mute list back from the backend, so this checks the server and
        // not only the adapter.
        assertFalse(Accounts.muted(app).contains(friendCode))
    }
}

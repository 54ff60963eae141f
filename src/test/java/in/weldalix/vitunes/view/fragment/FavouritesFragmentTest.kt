/*
 * Covers the Favourites tab of MainDialerActivity: only the starred device contacts are listed, a
 * dragged order is written to FavoriteContactsStore and read back when the tab opens again, and
 * deleting a swiped row unstars the contact on the device. Each test builds the dialer, taps the
 * favourites tab and waits until the list holds the two starred contacts before acting.
 */
package `in`.weldalix.vitunes.view.fragment

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import app.prefs.FavoriteContactsStore
import device.DeviceData
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.view.activity.MainDialerActivity
import `in`.weldalix.vitunes.view.adapter.ContactsAdapter3
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The Favourites tab: the device's starred contacts, in the order the user drags them to. */
@RunWith(RobolectricTestRunner::class)
class FavouritesFragmentTest {
    private lateinit var app: Application
    private lateinit var device: DeviceData
    /**
     * Holds Asha's device contact id, which both the order store and the starred check key on.
     */
    private var asha = 0L

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        DeviceData.asDefaultDialer(app)
        device = DeviceData.install()
        asha = device.addContact("Asha Rao", "9876500001", true)
        device.addContact("Bimal Sen", "9123400002", true)
        // Unstarred, so a list of exactly two proves unstarred contacts are left out.
        device.addContact("Chitra Das", "9000000003", false)
    }

    /**
     * Builds a new dialer on each call, so calling it twice shows what a fresh opening of the tab
     * reads from storage.
     */
    private fun openFavourites(): FavouritesFragment {
        val dialer = Robolectric.buildActivity(MainDialerActivity::class.java, Intent(app, MainDialerActivity::class.java)).setup().get()
        dialer.findViewById<View>(R.id.favourites_tab).performClick()
        val favourites = dialer.supportFragmentManager.fragments.filterIsInstance<FavouritesFragment>().single()
        DeviceData.await { favourites.mBinding.rvFavourites.adapter?.itemCount == 2 }
        return favourites
    }

    private fun names(adapter: ContactsAdapter3) = adapter.getData()!!.map { it.name }

    /** The tab lists the starred contacts; dragging one below the other keeps that order the next time. */
    @Test
    fun starredContactsAreListedAndADraggedOrderIsKept() {
        val first = openFavourites()
        assertEquals(listOf("Asha Rao", "Bimal Sen"), names((first.mBinding.rvFavourites.adapter as ContactsAdapter3)))

        (first.mBinding.rvFavourites.adapter as ContactsAdapter3).onItemMoved(0, 1)
        // Moving the adapter row only changes the list in memory; this call is what saves the new
        // order, and the await waits for Asha's stored position to become 1, the index she was
        // moved to.
        first.itemPositionChanged()
        DeviceData.await { FavoriteContactsStore.getFavorite(app, asha) == 1 }

        // The second, freshly built dialer must show the saved order, not the starred contacts'
        // default order.
        assertEquals(listOf("Bimal Sen", "Asha Rao"), names(openFavourites().mBinding.rvFavourites.adapter as ContactsAdapter3))
    }

    /** Swiping a row open and tapping delete unstars the contact on the device and drops it from the list. */
    @Test
    fun deletingARowUnstarsTheContact() {
        val favourites = openFavourites()
        // Swiping row 0 open, then idling 500 ms, lets the open animation finish so the delete
        // button is laid out and can be tapped.
        favourites.itemSwapped(0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val row = favourites.mBinding.rvFavourites.findViewHolderForAdapterPosition(0)!!.itemView
        DeviceData.tap(row.findViewById(R.id.deleteButton))

        // Counts Asha's row in the contacts table with starred set to 0; one such row means the
        // device unstarred her.
        DeviceData.await { device.count("contacts", "_id = ? AND starred = 0", arrayOf(asha.toString())) == 1 }
        assertEquals(listOf("Bimal Sen"), names(favourites.mBinding.rvFavourites.adapter as ContactsAdapter3))
    }
}

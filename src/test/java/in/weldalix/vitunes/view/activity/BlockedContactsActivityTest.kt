/*
 * Opens BlockedContactsActivity through create, start and resume, and checks that its root layout
 * is visible and the activity is not finishing.
 */
package `in`.weldalix.vitunes.view.activity

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import `in`.weldalix.vitunes.R
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BlockedContactsActivityTest {
    /** The blocked-contacts screen, a shell in the app, opens on its own layout. */
    @Test
    fun theBlockedContactsScreenOpens() {
        val screen = Robolectric.buildActivity(BlockedContactsActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ll_root_view).visibility)
        assertFalse(screen.isFinishing)
    }
}

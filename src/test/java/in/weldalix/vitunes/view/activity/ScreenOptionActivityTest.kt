/*
 * Drives the call-screen layout flow across three activities. MainActivity's customise fragment
 * starts the layout picker, the picker saves the page on screen, and CallActivity builds its
 * header from the saved layout. The only state passed between them is AppSettings, so the stored
 * value is checked before CallActivity is built. The package is signed and made the default dialer
 * before any activity exists, so those lines must stay ahead of the first buildActivity.
 */
package `in`.weldalix.vitunes.view.activity

import android.content.pm.Signature
import android.os.Looper
import android.telecom.TelecomManager
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.prefs.AppSettings
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.dialer.CallActivity
import `in`.weldalix.vitunes.view.fragment.CustomizeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Call-screen layouts: the customise page opens the layout pager, the page on screen is saved, and
 * the incoming-call screen is built from the saved layout.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenOptionActivityTest {

    @Test
    fun theChosenCallScreenLayoutIsSavedAndShownByTheIncomingCallScreen() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature(byteArrayOf(1, 2, 3))) // installed, so signed
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(app.packageName)
        val prefs = AppSettings(app)
        prefs.setLoginScreen(true)

        // Set up as the dialer with every permission, the host opens on the customise page; its call-screen card opens the layout pager.
        shadowOf(app).grantPermissions(*MainActivity.permissionsList)
        // With every permission granted and the dialer role held, setup leaves CustomizeFragment
        // in main_container; the cast on the next line throws if a different fragment is there.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val customize = main.supportFragmentManager.findFragmentById(R.id.main_container) as CustomizeFragment
        customize.mBinding.infoText2.performClick()
        // nextStartedActivity removes the recorded intent, and that same intent, with whatever
        // extras the card added, is then used to build the picker.
        val open = shadowOf(main).nextStartedActivity
        assertEquals(ScreenOptionActivity::class.java.name, open.component!!.className)

        val options = Robolectric.buildActivity(ScreenOptionActivity::class.java, open).setup().get()
        // The first visit shows the tutorial; its button ends it for good.
        options.window.decorView.findViewById<View>(R.id.spotlightNextBtn).performClick()
        // The flag is read only after the main looper is drained, so any work the button posted
        // has run by then.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(prefs.getTutorialCgdFlag())

        // Index 3 is the fourth page, which the next assertion ties to
        // layout_call_screen_incoming_4; passing false sets it at once, with no scroll animation
        // to wait for.
        options.findViewById<ViewPager2>(R.id.pager).setCurrentItem(3, false)
        options.findViewById<View>(R.id.save_button).performClick()
        // The save stores the layout's resource id itself, and the test reads it back through
        // getVideoTimeCount.
        assertEquals(R.layout.layout_call_screen_incoming_4, prefs.getVideoTimeCount())

        val call = Robolectric.buildActivity(CallActivity::class.java).setup().get()
        val header = call.findViewById<ViewGroup>(2131362591) // headerPanel
        assertNotNull(header.findViewById(R.id.top_details)) // only in layout_call_screen_incoming_4
        assertNull(header.findViewById(R.id.slide_view)) // the default screen's
    }
}

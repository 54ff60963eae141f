/*
 * Robolectric tests that open the trending page over the shared backend and follow each action
 * into the screen or service it starts. Every test begins with openPage, whose new number keys the
 * database and backend lookups checked later. Each step is replayed by taking the intent the
 * shadow recorded and building that activity or service from it, so the extras carry over. Results
 * that arrive later are waited for with DeviceData.await rather than asserted at once.
 */
package `in`.weldalix.vitunes.view.fragment

import android.content.Intent
import android.os.Environment
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import api.ResponseHolder
import app.config.DBManager
import app.prefs.AppSettings
import backend.SharedBackend
import device.Accounts
import device.DeviceData
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.model.dbmodel.ContactInfo
import `in`.weldalix.vitunes.service.SingleTuneDownloadService
import `in`.weldalix.vitunes.view.activity.MainActivity
import `in`.weldalix.vitunes.view.activity.SavedTunesActivity
import `in`.weldalix.vitunes.view.activity.SetVideoRingtonePreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs

/** The trending page, opened as the explore entry opens it (MainActivity with "isExplore"), over the backend's content. */
@RunWith(RobolectricTestRunner::class)
class TrendingFragmentTest {

    /**
     * Sends down, up, down, up at one point 50 ms apart, all with the same down time; the second
     * down comes 100 ms after the first, inside the platform's default 300 ms double-tap timeout.
     */
    private fun doubleTap(view: View) {
        val t = SystemClock.uptimeMillis()
        for ((at, action) in listOf(0L to MotionEvent.ACTION_DOWN, 50L to MotionEvent.ACTION_UP, 100L to MotionEvent.ACTION_DOWN, 150L to MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + at, action, 100f, 100f, 0))
        }
    }

    /** Signs a new number in, opens the page as the explore entry does and waits for the backend's three items. */
    private fun openPage(): Triple<String, MainActivity, TrendingFragment> {
        val app = RuntimeEnvironment.getApplication()
        DeviceData.asDefaultDialer(app)
        // Reports the data directory as 1,000,000 blocks with 500,000 free and available; at the
        // shadow's 4096-byte blocks that is about 2 GB, which lets the download in the first test
        // start.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 500_000, 500_000)
        val mobile = Accounts.newNumber()
        Accounts.signIn(app, mobile)
        AppSettings(app).userNumber = mobile
        // The holder is reached through its type, so content an earlier test left in it is cleared
        // before the page opens.
        ResponseHolder.trendingData = null

        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("isExplore", true)).setup().get()
        // The cast throws if the explore extra does not put a TrendingFragment in the main
        // container.
        val page = main.supportFragmentManager.findFragmentById(R.id.main_container) as TrendingFragment
        DeviceData.await { page.mBinding.viewPager.adapter!!.itemCount == 3 }
        return Triple(mobile, main, page)
    }

    @Test
    fun thePageListsTheContentADoubleTapLikesItAndSetForAllMakesItTheDefaultTuneInMyTunes() {
        val (mobile, main, page) = openPage()
        val app = RuntimeEnvironment.getApplication()
        val backend = SharedBackend.get(app)
        val pager = page.mBinding.viewPager

        // A ViewPager2 keeps its pages in a RecyclerView that is its first child; adapter position
        // 0 is the first item, the one counted as ct-1001 below.
        val row = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        doubleTap(row)
        DeviceData.await { backend.likeCount("ct-1001") == 1 && page.mBinding.labelOne.text.toString() == "1" }

        page.mBinding.labelFour.performClick() // set for all
        // Takes the intent the click started and builds the preview from it, so the preview gets
        // the same extras.
        val preview = shadowOf(main).nextStartedActivity
        assertEquals(SetVideoRingtonePreviewActivity::class.java.name, preview.component!!.className)
        val set = Robolectric.buildActivity(SetVideoRingtonePreviewActivity::class.java, preview).setup().get()
        set.findViewById<View>(R.id.timeText).performClick() // set for all
        val download = shadowOf(set).nextStartedService
        assertEquals(SingleTuneDownloadService::class.java.name, download.component!!.className)
        // Runs the service's start command on that same intent (flags 0, start id 1), as the
        // system would after startService.
        Robolectric.buildService(SingleTuneDownloadService::class.java, download).create().startCommand(0, 1)
        val db = DBManager.getInstance(app)
        // The default tune must point at the local file recorded for ct-1001, so both the download
        // and the set-for-all step must have run.
        DeviceData.await { db.getDefaultRingtone(mobile).defaultRingtonePath == db.getVideoLocalUrlById("ct-1001") }
        DeviceData.await { backend.historyOf(mobile).contains("ct-1001") } // the service adds it once done

        val saved = Robolectric.buildActivity(SavedTunesActivity::class.java).setup().get()
        val tunes = saved.findViewById<RecyclerView>(R.id.rvTunes)
        DeviceData.await { tunes.adapter?.itemCount == 1 }
    }

    /** A contact that has another tune makes set for all ask first; "update for all" and Set tune download it for everyone. */
    @Test
    fun setForAllOverAContactWithAnotherTuneAsksAndUpdateForAllDownloadsItForEveryone() {
        val (mobile, main, page) = openPage()
        // The contact's own tune, ct-other, differs from ct-1001, so the set-for-all click shows a
        // dialog instead of starting the download.
        DBManager.getInstance(main).insertContact(ContactInfo("Asha", "9876500011", "", "ct-other", "", 0, mobile))
        page.mBinding.labelFour.performClick() // set for all
        val set = Robolectric.buildActivity(SetVideoRingtonePreviewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        set.findViewById<View>(R.id.timeText).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<RadioButton>(R.id.radio_update_for_all).isChecked = true
        dialog.findViewById<View>(R.id.btn_set_vi_tune_for_all).performClick()
        assertEquals("updateForAll", shadowOf(set).nextStartedService.getStringExtra("updateFlag"))
    }

    /** When the download cannot start (too little storage), "update for all" keeps the contacts' own tunes. */
    @Test
    fun updateForAllThatCannotDownloadKeepsTheContactsTunes() {
        val (mobile, main, page) = openPage()
        DBManager.getInstance(main).insertContact(ContactInfo("Asha", "9876500011", "", "ct-other", "", 0, mobile))
        page.mBinding.labelFour.performClick()
        val set = Robolectric.buildActivity(SetVideoRingtonePreviewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        set.findViewById<View>(R.id.timeText).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<RadioButton>(R.id.radio_update_for_all).isChecked = true
        // Storage drops to 1000 available blocks (about 4 MB) only after the dialog is up, so the
        // check that refuses the download runs at the confirm click.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 1000, 1000)
        dialog.findViewById<View>(R.id.btn_set_vi_tune_for_all).performClick()
        assertNull(shadowOf(set).nextStartedService)
        // The contact still holds ct-other, so the refused update changed nothing.
        assertTrue(DBManager.getInstance(main).getContactsByUserMobile(mobile).containsKey("ct-other"))
    }
}

/*
 * Covers the Recents tab of MainDialerActivity over a two-entry call log: listing and the Missed
 * filter, Call and Block from a row's long-press menu, the story strip that opens
 * StoryPlayerActivity or mutes a user, and the search button. Call log tests use DeviceData, while
 * story tests sign accounts in through Accounts first so the strip has a contact's story. Every
 * test waits until the adapter holds both calls before it acts.
 */
package `in`.weldalix.vitunes.view.fragment

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.provider.CallLog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.prefs.AppSettings
import backend.SharedBackend
import api.ResponseHolder
import device.Accounts
import device.DeviceData
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.view.activity.ContactSearchActivity
import `in`.weldalix.vitunes.model.apimodel.response.StoryUserListResponse.UsersData
import `in`.weldalix.vitunes.view.activity.MainDialerActivity
import `in`.weldalix.vitunes.view.activity.StoryPlayerActivity
import `in`.weldalix.vitunes.view.adapter.StoryListAdapter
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

/** The Recents tab of the main dialer, over the device's call log. */
@RunWith(RobolectricTestRunner::class)
class RecentsFragmentTest {
    private lateinit var app: Application
    private lateinit var device: DeviceData
    private lateinit var dialer: MainDialerActivity

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        DeviceData.asDefaultDialer(app)
        device = DeviceData.install()
        device.addContact("Asha Rao", "9876500001", false)
        // Asha's incoming call and an unknown number's missed call, so the Missed filter has
        // exactly one row to keep; the last argument is passed to DeviceData and its meaning stays
        // there.
        device.addCall("9876500001", "Asha Rao", CallLog.Calls.INCOMING_TYPE, 5)
        device.addCall("9876500002", null, CallLog.Calls.MISSED_TYPE, 10)
    }

    private fun openRecents(): RecentsFragment {
        dialer = Robolectric.buildActivity(MainDialerActivity::class.java, Intent(app, MainDialerActivity::class.java)).setup().get()
        // Recents is looked up by fragment tag "f1"; if the tag changes, this cast fails.
        val recents = dialer.supportFragmentManager.findFragmentByTag("f1") as RecentsFragment
        DeviceData.await { (recents.mRecentsAdapter?.itemCount ?: 0) == 2 }
        return recents
    }

    /**
     * Finds the first TextView whose text is exactly `text`, climbs to the nearest ancestor with a
     * click listener, stopping at the root, clicks it and lets the main looper run; it throws an
     * AssertionError naming the text when nothing matches.
     */
    private fun clickText(root: View, text: String) {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val v = find(root) ?: throw AssertionError("no \"$text\" on screen")
        var clickable: View = v
        while (!clickable.hasOnClickListeners() && clickable.parent is View) clickable = clickable.parent as View
        clickable.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Long-presses the row at `position` with its own call log entry and returns the popup menu's
     * content view, so callers can reach the menu items by id.
     */
    private fun longPress(recents: RecentsFragment, position: Int): View {
        val log = recents.mRecentsAdapter!!.getData()!![position]
        recents.itemLongClicked(position, recents.mBinding.rvRecents, log)
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).latestPopupWindow.contentView
    }

    /** The All page lists the device's call log, newest first; Missed keeps only the missed call. */
    @Test
    fun theTabListsTheCallLogAndFiltersMissedCalls() {
        val recents = openRecents()
        // Asha's number first shows the list is ordered newest first.
        assertEquals("9876500001", recents.mRecentsAdapter!!.getData()!![0].phoneNumber)

        recents.mBinding.tvMissed.performClick()
        // Filtering runs asynchronously, so the test waits for the count to drop to one.
        DeviceData.await { recents.mRecentsAdapter!!.itemCount == 1 }
        assertEquals("9876500002", recents.mRecentsAdapter!!.getData()!![0].phoneNumber)
    }

    /** Call from a row's menu places the call through CallUtils: the in-call screen opens on the number. */
    @Test
    fun callFromARowPlacesTheCall() {
        val recents = openRecents()
        longPress(recents, 0).findViewById<View>(R.id.tv_call).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val call = generateSequence { shadowOf(dialer).nextStartedActivity }.single { it.action == Intent.ACTION_CALL }
        assertEquals("tel:9876500001", call.data.toString())
    }

    /** Block from a row's menu puts the number on the device's block list, and the menu then offers unblock. */
    @Test
    fun blockFromARowBlocksTheNumber() {
        // Set before the dialer is built, so the screen reads this AppSettings flag when it
        // starts.
        AppSettings(app).isLoginScreen = true
        val recents = openRecents()
        // Row 1 is the unknown missed caller, 9876500002.
        longPress(recents, 1).findViewById<View>(R.id.tv_block_report).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = dialer.supportFragmentManager.findFragmentByTag("ActionBottomDialogFragment") as DialogFragment
        clickText(sheet.requireView(), "Block")
        DeviceData.await { device.isBlocked("9876500002") }

        // A fresh long press on the same row must now show the unblock item, which checks that the
        // menu reflects the new block state.
        assertEquals(View.VISIBLE, longPress(recents, 1).findViewById<View>(R.id.tv_unblock_report).visibility)
    }

    /** A contact who posted a story, seen from this device's signed-in user; returns the poster's code. */
    private fun aContactsStory(): String {
        // Signs in `me`, then the poster, who links `me` as a contact and posts; signing `me` in
        // again last means the strip is read as `me`, and the poster's code is returned.
        val me = Accounts.newNumber()
        Accounts.signIn(app, me)
        val posterCode = Accounts.signIn(app, Accounts.newNumber())
        Accounts.syncContacts(app, me)
        Accounts.postStory(app)
        Accounts.signIn(app, me)
        return posterCode
    }

    /**
     * Waits until the strip adapter holds a UsersData item with this user code, then returns its
     * index; other item types are skipped by the safe cast.
     */
    private fun stripPosition(recents: RecentsFragment, userCode: String): Int {
        val strip = recents.mBinding.secondaryList.adapter as StoryListAdapter
        DeviceData.await { strip.getItems()!!.any { (it as? UsersData)?.userCode == userCode } }
        return strip.getItems()!!.indexOfFirst { (it as? UsersData)?.userCode == userCode }
    }

    /** The story strip shows the contact's story; tapping it opens the story player on that user's stories. */
    @Test
    fun theStoryStripOpensAContactsStoryInThePlayer() {
        val posterCode = aContactsStory()
        val recents = openRecents()
        recents.onClickStoryContacts(stripPosition(recents, posterCode))

        var player: Intent? = null
        // The player may start after a delay, so the loop keeps the first activity started once
        // one appears.
        DeviceData.await { shadowOf(dialer).nextStartedActivity?.also { player = it } != null }
        assertEquals(StoryPlayerActivity::class.java.name, player!!.component!!.className)
        // The intent carries only an index; it must point at the poster's entry in the shared
        // ResponseHolder list.
        assertEquals(posterCode, ResponseHolder.usersData!![player!!.getIntExtra("story_clicked_position", -1)].userCode)
    }

    /** Long-pressing a user in the strip and confirming Mute mutes that user's stories at the backend. */
    @Test
    fun muteFromTheStripMutesTheUserAtTheBackend() {
        val posterCode = aContactsStory()
        val recents = openRecents()
        val position = stripPosition(recents, posterCode)
        // The test calls the long-press handler directly with the strip's item and position rather
        // than sending a touch.
        recents.onLongPressAction((recents.mBinding.secondaryList.adapter as StoryListAdapter).getItems()!![position] as UsersData, position)
        // The confirmation is a Dialog, so its text is searched from the window's decor view; the
        // label comes from the app's string resource so it matches any translation.
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.mute))

        // Muting is confirmed only once the backend's muted list for the signed-in user holds the
        // poster's code.
        DeviceData.await { Accounts.muted(app).contains(posterCode) }
    }

    /** Search opens the contact search screen. */
    @Test
    fun searchOpensContactSearch() {
        val recents = openRecents()
        recents.mBinding.searchLayout.performClick()
        assertEquals(ContactSearchActivity::class.java.name, shadowOf(dialer).nextStartedActivity.component!!.className)
    }
}

/*
 * Robolectric tests that put StoryListAdapter in a horizontal RecyclerView and check what the rows
 * show and how they react to touch. Each test gets an adapter and list from strip(), gives it
 * stories through setStories, and advances the main looper so layout and posted work run. Only
 * then does it read view holders. Two tests build stories with story(); the first gets real story
 * users from StoryAccounts.
 */
package `in`.weldalix.vitunes.view.adapter

import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.testing.WorkManagerTestInitHelper
import app.callback.StoryActionsListener
import backend.StoryAccounts
import com.facebook.drawee.backends.pipeline.Fresco
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.model.apimodel.response.StoryUserListResponse
import java.time.Duration
import java.util.concurrent.atomic.AtomicReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The story strip (as Recents and the post-call card host it) with a story another user posted. */
@RunWith(RobolectricTestRunner::class)
class StoryListAdapterTest {

    @Test
    fun anotherUsersStoryShowsInTheStripUnderTheNameSavedForThemAndATapAsksToPlayIt() {
        // A fixed ANDROID_ID and a test WorkManager are set up before StoryAccounts is
        // constructed.
        val context = RuntimeEnvironment.getApplication()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "story-strip")
        val accounts = StoryAccounts(context)
        val (viewer, poster) = List(2) { StoryAccounts.newNumber() }
        // The poster signs in, adds the viewer as a contact and posts an image story. The viewer
        // then signs in and syncs the poster, so the poster's story is what the viewer gets back.
        accounts.signIn(poster)
        accounts.syncContacts(viewer)
        accounts.postImageStory()
        accounts.signIn(viewer)
        accounts.syncContacts(poster)

        val tapped = AtomicReference<Int?>()
        // The tap callback records the adapter position that onClickStoryContacts receives.
        val (adapter, strip) = strip { tapped.set(it) }
        adapter.setStories(accounts.storyUsers().toMutableList())
        adapter.notifyDataSetChanged()
        // Advancing the looper 100 ms runs pending layout and posted adapter work before the list
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        // The items list can hold non-story entries, such as the add-story entry, so the poster's
        // row is found by mobile number rather than assumed to be first.
        val position = adapter.getItems()!!.indexOfFirst { (it as? StoryUserListResponse.UsersData)?.mobileNo == poster }
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the row
        // is scrolled into view first.
        strip.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val row = strip.findViewHolderForAdapterPosition(position)!!.itemView
        assertEquals("Friend $poster", row.findViewById<TextView>(R.id.story_contact_name).text.toString())
        row.performClick()
        assertEquals(position, tapped.get())
    }

    /** Muting every story that the strip shows swaps its rows for the muted section without upsetting the list. */
    @Test
    fun whenEveryStoryIsMutedTheStripShowsOnlyTheMutedSection() {
        val (adapter, strip) = strip {}
        // Three unmuted stories are replaced by two muted ones.
        adapter.setStories(mutableListOf(story(1, 0), story(2, 0), story(3, 0)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        adapter.setStories(mutableListOf(story(1, 1), story(2, 1)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        // The add-story entry (view type 0), the muted header (3) and the two muted stories (2).
        assertEquals(listOf(0, 3, 2, 2),
            (0 until strip.childCount).map { strip.getChildViewHolder(strip.getChildAt(it)).itemViewType })
    }

    /** A long press on a story offers its mute action and does not also open the story. */
    @Test
    fun aLongPressOnAStoryOffersToMuteItWithoutOpeningIt() {
        val tapped = AtomicReference<Int?>()
        val pressed = AtomicReference<String?>()
        val (adapter, strip) = strip({ pressed.set(it.userCode) }) { tapped.set(it) }
        adapter.setStories(mutableListOf(story(1, 0)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val position = adapter.getItems()!!.indexOfFirst { it is StoryUserListResponse.UsersData }
        // The touch is sent to the row's content layout.
        val row = (strip.findViewHolderForAdapterPosition(position) as StoryListAdapter.StoryViewHolder).binding.contentLayout

        val down = SystemClock.uptimeMillis()
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        // Waiting past the long-press and tap timeouts lets the long press fire before ACTION_UP.
        // For example, with timeouts of 500 and 100 ms, the looper moves 700 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 100L))
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5f, 5f, 0))
        // Draining the looper after ACTION_UP runs any click it posted, so a stray tap would
        // appear in tapped.
        shadowOf(Looper.getMainLooper()).idle()

        // story(1, 0) has user code U1.
        assertEquals("U1", pressed.get())
        assertNull(tapped.get())
    }

    /**
     * The third argument is the muted flag. n also sets the day and the mobile number, so it must
     * be a single digit to keep the date in shape.
     */
    private fun story(n: Int, muted: Int) = StoryUserListResponse.UsersData("s$n", 1, muted, 0, 0, "User $n", "", "", "U$n",
        0, 0, "2026-12-0${n}T10:00:00.000Z", null, mobileNo = "900000000$n")

    /** The strip as its hosts lay it out: a horizontal list on the screen, telling taps to [tapped]. */
    private fun strip(longPressed: (StoryUserListResponse.UsersData) -> Unit = {}, tapped: (Int) -> Unit): Pair<StoryListAdapter, RecyclerView> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The guard skips a second initialisation when several tests run in one process.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(activity)
        val adapter = StoryListAdapter(activity, object : StoryActionsListener {
            override fun onClickStoryContacts(position: Int) { tapped(position) }
            override fun onLongPressAction(storyUser: StoryUserListResponse.UsersData, position: Int) { longPressed(storyUser) }
            // Saving is not exercised, so saveStory does nothing.
            override fun saveStory(storyId: String, url: String, mediaType: String) {}
        })
        val strip = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false) }
        strip.adapter = adapter
        // Setting the list as the content view attaches it to a window, so it gets measured and
        // lays out rows.
        activity.setContentView(strip)
        return adapter to strip
    }
}

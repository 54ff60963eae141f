/*
 * Shows that StoryListAdapter, bound to a horizontal RecyclerView in a plain FragmentActivity,
 * draws a story posted by another account under the name the viewer saved for that number, and
 * passes the row's position to its listener when tapped. The backend steps go in a fixed order:
 * the poster signs in, links the viewer and posts; then the viewer signs in and links the poster,
 * so the story list read afterwards is the viewer's.
 */
package `in`.weldalix.vitunes.view.adapter

import android.os.Looper
import android.provider.Settings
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
        val context = RuntimeEnvironment.getApplication()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "story-strip")
        val accounts = StoryAccounts(context)
        val (viewer, poster) = List(2) { StoryAccounts.newNumber() }
        accounts.signIn(poster)
        accounts.syncContacts(viewer)
        accounts.postImageStory()
        // Switching to the viewer last makes storyUsers() below return what the viewer sees.
        accounts.signIn(viewer)
        accounts.syncContacts(poster)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The row images are drawn with Fresco, which must be initialised once per process before
        // any drawee view is inflated; the check skips a second initialisation when another test
        // in the same run already did it.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(activity)
        val tapped = AtomicReference<Int?>()
        val adapter = StoryListAdapter(activity, object : StoryActionsListener {
            override fun onClickStoryContacts(position: Int) { tapped.set(position) }
            // Saving stories is not exercised, so this callback does nothing.
            override fun saveStory(storyId: String, url: String, mediaType: String) {}
        })
        val strip = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false) }
        strip.adapter = adapter
        activity.setContentView(strip)
        // The list is given as a mutable copy and the adapter is notified by hand; the looper is
        // then idled for 100 ms so the RecyclerView lays out its rows.
        adapter.setStories(accounts.storyUsers().toMutableList())
        adapter.notifyDataSetChanged()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        // Items in the adapter can be of other types, so the safe cast skips them and keeps only
        // the UsersData whose number is the poster's; -1 here would make the view-holder lookup
        // below fail.
        val position = adapter.getItems()!!.indexOfFirst { (it as? StoryUserListResponse.UsersData)?.mobileNo == poster }
        // Scrolling first makes sure the poster's row is bound, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        strip.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val row = strip.findViewHolderForAdapterPosition(position)!!.itemView
        // "Friend <number>" is the expected name the viewer saved for the poster's number.
        assertEquals("Friend $poster", row.findViewById<TextView>(R.id.story_contact_name).text.toString())
        row.performClick()
        assertEquals(position, tapped.get())
    }
}

package `in`.weldalix.vitunes.view.activity

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.work.testing.WorkManagerTestInitHelper
import api.ResponseHolder
import app.binding.PagerScreenBinding
import backend.StoryAccounts
import `in`.weldalix.vitunes.customview.StoriesProgressViewWakau
import `in`.weldalix.vitunes.view.adapter.StoryPlayerAdapter
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** The story player, opened as the strip opens it, on a story another user posted to the backend. */
@RunWith(RobolectricTestRunner::class)
class StoryPlayerActivityTest {

    private fun progressOf(bar: StoriesProgressViewWakau): Float =
        StoriesProgressViewWakau::class.java.getDeclaredField("currentProgress").apply { isAccessible = true }.getFloat(bar)

    /** The backend answers on other threads: asks again for up to 15 s. */
    private fun eventually(check: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 15_000
        while (!check() && System.currentTimeMillis() < end) Thread.sleep(20)
        return check()
    }

    @Test
    fun anotherUsersStoryPlaysWithItsProgressIsViewedLikedAndThePlayerClosesAtItsEnd() {
        // Frames come only as the test moves the clock (else idle() runs the whole bar at once).
        ShadowChoreographer.setPaused(true)
        val context = RuntimeEnvironment.getApplication()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "story-player")
        val accounts = StoryAccounts(context)
        val viewer = StoryAccounts.newNumber()
        val poster = StoryAccounts.newNumber()
        val posterCode = accounts.signIn(poster)
        accounts.syncContacts(viewer)
        accounts.postImageStory()
        accounts.signIn(viewer)
        ResponseHolder.usersData = ArrayList(accounts.storyUsers())

        val intent = Intent(context, StoryPlayerActivity::class.java)
            .putExtra("story_clicked_position", 0).putExtra("source_screen", "RecentFragment")
        val activity = Robolectric.buildActivity(StoryPlayerActivity::class.java, intent).setup().get()
        val list = PagerScreenBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).pager.getChildAt(0) as RecyclerView
        var holder: StoryPlayerAdapter.StoryViewHolder? = null
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            holder = list.getChildAt(0)?.let { list.getChildViewHolder(it) } as StoryPlayerAdapter.StoryViewHolder?
            if (holder != null && progressOf(holder.binding.storiesProgressView) > 0f) break
            Thread.sleep(5)
        }
        val progress = progressOf(holder!!.binding.storiesProgressView)
        assertTrue("progress runs: $progress", progress > 0f && progress < 1f)
        assertTrue("marked viewed", eventually { accounts.storiesOf(posterCode).single().isViewed == 1 })

        holder.binding.firstOverlayFrame.performClick()
        assertTrue("liked", eventually { accounts.storiesOf(posterCode).single().isLiked == 1 })

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        assertTrue("the last story's end closes the player", activity.isFinishing)
    }
}

/*
 * Checks that the viewers sheet of one's own story lists only the first page of ten, although
 * eleven accounts viewed it. Eleven viewers sign in, the poster links them all and posts an image
 * story, each viewer records a view through ApiCallManager, and then the poster signs back in. The
 * test puts the poster's own story item into ResponseHolder, opens StoryPlayerActivity on index 0,
 * taps the viewers icon and polls the sheet's first tab until its list has items.
 */
package `in`.weldalix.vitunes.view.fragment

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.work.testing.WorkManagerTestInitHelper
import api.ApiCallManager
import api.ResponseHolder
import app.binding.ListBinding
import app.binding.PagerScreenBinding
import app.callback.StoryViewListener
import backend.StoryAccounts
import `in`.weldalix.vitunes.model.apimodel.response.StoryLikeResponse
import `in`.weldalix.vitunes.view.activity.StoryPlayerActivity
import `in`.weldalix.vitunes.view.adapter.StoryPlayerAdapter
import java.time.Duration
import java.util.concurrent.atomic.AtomicReference
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import sheet.StoryViewsBottomDialogFragment2

/** The viewers sheet of one's own story, opened from the player: its "Views" tab, one page of 10. */
@RunWith(RobolectricTestRunner::class)
class StoryTabFragmentTest {

    @Test
    fun viewersTabShowsTheFirstPageOfTenViewers() {
        // With the Choreographer paused, frame callbacks run only as the looper is idled, so each
        // idleFor step below advances the player a known amount.
        ShadowChoreographer.setPaused(true)
        val context = RuntimeEnvironment.getApplication()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "story-viewers")
        val accounts = StoryAccounts(context)
        // Each viewer signs in once first so that the account exists before the poster links it as
        // a contact.
        val viewers = List(11) { StoryAccounts.newNumber() }
        viewers.forEach { accounts.signIn(it) }
        val me = StoryAccounts.newNumber()
        accounts.signIn(me)
        accounts.syncContacts(*viewers.toTypedArray())
        val storyId = accounts.postImageStory()
        // Views are recorded one account at a time, each one signed in while its own view is sent,
        // so the story ends with eleven distinct viewers.
        for (viewer in viewers) {
            accounts.signIn(viewer)
            val seen = AtomicReference<StoryLikeResponse?>()
            ApiCallManager.getInstance(context)!!.callStoryView(storyId, object : StoryViewListener {
                override fun onSuccessStoryView(storyLikeResponse: StoryLikeResponse, statusCode: Int) { seen.set(storyLikeResponse) }
                override fun onFailureStoryView(message: String, statusCode: Int) {}
            })
            accounts.await(seen, "story view")
        }
        // The poster signs back in so the story list below is the poster's own, with their item
        // first.
        val myCode = accounts.signIn(me)
        // The strip hands its own-story item over with the stories it fetched.
        ResponseHolder.usersData = arrayListOf(accounts.storyUsers().first().also { it.stories = ArrayList(accounts.storiesOf(myCode)) })

        // Index 0 picks the only entry in ResponseHolder.usersData, the poster's own item.
        val player = Robolectric.buildActivity(StoryPlayerActivity::class.java,
            Intent(context, StoryPlayerActivity::class.java).putExtra("story_clicked_position", 0)).setup().get()
        // Pager is assumed to hold a RecyclerView as its first child; the story pages are read
        // from there.
        val pages = PagerScreenBinding.bind(player.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).pager.getChildAt(0) as RecyclerView
        var page: StoryPlayerAdapter.StoryViewHolder? = null
        val loaded = System.currentTimeMillis() + 15_000
        // Polls for up to 15 s until the first page's view holder is bound to a user with stories,
        // since the viewers icon does nothing useful before then.
        while (page?.storyUser?.stories == null && System.currentTimeMillis() < loaded) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            page = pages.getChildAt(0)?.let { pages.getChildViewHolder(it) } as StoryPlayerAdapter.StoryViewHolder?
            Thread.sleep(5)
        }
        page!!.binding.viewersIcon.performClick()

        var shown = 0
        val end = System.currentTimeMillis() + 15_000
        // Polls for up to 15 s until the first tab's list shows any rows; a timeout leaves zero
        // and the assertion fails.
        while (shown == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Only the tab whose item_index argument is 0 and whose view has been created is read;
            // pages not yet shown have no view.
            val sheet = player.supportFragmentManager.fragments.filterIsInstance<StoryViewsBottomDialogFragment2>().singleOrNull()
            val views = sheet?.childFragmentManager?.fragments?.filterIsInstance<StoryTabFragment>()
                ?.firstOrNull { it.requireArguments().getInt("item_index") == 0 && it.view != null }
            shown = views?.let { ListBinding.bind(it.requireView()).list.adapter?.itemCount } ?: 0
            Thread.sleep(5)
        }
        // Ten, not eleven, confirms that one page holds at most ten viewers.
        assertEquals(10, shown)
    }
}

/*
 * Robolectric tests of StoryPlayerActivity. The activity takes its input from the static list
 * ResponseHolder.usersData and an optional clicked position. openAnotherUsersStory uses
 * StoryAccounts to sign in a poster and post a picture story, signs the viewer in and fills that
 * list. It then opens the player and waits until the first page's progress bar has started. Each
 * test drives the returned view holder through its binding and checks the backend with eventually.
 * Other tests fill ResponseHolder.usersData with lists built by user and story. Because the
 * Choreographer is paused, the progress bar moves only when a test advances the main looper's
 * clock.
 */
package `in`.weldalix.vitunes.view.activity

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.work.testing.WorkManagerTestInitHelper
import api.ApiCallManager
import api.ResponseHolder
import app.binding.CheckRowBinding
import app.binding.PagerScreenBinding
import app.binding.SearchFormBinding
import app.contacts.ContactEntity
import app.data.ContactRepository
import app.data.DatabaseProvider
import backend.StoryAccounts
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.customview.StoriesProgressViewWakau
import `in`.weldalix.vitunes.model.apimodel.response.StoryUserListResponse
import `in`.weldalix.vitunes.model.apimodel.response.UserStoryDetailsList
import `in`.weldalix.vitunes.service.VideoDownloadService
import `in`.weldalix.vitunes.view.adapter.StoryPlayerAdapter
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The story player, opened as the strip opens it, on a story another user posted to the backend. */
@RunWith(RobolectricTestRunner::class)
class StoryPlayerActivityTest {

    /**
     * This reads the private float currentProgress of the bar by reflection, so renaming that
     * field breaks every test that uses it. A value above 0 means the bar has started, and a value
     * below 1 means it has not finished.
     */
    private fun progressOf(bar: StoriesProgressViewWakau): Float =
        StoriesProgressViewWakau::class.java.getDeclaredField("currentProgress").apply { isAccessible = true }.getFloat(bar)

    /** The backend answers on other threads: asks again for up to 15 s. */
    private fun eventually(check: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 15_000
        while (!check() && System.currentTimeMillis() < end) Thread.sleep(20)
        // A final check after the loop lets a condition that becomes true right at the 15 s
        // deadline still pass. The result is false only on timeout, and the caller asserts it.
        return check()
    }

    /**
     * Only the id, media type and video URL vary. The other positional fields are fixed, and every
     * story carries the same timestamp.
     */
    private fun story(id: String, mediaType: String = "image", videoUrl: String = "") =
        UserStoryDetailsList.Story(id, "", 0, 0, mediaType, "", 0, videoUrl, 0, "2026-12-01T10:00:00.000Z")

    /**
     * For user n the id is "u$n", the name is "User $n", the code is "VT$n" and the mobile is
     * "900000000$n". For example, user(2, …) has code VT2, which the delete test looks for. The
     * story count is taken from the list's size.
     */
    private fun user(n: Int, stories: List<UserStoryDetailsList.Story>) = StoryUserListResponse.UsersData("u$n", stories.size, 0, 0, 0,
        "User $n", "", "", "VT$n", 0, 0, "2026-12-01T10:00:00.000Z", ArrayList(stories), mobileNo = "900000000$n")

    private class Opened(val activity: StoryPlayerActivity, val holder: StoryPlayerAdapter.StoryViewHolder,
                         val accounts: StoryAccounts, val posterCode: String, val poster: String)

    /** Another user posts a picture story to the backend; the viewer opens it as the strip does. */
    private fun openAnotherUsersStory(): Opened {
        // Frames come only as the test moves the clock (else idle() runs the whole bar at once).
        ShadowChoreographer.setPaused(true)
        val context = RuntimeEnvironment.getApplication()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "story-player")
        val accounts = StoryAccounts(context)
        val viewer = StoryAccounts.newNumber()
        val poster = StoryAccounts.newNumber()
        // The poster signs in first so the picture story is posted under the poster's code. That
        // code is kept to look up the story later.
        val posterCode = accounts.signIn(poster)
        accounts.syncContacts(viewer)
        accounts.postImageStory()
        // The viewer signs in last, so the player's view, like and report calls are made as the
        // viewer.
        accounts.signIn(viewer)
        // The users the backend reports become the list the activity reads at start.
        ResponseHolder.usersData = ArrayList(accounts.storyUsers())

        val intent = Intent(context, StoryPlayerActivity::class.java)
            .putExtra("story_clicked_position", 0).putExtra("source_screen", "RecentFragment")
        val activity = Robolectric.buildActivity(StoryPlayerActivity::class.java, intent).setup().get()
        // The first child of the content view is bound as the pager screen, and the pager's first
        // child is the RecyclerView that holds its pages.
        val list = PagerScreenBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).pager.getChildAt(0) as RecyclerView
        var holder: StoryPlayerAdapter.StoryViewHolder? = null
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            // Each pass moves the main clock 100 ms, which delivers paused Choreographer frames
            // and posted callbacks. The short sleep after it gives the backend threads time to
            // answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            holder = list.getChildAt(0)?.let { list.getChildViewHolder(it) } as StoryPlayerAdapter.StoryViewHolder?
            if (holder != null && progressOf(holder.binding.storiesProgressView) > 0f) break
            Thread.sleep(5)
        }
        // If no page shows progress within 15 s, holder is still null and the !! throws, so the
        // test fails here.
        return Opened(activity, holder!!, accounts, posterCode, poster)
    }

    @Test
    fun anotherUsersStoryPlaysWithItsProgressIsViewedLikedAndThePlayerClosesAtItsEnd() {
        val opened = openAnotherUsersStory()
        val holder = opened.holder
        val accounts = opened.accounts
        val progress = progressOf(holder.binding.storiesProgressView)
        assertTrue("progress runs: $progress", progress > 0f && progress < 1f)
        // Opening the story should mark it viewed on the backend.
        assertTrue("marked viewed", eventually { accounts.storiesOf(opened.posterCode).single().isViewed == 1 })

        holder.binding.firstOverlayFrame.performClick()
        assertTrue("liked", eventually { accounts.storiesOf(opened.posterCode).single().isLiked == 1 })

        // Moving the clock 9 s lets the progress bar of the only story run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        assertTrue("the last story's end closes the player", opened.activity.isFinishing)
    }

    /** More, report, a reason, submit: the owner's contact is found by user code and the backend counts the report. */
    @Test
    fun aStoryReportedFromThePlayerReachesTheBackend() {
        val opened = openAnotherUsersStory()
        val context = RuntimeEnvironment.getApplication()
        // The poster in the viewer's contacts, with the user code the contact sync stores.
        val contact = ContactEntity(1L, opened.poster, "Poster", null, opened.poster, opened.poster).apply { userCode = opened.posterCode }
        // runBlocking waits for the insert to finish before the report flow looks the contact up.
        runBlocking { ContactRepository(DatabaseProvider.getDatabase(context)).insertContact(contact) }
        ApiCallManager.getInstance(context)!!.callReportCategoryList(null)
        // Each check idles the main looper so the callback that fills
        // ResponseHolder.reportCategory gets a chance to run.
        assertTrue("report categories", eventually { shadowOf(Looper.getMainLooper()).idle(); ResponseHolder.reportCategory != null })
        // This is the count before the report, so exactly one more report is expected.
        val reports = opened.accounts.backend.reportCount()

        opened.holder.binding.thirdOverlayFrame.performClick() // More
        // Picks the report item from the popup that the More button opened.
        shadowOf(context).latestPopupWindow.contentView.findViewById<View>(R.id.extraReportStoryUser).performClick()
        // The first dialog picks a reason; the next dialog's subtitle text submits the report.
        CheckRowBinding.bind(ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).subtitle.performClick()
        SearchFormBinding.bind(ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).subtitleText.performClick()
        assertTrue("reported", eventually { opened.accounts.backend.reportCount() == reports + 1 })
    }

    /** Saving a story (as the views sheet asks the player) downloads it, then the download service ends. */
    @Test
    fun aSavedStoryIsDownloadedAndItsServiceEnds() {
        val opened = openAnotherUsersStory()
        val story = opened.accounts.storiesOf(opened.posterCode).single()

        opened.activity.saveStory(story._id, story.thumbnailUrl, story.mediaType)
        // Robolectric records the intent passed to startService but does not run the service. The
        // test therefore builds VideoDownloadService itself from that intent.
        val start = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        val service = Robolectric.buildService(VideoDownloadService::class.java, start).create().startCommand(0, 1).get()

        val saved = opened.activity.getString(R.string.saved_to_gallery)
        // The toast is shown from the main thread, so the looper is idled on each check.
        assertTrue("saved", eventually { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.showedToast(saved) })
        // This is checked only after the toast, so the download has finished by then.
        assertTrue("the service ends", shadowOf(service).isStoppedBySelf)
    }

    /** A video story whose file cannot be read leaves its page paused with no player, instead of rebuilding one for ever. */
    @Test
    fun aVideoStoryThatCannotBeReadIsLeftPaused() {
        val context = RuntimeEnvironment.getApplication()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        // A single user with one video story whose file URL points to a file that is absent. The
        // activity is started without extras.
        ResponseHolder.usersData = arrayListOf(user(1, listOf(story("s1", "video", "file:///missing/story.mp4"))))
        val activity = Robolectric.buildActivity(StoryPlayerActivity::class.java).setup().get()
        val list = PagerScreenBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).pager.getChildAt(0) as RecyclerView
        fun holder() = list.getChildAt(0)?.let { list.getChildViewHolder(it) } as StoryPlayerAdapter.StoryViewHolder?

        // The page builds its player at once; the read fails on the player's own thread.
        repeat(30) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        assertNull(holder()!!.simpleExoPlayer)
    }

    /** Deleting a story while an earlier user has no stories left drops that user's page and keeps the player on the current one. */
    @Test
    fun deletingAStoryDropsAUserWithoutStoriesAndStaysOnThePage() {
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication())
        // User 1 has no stories and user 2 has two. Position 1 opens user 2.
        ResponseHolder.usersData = arrayListOf(user(1, emptyList()), user(2, listOf(story("s1"), story("s2"))))
        val intent = Intent(RuntimeEnvironment.getApplication(), StoryPlayerActivity::class.java).putExtra("story_clicked_position", 1)
        val activity = Robolectric.buildActivity(StoryPlayerActivity::class.java, intent).setup().get()
        val pager = PagerScreenBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).pager
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        // Deleting s1 still leaves s2 for user 2, but user 1's empty page is dropped, so user 2
        // moves to index 0.
        activity.storyDeleted("s1")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        // Index 0 now means the same user the player was already showing.
        assertEquals(0, pager.currentItem)
        val list = pager.getChildAt(0) as RecyclerView
        assertEquals("VT2", (list.findViewHolderForAdapterPosition(0) as StoryPlayerAdapter.StoryViewHolder).storyUser!!.userCode)
    }

    /** Stories that arrive for another user (the page was rebound meanwhile) are not put on this page. */
    @Test
    fun storiesFetchedForAnotherUserStayOffThePage() {
        val opened = openAnotherUsersStory()
        // Keeps the page's current list so it can be compared after the callback.
        val stories = opened.holder.storyUser!!.stories
        val other = story("other")

        // The reply is for a user code that differs from the one this page is showing.
        opened.holder.onSuccessUserStoriesDetails(UserStoryDetailsList(listOf(other), UserStoryDetailsList.UserDetails(null, "9000000009", "Someone", "", "VT-someone-else")), "VT-someone-else", 200, null)

        // The page's stories must be unchanged, without "other" added to them.
        assertEquals(stories, opened.holder.storyUser!!.stories)
    }
}

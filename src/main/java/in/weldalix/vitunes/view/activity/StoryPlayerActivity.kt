/*
 * Plays stories user by user in a ViewPager2 fed from ResponseHolder.usersData, reaching each page
 * through StoryPlayerAdapter's view holders. Page selections are posted and funnelled into
 * showPage, which keeps a single shownPosition so only one page at a time is handed to the adapter
 * as visible. The pages call back through StoryActionCallback and StoryActionsListener to move
 * between users, pause around the viewers sheet, or close the screen. The mute flag and volume
 * live here and are shared by all pages, while lifecycle pauses and the final teardown reach only
 * holders that are attached.
 */
package `in`.weldalix.vitunes.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import api.ApiCallManager
import com.facebook.drawee.backends.pipeline.Fresco
import api.ResponseHolder
import app.binding.PagerScreenBinding
import app.callback.MuteUnMuteListener
import app.callback.StoryActionCallback
import app.callback.StoryActionsListener
import app.common.AppLogger
import app.common.CallLogConstants
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.model.apimodel.response.MuteUnMuteContactResponse
import `in`.weldalix.vitunes.model.apimodel.response.StoryUserListResponse
import `in`.weldalix.vitunes.util.AppUtils
import `in`.weldalix.vitunes.view.adapter.StoryPlayerAdapter
import sheet.StoryViewsBottomDialogFragment2

/** Full-screen story player: one StoryPlayerAdapter page per user of ResponseHolder.usersData. */
class StoryPlayerActivity : AppCompatActivity(), StoryActionCallback, StoryActionsListener {

    /**
     * Also used as the fragment tag of the viewers sheet.
     */
    private val tag = "StoryPlayerActivity"
    private lateinit var binding: PagerScreenBinding
    private lateinit var adapter: StoryPlayerAdapter
    /** Page whose stories are playing; -1 until the first page is shown. */
    private var shownPosition = -1

    /** Mutes every story player of this screen; the adapter reads it when it starts a player. */
    var isMuted = false
    /** Volume the players use while not muted. */
    var audioVolume = 1f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The pages show the story picture in a SimpleDraweeView; a share link may open the player first.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(this)
        binding = PagerScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra stores an empty string, so a value left in the shared companion field by
        // an earlier player does not carry over.
        sourceScreenName = intent.getStringExtra("source_screen") ?: ""

        val users = ResponseHolder.usersData
        // With nothing to page through the screen closes before the adapter is created, which is
        // why onDestroy checks that adapter is initialized.
        if (users.isNullOrEmpty()) {
            finish()
            return
        }
        // The activity is passed twice, once for each callback interface the adapter reports to.
        adapter = StoryPlayerAdapter(this, this)
        binding.pager.adapter = adapter
        adapter.setStoryUserList(users)
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The page may not be laid out yet when it is selected, so it is shown on the next
                // frame.
                binding.pager.post { showPage(position) }
            }
        })
        // ViewPager2 clamps an out-of-range index to the last page; without smooth scroll the
        // pager jumps straight to the tapped user.
        binding.pager.setCurrentItem(intent.getIntExtra("story_clicked_position", 0), false)
        // Shows the starting page even if no selection event arrives for it; when one does arrive,
        // the shownPosition check in showPage turns the second call into a no-op.
        binding.pager.post { showPage(binding.pager.currentItem) }

        binding.imageView.setOnClickListener {
            isMuted = !isMuted
            updateMuteIcon()
            // Only the current page's running player is changed here; when that page has no
            // player, no volume is set.
            currentHolder()?.simpleExoPlayer?.volume = if (isMuted) 0f else audioVolume
        }
        updateMuteIcon()
    }

    /** Stops the page shown before and plays the one at position. */
    private fun showPage(position: Int) {
        if (position == shownPosition) {
            return
        }
        // A page without a laid-out holder is not retried here; a later selection or the post in
        // onCreate shows it.
        val holder = holderAt(position) ?: return
        // Retries every 500 ms while the stories are missing and the pager still shows this
        // position; if the user swipes away first, the currentItem check drops the retry, so a
        // stale page never starts.
        if (holder.storyUser?.stories == null) {
            // The page fetches its stories when bound; it is shown once they have arrived.
            binding.pager.postDelayed({ if (binding.pager.currentItem == position) showPage(position) }, 500)
            return
        }
        // Runs before shownPosition changes, since holderAt must still find the old page; on the
        // first call shownPosition is -1, holderAt returns null and nothing is stopped.
        holderAt(shownPosition)?.let { adapter.onViewHolderChanged(it) }
        shownPosition = position
        adapter.onViewHolderVisible(holder)
    }

    private fun holderAt(position: Int): StoryPlayerAdapter.StoryViewHolder? {
        if (position < 0) {
            return null
        }
        // ViewPager2 keeps its pages in an internal RecyclerView as its first child;
        // findViewHolderForAdapterPosition gives null when that page is not laid out.
        val recyclerView = binding.pager.getChildAt(0) as RecyclerView
        return recyclerView.findViewHolderForAdapterPosition(position) as? StoryPlayerAdapter.StoryViewHolder
    }

    private fun currentHolder(): StoryPlayerAdapter.StoryViewHolder? = holderAt(binding.pager.currentItem)

    private fun updateMuteIcon() {
        binding.imageView.setImageResource(if (isMuted) R.drawable.ic_volume_off else R.drawable.ic_volume)
    }

    /** Next user's stories; after the last user the player closes. */
    fun scrollToNextStory() {
        // Example: with 3 users and currentItem 2, 2 is not below 2, so the screen finishes
        // instead of paging.
        if (binding.pager.currentItem < adapter.itemCount - 1) {
            binding.pager.setCurrentItem(binding.pager.currentItem + 1, true)
        } else {
            finish()
        }
    }

    /** Previous user's stories; on the first user nothing changes. */
    fun scrollToPreviousStory() {
        if (binding.pager.currentItem > 0) {
            binding.pager.setCurrentItem(binding.pager.currentItem - 1, true)
        }
    }

    /** Releases the player of every page that has one, e.g. after a decoder failure. */
    fun stopAllVideoPlayer() {
        val recyclerView = binding.pager.getChildAt(0) as RecyclerView
        // Only children attached to the RecyclerView are visited; holders already detached are not
        // reached.
        for (i in 0 until recyclerView.childCount) {
            val holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i))
            if (holder is StoryPlayerAdapter.StoryViewHolder) {
                adapter.stopVideoPlayer(holder)
            }
        }
    }

    /** The sound button and its bar are shown for video stories only. */
    fun setBottomViewVisible(visible: Boolean) {
        for (view in listOf(binding.firstFrame, binding.imageView)) {
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /** Lifts the sound button and its bar above the viewers bar that the user's own stories show. */
    fun updateBottomMargin() {
        for (view in listOf(binding.firstFrame, binding.imageView)) {
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            // 56 dp in pixels, e.g. 154 px at density 2.75; the margin is set rather than added,
            // so repeated calls keep it at 56 dp.
            params.bottomMargin = (56 * resources.displayMetrics.density).toInt()
            view.layoutParams = params
        }
    }

    override fun onPause() {
        super.onPause()
        // Only the current page is paused here and resumed in onResume; other attached pages are
        // not touched.
        currentHolder()?.let { adapter.setPlayerPaused(true, it) }
    }

    override fun onResume() {
        super.onResume()
        currentHolder()?.let { adapter.setPlayerPaused(false, it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // False when onCreate finished early on an empty user list.
        if (::adapter.isInitialized) {
            stopAllVideoPlayer()
        }
    }

    /** The mute entry of the more menu: mutes or unmutes this user's stories for the signed-in user. */
    override fun onStoryUserClicked(usersData: StoryUserListResponse.UsersData, position: Int) {
        // The action comes from the flag at tap time: isMuted 0 sends mute, any other value sends
        // unmute.
        ApiCallManager.getInstance(this)!!.callMuteUnmuteContact(
            if (usersData.isMuted == 0) "mute" else "unmute",
            usersData.userCode!!,
            object : MuteUnMuteListener {
                override fun onSuccessMuteUnMute(
                    muteUnMuteContactResponse: MuteUnMuteContactResponse, statusCode: Int, position: Int
                ) {
                    // The local flag flips only after the backend succeeds; on failure it stays as
                    // it was and only the message is shown.
                    usersData.isMuted = if (usersData.isMuted == 0) 1 else 0
                }

                override fun onFailureMuteUnMute(message: String, statusCode: Int) {
                    AppUtils.showToast(this@StoryPlayerActivity, message)
                }
            },
            position
        )
    }

    /** The user has no stories left to show (the last one was removed, or the user was reported). */
    override fun onOwnStoryClicked(usersData: StoryUserListResponse.UsersData) {
        scrollToNextStory()
    }

    override fun onClickAddStory(position: Int) {
        startActivity(Intent(this, UploadTextStoryActivity::class.java))
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down)
    }

    override fun onDialogDismissed() {
        finish()
    }

    /** Story actions that need a signed-in user close the player. */
    override fun onStoryPanelClosed() {
        finish()
    }

    /** Opens the viewers sheet of the user's own story; playback waits until it closes. */
    override fun onStoryViewersClicked(storyId: String, mediaUrl: String, mediaType: String) {
        // Paused here; dialogClosed resumes the current page once the sheet closes.
        currentHolder()?.let { adapter.setPlayerPaused(true, it) }
        val sheet = StoryViewsBottomDialogFragment2.newInstance(storyId, mediaUrl, mediaType)
        // The sheet gets the activity as its listener and the page index it was opened from.
        sheet.setStoryListener(this, binding.pager.currentItem)
        sheet.show(supportFragmentManager, tag)
    }

    override fun onClickStoryContacts(position: Int) {
        binding.pager.setCurrentItem(position, true)
    }

    override fun storyDeleted(storyId: String) {
        // The deletion goes to the current page's holder; when that page is not laid out, nothing
        // is removed.
        currentHolder()?.let { adapter.removeStory(storyId, it) }
    }

    override fun dialogClosed() {
        currentHolder()?.let { adapter.setPlayerPaused(false, it) }
    }

    /** Saves the story to the gallery through the story download service. */
    override fun saveStory(storyId: String, url: String, mediaType: String) {
        try {
            // The service is named by a string, so the intent is explicit; any exception from
            // starting it is logged and the save is dropped without telling the user.
            val intent = Intent(CallLogConstants.saveStoryAction)
                .setClassName(this, "in.weldalix.vitunes.service.VideoDownloadService")
                .putExtra("storyId", storyId)
                .putExtra("storyURL", url)
                .putExtra("mediaType", mediaType)
            startForegroundService(intent)
        } catch (e: Exception) {
            AppLogger.logError(tag, e)
        }
    }

    companion object {
        /** Screen the player was opened from (extra source_screen), sent with the like event. */
        var sourceScreenName: String = ""
    }
}

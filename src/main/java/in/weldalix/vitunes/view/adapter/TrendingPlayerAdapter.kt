/*
 * Drives full-page video playback for the trending pager, with at most one SimpleExoPlayer alive
 * at a time, tracked in playing. The fragment sets shownPosition and calls play for a laid-out
 * page, while onViewAttachedToWindow starts the shown page if its view attaches later. play
 * releases the previous holder first, and stop or recycling releases the current one. Each holder
 * owns its player, progress handler and hide timer, and release tears all three down, so a holder
 * can later be played again from the start.
 */
package `in`.weldalix.vitunes.view.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import api.ApiCallManager
import app.binding.TrendingItemBinding
import app.callback.LikeUnlikeListener
import app.callback.ScreenListener
import app.common.AppLogger
import app.prefs.AppSettings
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import `in`.weldalix.vitunes.model.ContentListBean
import `in`.weldalix.vitunes.model.apimodel.response.ContentLikeUnlikeNodeResponse

/**
 * The trending page's videos, one full page each (a vertical ViewPager2). Only the page shown plays
 * (play); a touch holds it paused, a double tap likes it (LikeGestureCallback), its title bar hides
 * after five seconds of playback (HidePlayerTimer) and its view is counted at 4.5 s
 * (PlaybackProgressRunnable). onLiked hears of each like the backend confirms.
 */
class TrendingPlayerAdapter(val context: Context, val fragment: Fragment) :
    RecyclerView.Adapter<TrendingPlayerAdapter.PlayerViewHolder>() {

    val TAG = "TrendingPlayerAdapter"
    val prefs = AppSettings(context)
    /**
     * While true, pausePlay never resumes playback.
     */
    var isAlertDisplaying = false
    val items = ArrayList<ContentListBean>()
    /**
     * Called only after a 200 response, with the bean already updated.
     */
    var onLiked: ((ContentListBean) -> Unit)? = null
    /** The page shown: it plays as soon as its view is attached. */
    var shownPosition = RecyclerView.NO_POSITION
    private var playing: PlayerViewHolder? = null

    fun addItems(list: List<ContentListBean>) {
        // Example: with 10 items, a list of 5 is inserted at positions 10 to 14; an empty list
        // notifies an empty range.
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayerViewHolder =
        PlayerViewHolder(TrendingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: PlayerViewHolder, position: Int) {
        val item = items[position]
        holder.contentBean = item
        // A reused holder may carry the previous item's flags, so they are reset here; binding
        // starts no player.
        holder.isViewApiCalled = false
        holder.isHalfViewEventSent = false
        holder.mBinding.titleText.text = item.musicTitle
        holder.mBinding.creatorText.text = item.userName
        // A new gesture listener per bind ties touch handling to this holder.
        holder.mBinding.root.setOnTouchListener(LikeGestureCallback(this, holder, context))
    }

    override fun onViewAttachedToWindow(holder: PlayerViewHolder) {
        // Covers a shown page whose view attaches after the fragment's showPage ran.
        if (holder.bindingAdapterPosition == shownPosition) play(holder)
    }

    override fun onViewRecycled(holder: PlayerViewHolder) {
        // Cleared first, so a later play call does not release this holder a second time.
        if (playing == holder) playing = null
        holder.release()
    }

    /** Plays holder's video from its start and releases the one that played before. */
    fun play(holder: PlayerViewHolder) {
        // The same holder keeps playing instead of restarting; any other holder is released first,
        // so two videos never play together.
        if (playing == holder) return
        playing?.release()
        playing = holder
        try {
            val player = SimpleExoPlayer.Builder(context).build()
            holder.simpleExoPlayer = player
            holder.mBinding.playerView.player = player
            // Each video loops until it is released.
            player.repeatMode = Player.REPEAT_MODE_ONE
            player.setMediaItem(MediaItem.fromUri(Uri.parse(holder.contentBean!!.contentURL)))
            player.prepare()
            player.playWhenReady = true
            // A fresh main-thread handler per play; release removes everything posted to it, which
            // stops the progress runnable.
            holder.progressHandler = Handler(Looper.getMainLooper())
            holder.progressHandler!!.post(PlaybackProgressRunnable(holder, this))
            hideShowPlayerView(View.VISIBLE, holder.mBinding.playerTopLayout, holder)
            startTimerToHidePlayerComponent(holder)
        } catch (e: Exception) {
            AppLogger.logError(TAG, "play: $e")
        }
    }

    /** Stops whatever plays (the page is hidden). */
    fun stop() {
        playing?.release()
        playing = null
    }

    /** Pauses a playing video, resumes a paused one. */
    fun pausePlay(holder: PlayerViewHolder) {
        val player = holder.simpleExoPlayer ?: return
        // Example: a playing video has playWhenReady true, so this call asks to pause it.
        pausePlay(!player.playWhenReady, holder)
    }

    /** Plays (true) or pauses (false); the overlay shows while paused, and no play starts while an alert shows. */
    fun pausePlay(play: Boolean, holder: PlayerViewHolder) {
        val player = holder.simpleExoPlayer ?: return
        // Example: play true while an alert shows gives resume false, so the video stays paused
        // with its overlay visible.
        val resume = play && !isAlertDisplaying
        player.playWhenReady = resume
        holder.mBinding.overlayView.visibility = if (resume) View.GONE else View.VISIBLE
    }

    fun hideShowPlayerView(visibility: Int, view: View, holder: PlayerViewHolder) {
        view.visibility = visibility
    }

    fun startTimerToHidePlayerComponent(holder: PlayerViewHolder) {
        // The timer is kept on the holder so release and cancel can stop it.
        holder.hideTimer = HidePlayerTimer(holder, this).start()
    }

    fun cancelTimerToHidePlayerComponent(holder: PlayerViewHolder) {
        // Does nothing when no timer runs, so release can call it on any holder.
        holder.hideTimer?.cancel()
        holder.hideTimer = null
    }

    /** The like burst: the heart grows and fades over the video. */
    fun setLikeAnimation(holder: PlayerViewHolder) {
        val heart = holder.mBinding.animationView
        val burst = AnimatorSet()
        // All three run together for 700 ms: the heart scales from half size to 1.2 and fades from
        // opaque to clear.
        burst.playTogether(
            ObjectAnimator.ofFloat(heart, View.SCALE_X, 0.5f, 1.2f),
            ObjectAnimator.ofFloat(heart, View.SCALE_Y, 0.5f, 1.2f),
            ObjectAnimator.ofFloat(heart, View.ALPHA, 1f, 0f)
        )
        burst.duration = 700
        burst.addListener(ControlsAnimatorListener(holder))
        burst.start()
    }

    /**
     * Inner so it can use the adapter's context, TAG, onLiked and the timer helpers.
     */
    inner class PlayerViewHolder(val mBinding: TrendingItemBinding) : RecyclerView.ViewHolder(mBinding.root),
        ScreenListener, LikeUnlikeListener<ContentLikeUnlikeNodeResponse?> {
        var contentBean: ContentListBean? = null
        /**
         * Non-null only between play and release.
         */
        var simpleExoPlayer: SimpleExoPlayer? = null
        var progressHandler: Handler? = null
        var isViewApiCalled = false
        var isHalfViewEventSent = false
        internal var hideTimer: android.os.CountDownTimer? = null

        fun seekTo(position: Long) {
            simpleExoPlayer?.seekTo(position)
        }

        /** Likes the content on the backend, with the like burst. */
        fun likeContent() {
            // The bean is captured now, so the response updates the item that was liked even if
            // the holder is rebound before it arrives.
            val bean = contentBean ?: return
            setLikeAnimation(this)
            ApiCallManager.getInstance(context)
                ?.callContentLikeUnlikeV(bean._id, bean.content_sequence_no?.toString(), 1,
                    object : LikeUnlikeListener<ContentLikeUnlikeNodeResponse?> {
                        override fun onLikeUnlikeResult(likeUnlikeResponse: ContentLikeUnlikeNodeResponse?, status: Int) {
                            applyLike(bean, likeUnlikeResponse)
                        }

                        override fun onLikeUnlikeFailed() {
                            AppLogger.logError(TAG, "like failed: ${bean._id}")
                        }
                    })
        }

        override fun onLikeUnlikeResult(likeUnlikeResponse: ContentLikeUnlikeNodeResponse?, status: Int) {
            // Applies the result to the item bound when the response arrives; with nothing bound
            // the result is dropped.
            applyLike(contentBean ?: return, likeUnlikeResponse)
        }

        private fun applyLike(bean: ContentListBean, likeUnlikeResponse: ContentLikeUnlikeNodeResponse?) {
            // Only code 200 changes the item; a null or other response leaves it as it was and
            // onLiked is not called.
            if (likeUnlikeResponse == null || likeUnlikeResponse.code != 200) return
            bean.isViLiked = likeUnlikeResponse.isViContentLike.toString()
            bean.viLikeCount = likeUnlikeResponse.viLikeCount
            onLiked?.invoke(bean)
        }

        override fun onLikeUnlikeFailed() {
            AppLogger.logError(TAG, "like failed: ${contentBean?._id}")
        }

        fun release() {
            // Tears down the timer, the handler, the player and the view link; each step tolerates
            // an already released holder, so repeated calls do nothing more.
            cancelTimerToHidePlayerComponent(this)
            progressHandler?.removeCallbacksAndMessages(null)
            progressHandler = null
            simpleExoPlayer?.release()
            simpleExoPlayer = null
            mBinding.playerView.player = null
        }
    }
}

/*
 * Shows the selected media as pages, each one either a still image or a video whose play window
 * can be trimmed. getItemViewType picks the holder by whether an item's metadata has an image
 * file. Binding a video only sets its metadata, URI and default bounds; the ExoPlayer is built
 * later, when startVideoPLayer is called. When the player first reports ready, the clip duration
 * sets up a range seek bar and a horizontal thumbnail strip. Scrolling the strip or dragging the
 * bar moves the window and writes start and end back into the item's metadata. Image holders
 * decode a downsampled bitmap off the main thread.
 */
package `in`.weldalix.vitunes.view.adapter

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import app.common.AppLogger
import app.binding.ImageEditBinding
import app.binding.VideoEditorBinding
import app.callback.StickerTouchListener
import composer.MovieComposer
import filters.EffectCategory
import filters.EffectItem
import filters.FilterRepository
import filters.GlFilter
import player.GpuPlayerView
import player.ResizeMode

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.privomex.videotrim.VideoTrimmerAdapter
import com.privomex.videotrim.utils.MyVideoTrimUtil
import com.privomex.videotrim.utils.SpacesItemDecoration
import com.privomex.videotrim.utils.UiThreadExecutor
import com.privomex.videotrim.view.RangeSeekBarView2

import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.camera.PreviewActivity
import `in`.weldalix.vitunes.camera.pickvideo.beans.FinalFileMetaData
import `in`.weldalix.vitunes.util.AppUtils

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlin.math.abs

/**
 * The constructor stores the caller's list as is, not a copy, so the adapter and its creator share
 * one ArrayList. appendFiles and trim edits made by the holders are therefore visible to the
 * caller.
 */
class PreviewPlayerAdapter(
    val context: Context,
    selectedFiles: ArrayList<FinalFileMetaData<*>>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type codes returned by getItemViewType and compared again in onBindViewHolder and
     * onCreateViewHolder.
     */
    private val viewTypeVideo = 1
    private val viewTypeImage = 2
    /**
     * A null list gives zero items. Every other member dereferences it with !!, so they assume it
     * is non-null whenever there are items to show.
     */
    private var selectedFiles: ArrayList<FinalFileMetaData<*>>? = null

    init {
        this.selectedFiles = selectedFiles
    }

    override fun getItemCount(): Int {
        return selectedFiles?.size ?: 0
    }

    /**
     * An item counts as an image only when imageFile is set. Every other item is treated as a
     * video, including one that has neither an image file nor a usable path.
     */
    override fun getItemViewType(position: Int): Int {
        return if (selectedFiles!![position].imageFile != null) {
            viewTypeImage
        } else {
            viewTypeVideo
        }
    }

    /**
     * Returns the live list. Changes made through it alter what the adapter shows but send no
     * change notifications.
     */
    fun getSelectedFiles(): ArrayList<FinalFileMetaData<*>>? {
        return selectedFiles
    }

    /**
     * ViewPager2 keeps its pages in an internal RecyclerView, which is its first child, so the
     * holder is looked up there by adapter position. The cast follows the same imageFile rule as
     * getItemViewType.
     */
    public fun getViewHolder(currentPosition: Int, viewPager2: ViewPager2): RecyclerView.ViewHolder? {
        AppLogger.log("PreviewPlayerAdapter","getViewHolder")
        if (selectedFiles!![currentPosition].imageFile != null) {
            return (viewPager2.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(currentPosition) as ImageViewHolder
        } else {
            return (viewPager2.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(currentPosition) as PreviewPlayerViewHolder
        }
    }

    /**
     * New files go at the end, and only the inserted range is notified, so pages already bound
     * keep their players and state. For example, with 3 items and 2 new files,
     * notifyItemRangeInserted(3, 2) is called. When the adapter's list is null, nothing is added.
     */
    fun appendFiles(files: ArrayList<FinalFileMetaData<*>>?) {
        val lastIndex = selectedFiles?.size
        if (lastIndex != null) {
            selectedFiles?.addAll(files!!)
            lastIndex.let { notifyItemRangeInserted(it, files!!.size) }
        }
    }

    /**
     * Image items are passed to bindViewHolder2. Video items only get their view type, metadata,
     * URI and default trim bounds here; no player is created at this point.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        val finalFileMetaData: FinalFileMetaData<*> = selectedFiles!![position]
        if (viewType == viewTypeImage) {
            (viewHolder as ImageViewHolder).bindViewHolder2(position, finalFileMetaData)
        } else {
            val viewHolder1 = viewHolder as PreviewPlayerViewHolder
            viewHolder1!!.viewType ="video"
            viewHolder1!!.finalMetaDataObj = finalFileMetaData
            viewHolder1!!.mp4VideoUri = Uri.parse(finalFileMetaData.finalPath)

            // The video's properties are probed on every bind. The window is then reset to the
            // whole clip (0 to videoDuration), overwriting any start and end stored earlier on the
            // same metadata object.
            var videoproperty = AppUtils.getVideoProperties(context, finalFileMetaData.finalPath)
            viewHolder1!!.finalMetaDataObj!!.setStartPosition(0L)
            viewHolder1!!.finalMetaDataObj!!.setEndPosition(videoproperty.videoDuration)

        }
    }

    /**
     * The inflated binding matches the view type, so the casts in onBindViewHolder and
     * getViewHolder line up with the holder created here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == viewTypeImage) {
            val imageBinding = ImageEditBinding.inflate(LayoutInflater.from(parent.context),parent,false)
            return ImageViewHolder(imageBinding)
        } else {
            val videoBinding = VideoEditorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PreviewPlayerViewHolder(videoBinding)
        }
    }

    /**
     * For image holders, the drawable is cleared before the bitmap is recycled, so the view never
     * tries to draw a recycled bitmap. Video holders get no cleanup here; their resources are
     * freed only through releasePlayer.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is ImageViewHolder) {
            val bitmap = holder.thumbnail
            holder.binding.imageTouch.setImageDrawable(null)
            bitmap?.recycle()
        }
    }

    /**
     * One video page. It owns the player, the GPU view that renders it, the trim bar and the
     * thumbnail strip. Touch and click listeners are attached in init.
     */
    inner class PreviewPlayerViewHolder(val binding: VideoEditorBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener,
        StickerTouchListener, View.OnTouchListener {

        /**
         * Set to "video" on bind. Callers can read it to tell the holder kind apart from
         * ImageViewHolder.
         */
        public var viewType: String? = null
        /**
         * Both stay null until setupAndStartExoplayer runs. releasePlayer sets them back to null
         * so a later startVideoPLayer builds fresh ones.
         */
        var gpuPlayerView: GpuPlayerView? = null
        var simpleExoPlayer: SimpleExoPlayer? = null
        /**
         * The pixel width that stands for one 30-second stretch of 10 thumbnails. For clips of 30
         * s or less it is the whole strip width, and averagePxMs is derived from it.
         */
        private val mMaxWidth: Int = MyVideoTrimUtil.VIDEO_FRAMES_WIDTH
        /**
         * While this stays 0, the slop check in onScrolled only drops scroll events whose computed
         * distance has not changed.
         */
        private var mScaledTouchSlop = 0
        private var mRangeSeekBarView: RangeSeekBarView2? = null
        /**
         * Counts the ready-state events that have been handled, so that onVideoPrepared runs at
         * most once for this holder.
         */
        private var endCount = 0
        /**
         * Window end in absolute milliseconds of the video. Together with mLeftProgressPos, it is
         * what gets written into the metadata as the end position.
         */
        private var mRightProgressPos: Long = 0
        /**
         * Window start in absolute milliseconds. Seeks, the end-of-playback rewind and the
         * metadata start position all use it.
         */
        private var mLeftProgressPos: Long = 0
        /**
         * The time the moving position indicator starts from. It is always reset to
         * mLeftProgressPos, so each animation begins at the window start.
         */
        private var mRedProgressBarPos: Long = 0
        /**
         * Milliseconds that the strip's current scroll stands for. The bar reports times relative
         * to the visible part, and this offset is added to make them absolute.
         */
        private var scrollPos: Long = 0
        /**
         * Milliseconds of video per pixel of the whole thumbnail strip. It converts the strip's
         * scroll distance into scrollPos.
         */
        private var mAverageMsPx = 0f
        /**
         * Pixels per millisecond of the selected window. It converts times into left margins for
         * the position icon.
         */
        private var averagePxMs = 0f
        private var isOverScaledTouchSlop = false
        private var mThumbsTotalCount = 0
        private var mDuration: Long = 0
        /**
         * Created once in initRecyclerView. While it is null, the strip has not been set up yet.
         */
        var mVideoThumbAdapter: VideoTrimmerAdapter? = null
        /**
         * Handler() binds to the looper of the creating thread. Holders are created in
         * onCreateViewHolder on the main thread, so the posted progress runnable runs on the UI
         * thread.
         */
        private val mAnimationHandler = Handler()
        private val mAnimationHandle = Handler()

        /**
         * Turns horizontal scrolling of the thumbnail strip into a shift of the whole trim window,
         * keeping the bar's relative selection.
         */
        private val mOnScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                Log.d("PreviewPlayerAdapter", "newState = $newState")
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView!!, dx, dy)
                try {
                    isSeeking = false
                    val scrollX = calcScrollXDistance()
                    // 达不到滑动的距离
                    if (abs(lastScrollX - scrollX) < mScaledTouchSlop) {
                        isOverScaledTouchSlop = false
                        return
                    }
                    isOverScaledTouchSlop = true
                    // 初始状态：列表左侧留有 RECYCLER_VIEW_PADDING 的空白
                    if (scrollX == -MyVideoTrimUtil.RECYCLER_VIEW_PADDING) {
                        scrollPos = 0
                    } else {
                        isSeeking = true
                        // For example, a 60 s clip with mMaxWidth 1000 gives 20 thumbnails and a
                        // strip width of 2000, so mAverageMsPx is 30. If padding plus scrollX
                        // comes to 100 px, scrollPos is 3000 ms.
                        scrollPos = ((mAverageMsPx * (MyVideoTrimUtil.RECYCLER_VIEW_PADDING
                                + scrollX)).toLong())
                        // The bar's selected values are relative to the visible part of the strip.
                        // Adding scrollPos shifts both ends by the same amount, so the window
                        // length stays as the user set it.
                        mLeftProgressPos = mRangeSeekBarView!!.getSelectedMinValue() + scrollPos
                        mRightProgressPos = mRangeSeekBarView!!.getSelectedMaxValue() + scrollPos
                        mRedProgressBarPos = mLeftProgressPos
                        binding.positionIcon.visibility = View.GONE
                        seekTo((mLeftProgressPos))
                        // The metadata object is the same instance held in the adapter's list, so
                        // the new window is visible to anyone reading start and end from that
                        // list.
                        if (finalMetaDataObj != null) {
                            finalMetaDataObj!!.setStartPosition(mLeftProgressPos)
                            finalMetaDataObj!!.setEndPosition(mRightProgressPos)
                        }
                        mRangeSeekBarView!!.setStartEndTime(mLeftProgressPos, mRightProgressPos)
                        mRangeSeekBarView!!.invalidate()
                    }
                    // lastScrollX is only updated after a scroll passes the slop. Small moves
                    // therefore add up until together they exceed it.
                    lastScrollX = scrollX
                } catch (e: Exception) {
                    AppLogger.logException("PreviewPlayerAdapter", e)
                }
            }
        }

        /**
         * The last scroll distance that was acted on. onScrolled compares each new
         * calcScrollXDistance result against it.
         */
        private var lastScrollX = 0
        private var isSeeking = false
        /**
         * A two-slot map keyed 0 and 1, filled in init with the repository's common filter models.
         */
        public var filtersList: MutableMap<Int, EffectItem>? = null
        public var mp4VideoUri: Uri? = null

        init {
            AppLogger.log("PreviewPlayerAdapter", "PreviewPlayerViewHolder init")

            // Each holder gets its own map with both slots filled from the repository before any
            // filter is chosen.
            filtersList = HashMap<Int, EffectItem>(2)
            val item1 = FilterRepository.getCommonFilterModel("S0")
            filtersList!![0] = item1

            val item2 = FilterRepository.getCommonFilterModel("F0")
            filtersList!![1] = item2

            // A tap on the screen area toggles play and pause. Sticker touches and touches on the
            // frames strip switch the pager's swiping on and off, so those gestures do not turn
            // the page.
            binding.screenLayout.setOnClickListener(this)
            binding.stickerView.setStickerTouchListener(this)
            binding.framesLayout.setOnTouchListener(this)
        }

        /**
         * Reacts to the bar's thumbs moving. progress and progress2 are relative to the visible
         * strip, so scrollPos is added to both. For example, 2000 and 12000 with a scrollPos of
         * 3000 become a window from 5000 to 15000 ms.
         */
        private val mOnRangeSeekBarChangeListener: RangeSeekBarView2.OnRangeSeekBarChangeListener =
            object : RangeSeekBarView2.OnRangeSeekBarChangeListener {
                override fun onRangeSeekBarValuesChanged(
                    bar: RangeSeekBarView2?,
                    progress: Long,
                    progress2: Long,
                    action: Int,
                    isMin: Boolean,
                    pressedThumb: RangeSeekBarView2.Thumb?
                ) {
                    try {
                        AppLogger.debug("PreviewPlayerAdapter","-----minValue----->>>>>>$progress")
                        AppLogger.debug("PreviewPlayerAdapter","-----maxValue----->>>>>>$progress2")
                        mLeftProgressPos = progress + scrollPos
                        mRedProgressBarPos = mLeftProgressPos
                        mRightProgressPos = progress2 + scrollPos
                        AppLogger.debug("PreviewPlayerAdapter","-----mLeftProgressPos----->>>>>>$mLeftProgressPos")
                        AppLogger.debug("PreviewPlayerAdapter","-----mRightProgressPos----->>>>>>$mRightProgressPos")
                        // The player seeks only on ACTION_UP, so dragging with
                        // setNotifyWhileDragging on updates the window without seeking on every
                        // move.
                        when (action) {
                            MotionEvent.ACTION_DOWN -> isSeeking = false
                            MotionEvent.ACTION_UP -> {
                                isSeeking = false
                                seekTo(mLeftProgressPos.toInt().toLong())
                            }

                            MotionEvent.ACTION_MOVE -> isSeeking = true
                            else -> {}
                        }
                        // The window is stored on every callback, including during drags, so the
                        // metadata always matches the bar.
                        if (finalMetaDataObj != null) {
                            finalMetaDataObj!!.setStartPosition(mLeftProgressPos)
                            finalMetaDataObj!!.setEndPosition(mRightProgressPos)
                        }
                        mRangeSeekBarView!!.setStartEndTime(mLeftProgressPos, mRightProgressPos)
                    } catch (e: Exception) {
                        AppLogger.logException("PreviewPlayerAdapter", e)
                    }
                }
            }
        /**
         * The same metadata object that onBindViewHolder took from the adapter's list. Every trim
         * update is written into it.
         */
        var finalMetaDataObj: FinalFileMetaData<*>? = null

        /**
         * Works out the strip's horizontal scroll from the first visible thumbnail, assuming every
         * thumbnail has the same width: pos × width − left. For example, item 3 with width 100 and
         * left −40 gives 340. Before any scrolling, the padded first item gives
         * −RECYCLER_VIEW_PADDING, which is the case onScrolled tests for. On any error it returns
         * 0.
         */
        private fun calcScrollXDistance(): Int {
            try {
                val layoutManager =
                    binding.framesList.getLayoutManager() as LinearLayoutManager
                val pos = layoutManager.findFirstVisibleItemPosition()
                val firstVisibleChildView = layoutManager.findViewByPosition(pos)
                val itemWidth = firstVisibleChildView!!.width
                return (pos * itemWidth - firstVisibleChildView.left)
            } catch (e: Exception) {
                AppLogger.logException("PreviewPlayerAdapter", e)
                return 0
            }
        }

        /**
         * Runs once per holder because of the null check. It needs mDuration to be set already.
         * Clips of 30 s or less open with the whole clip selected and 10 thumbnails. Longer clips
         * open with the first 30 s selected and about 10 thumbnails per 30 s. For example, 90 s
         * gives 30 thumbnails and a strip width of 3 × mMaxWidth, since mMaxWidth/10 uses integer
         * division.
         */
        private fun initRangeSeekBarView() {
            try {
                if (mRangeSeekBarView != null) {
                    return
                }
                mLeftProgressPos = 0
                var rangeWidth: Int
                if (mDuration <= 30 * 1000) {
                    mThumbsTotalCount = 10
                    rangeWidth = mMaxWidth
                    mRightProgressPos = mDuration
                } else {
                    mThumbsTotalCount =
                        (mDuration * 1.0f / 30000.0f * 10).toInt()
                    rangeWidth =
                        mThumbsTotalCount * (mMaxWidth / 10)
                    mRightProgressPos = 30000L
                }

                // The decoration is given the same padding value that onScrolled and
                // calcScrollXDistance use to recognise the strip's starting position.
                binding.framesList.addItemDecoration(
                    SpacesItemDecoration(
                        MyVideoTrimUtil.RECYCLER_VIEW_PADDING,
                        mThumbsTotalCount
                    )
                )
                // The bar is created with the window from above, and its initial window is written
                // to the metadata straight away, replacing the full-clip bounds set at bind time.
                mRangeSeekBarView = RangeSeekBarView2(context, mLeftProgressPos, mRightProgressPos)
                mRangeSeekBarView!!.setSelectedMinValue(mLeftProgressPos)
                mRangeSeekBarView!!.setSelectedMaxValue(mRightProgressPos)
                if (finalMetaDataObj != null) {
                    finalMetaDataObj!!.setStartPosition(mLeftProgressPos)
                    finalMetaDataObj!!.setEndPosition(mRightProgressPos)
                }
                mRangeSeekBarView!!.setStartEndTime(mLeftProgressPos, mRightProgressPos)
                // Passes the bar a minimum selectable length of 3000 ms.
                mRangeSeekBarView!!.setMinShootTime(3000L)
                // Notifying while dragging delivers ACTION_MOVE updates to
                // mOnRangeSeekBarChangeListener, not just the final release.
                mRangeSeekBarView!!.setNotifyWhileDragging(true)
                mRangeSeekBarView!!.setOnRangeSeekBarChangeListener(mOnRangeSeekBarChangeListener)
                binding.controlsLayout.addView(mRangeSeekBarView)

                // For example, a 20 s clip with mMaxWidth 1000 gives mAverageMsPx = 20 ms/px and
                // averagePxMs = 1000 / 20000 = 0.05 px/ms.
                mAverageMsPx = (mDuration * 1.0f / rangeWidth * 1f)
                averagePxMs =
                    (mMaxWidth * 1.0f / (mRightProgressPos - mLeftProgressPos))
            } catch (e: Exception) {
                AppLogger.logException("PreviewPlayerAdapter", e)
            }
        }

        /**
         * The null check on mVideoThumbAdapter means the layout manager, adapter and scroll
         * listener are attached only once, even if the player is rebuilt.
         */
        private fun initRecyclerView() {
            try {
                if (mVideoThumbAdapter == null) {
                    binding.framesList.setLayoutManager(
                        LinearLayoutManager(
                            context,
                            LinearLayoutManager.HORIZONTAL, false
                        )
                    )
                    mVideoThumbAdapter = VideoTrimmerAdapter(context)
                    binding.framesList.setAdapter(mVideoThumbAdapter)
                    binding.framesList.addOnScrollListener(mOnScrollListener)
                }
            } catch (e: Exception) {
                AppLogger.logException("PreviewPlayerAdapter", e)
            }
        }

        /**
         * The order matters. The duration has to be read before initRangeSeekBarView, because the
         * thumbnail count and window come from it, and startShootVideoThumbs uses that count. The
         * path is looked up by the holder's current adapter position, and the thumbnails cover the
         * whole clip from 0 to mDuration.
         */
        private fun onVideoPrepared() {
            try {
                mDuration = simpleExoPlayer!!.getDuration()
                seekTo(mLeftProgressPos)
                initRangeSeekBarView()
                val finalFileMetaData = getSelectedFiles()!![position]
                startShootVideoThumbs(context, Uri.parse(finalFileMetaData.finalPath), mThumbsTotalCount, 0L, mDuration)
                playingRedProgressAnimation()
            } catch (e: Exception) {
                AppLogger.logException("PreviewPlayerAdapter", e)
            }
        }

        /**
         * The animator moving the position icon. It is replaced on each playingAnimation call and
         * cancelled in pauseRedProgressAnimation.
         */
        private var mRedProgressAnimator: ValueAnimator? = null
        private val mAnimationRunnable = Runnable { updateVideoProgress() }

        /**
         * Slides the position icon from the indicator time to the window end, in pixels, over the
         * remaining milliseconds, so it keeps pace with playback. For example, with red at 5000,
         * right at 15000, scrollPos 3000 and averagePxMs 0.05, the margin goes from padding + 100
         * to padding + 600 over 10000 ms.
         */
        private fun playingAnimation() {
            try {
                if (binding.positionIcon.getVisibility() != View.VISIBLE) {
                    binding.positionIcon.setVisibility(View.VISIBLE)
                }
                val positionIconParams = binding.positionIcon.getLayoutParams() as FrameLayout.LayoutParams
                val start = (MyVideoTrimUtil.RECYCLER_VIEW_PADDING
                        + (mRedProgressBarPos - scrollPos) * averagePxMs).toInt()
                val end = (MyVideoTrimUtil.RECYCLER_VIEW_PADDING
                        + (mRightProgressPos - scrollPos) * averagePxMs).toInt()
                mRedProgressAnimator = ValueAnimator.ofInt(start, end)
                    .setDuration((mRightProgressPos
                            - scrollPos)
                            - (mRedProgressBarPos - scrollPos))
                mRedProgressAnimator!!.setInterpolator(LinearInterpolator())
                mRedProgressAnimator!!.addUpdateListener(object :
                    ValueAnimator.AnimatorUpdateListener {
                    override fun onAnimationUpdate(animation: ValueAnimator) {
                        positionIconParams.leftMargin = animation.getAnimatedValue() as Int
                        binding.positionIcon.setLayoutParams(positionIconParams)
                        AppLogger.debug("PreviewPlayerAdapter","----onAnimationUpdate--->>>>>>>$mRedProgressBarPos")
                    }
                })
                mRedProgressAnimator!!.start()
            } catch (e: Exception) {
            }
        }

        /**
         * Cancels the previous animation first, so two animators never fight over the icon's
         * margin. It then starts the icon and the polling that stops playback at the window end.
         */
        private fun playingRedProgressAnimation() {
            try {
                pauseRedProgressAnimation()
                playingAnimation()
                if (mAnimationHandle != null) mAnimationHandler.post(mAnimationRunnable)
            } catch (e: Exception) {
                AppLogger.logException("PreviewPlayerAdapter", e)
            }
        }

        // Seeking toggles playback: a playing video is paused, a paused one is resumed
        private fun seekTo(msec: Long) {
            try {
                simpleExoPlayer!!.seekTo(msec)
                if (simpleExoPlayer!!.isPlaying()) {
                    pausePlayer()
                    binding.positionIcon.setVisibility(View.GONE)
                } else {
                    binding.positionIcon.setVisibility(View.VISIBLE)
                    resumePlayer()
                }
                AppLogger.debug("PreviewPlayerAdapter","seekTo = $msec")
            } catch (e: Exception) {
                AppLogger.logException("PreviewPlayerAdapter", e)
            }
        }

        /**
         * The GPU view renders the player's output and is added to the videoView container. The
         * context is cast to PreviewActivity, so any other host context ends up in the logged
         * exception.
         */
        private fun setUPGlPlayerView() {
            try {
                gpuPlayerView = GpuPlayerView(context)
                gpuPlayerView!!.setSimpleExoPlayer(simpleExoPlayer)
                binding.videoView.addView(gpuPlayerView)
                gpuPlayerView!!.applyResizeMode(
                    ResizeMode.RESIZE_FIT_WIDTH,
                    context as PreviewActivity
                )
                gpuPlayerView!!.onResume()
            } catch (e: Exception) {
                AppLogger.log("PreviewPlayerAdapter", "" + e)
            }
        }

        /**
         * Handles the first ready state by setting up the duration-dependent UI once. When
         * playback has ended and the player is not playing, it rewinds to the window start,
         * pauses, shows the preview image and stops the indicator.
         */
        private fun setUpListeners() {
            simpleExoPlayer!!.addListener(object : Player.EventListener {
                override fun onPlayerStateChanged(
                    playWhenReady: Boolean,
                    playbackState: Int
                ) {
                    try {
                        // 3: ready, 4: ended
                        if (playbackState == 3 && endCount < 1) {
                            onVideoPrepared()
                            seekTo(mLeftProgressPos)
                            endCount = endCount + 1
                        }
                        if (playbackState == 4) {
                            if (simpleExoPlayer != null) {
                                if (!simpleExoPlayer!!.isPlaying()) {
                                    seekTo(mLeftProgressPos)
                                    simpleExoPlayer!!.setPlayWhenReady(false)
                                    binding.previewImage.setVisibility(
                                        View.VISIBLE
                                    )
                                    pauseRedProgressAnimation()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        AppLogger.logException("PreviewPlayerAdapter", e)
                    }
                }
            })
        }

        /**
         * mp4VideoUri must be set before this runs, because the media source is built from it. The
         * play flag decides whether playback starts at once and whether the preview image stays
         * visible. Both branches loop the clip. The GPU view, the strip and the state listener are
         * set up after prepare.
         */
        private fun setupAndStartExoplayer(play: Boolean) {
            try {
                simpleExoPlayer = SimpleExoPlayer.Builder(context).build()
                // Despite its name, this value is a user-agent string built from the app name and
                // passed to the data source factory.
                val dataSourceFactory: String =
                    Util.getUserAgent(context, context.resources.getString(com.jetsynthesys.encryptor.R.string.app_name))
                val dataSource = DefaultDataSourceFactory(
                    context, dataSourceFactory
                )
                val videoSource: ProgressiveMediaSource = ProgressiveMediaSource.Factory(
                    dataSource
                ).createMediaSource(
                    mp4VideoUri!!
                )
                simpleExoPlayer!!.prepare(videoSource)
                if (!play) {
                    simpleExoPlayer!!.setPlayWhenReady(false)
                    simpleExoPlayer!!.setRepeatMode(Player.REPEAT_MODE_ALL)
                    binding.previewImage.setVisibility(View.VISIBLE)
                } else {
                    simpleExoPlayer!!.setPlayWhenReady(true)
                    simpleExoPlayer!!.setRepeatMode(Player.REPEAT_MODE_ALL)
                    binding.previewImage.setVisibility(View.GONE)
                }
                setUPGlPlayerView()
                initRecyclerView()
                setUpListeners()
            } catch (e: Exception) {
                AppLogger.log("PreviewPlayerAdapter", "" + e)
            }
        }

        /**
         * Thumbnails are extracted on a background thread. Each non-null bitmap is sent to the UI
         * thread and appended to the strip adapter in the order it arrives. The second callback
         * argument is not used.
         */
        private fun startShootVideoThumbs(
            context: Context,
            videoUri: Uri?,
            totalThumbsCount: Int,
            startPosition: Long,
            endPosition: Long
        ) {
            MyVideoTrimUtil.shootVideoThumbInBackground(
                context,
                videoUri,
                totalThumbsCount,
                startPosition,
                endPosition
            ) { bitmap, thumbnailList ->
                if (bitmap != null) {
                    UiThreadExecutor.runTask("", {
                        mVideoThumbAdapter!!.addBitmaps(bitmap)
                    }, 0L)
                }
            }
        }

        /**
         * Polls the playback position. Once it reaches the window end, the indicator stops and the
         * video pauses. Otherwise it posts itself again with no delay, so it keeps polling until
         * that point or until pauseRedProgressAnimation removes it.
         */
        private fun updateVideoProgress() {
            try {
                val currentPosition: Long = simpleExoPlayer!!.getCurrentPosition()
                if (currentPosition >= mRightProgressPos) {
                    mRedProgressBarPos = mLeftProgressPos
                    pauseRedProgressAnimation()
                    onVideoPause()
                } else {
                    mAnimationHandler.post(mAnimationRunnable)
                    mRedProgressBarPos = mLeftProgressPos
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Measures the sticker container without constraints, then returns its drawing cache. The
         * result is the view's own cached bitmap, not a separate copy, and it shows the stickers
         * as they are at the moment of the call.
         */
        fun getStickerBitMap(): Bitmap {
            binding.stickerContainer.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
            )
            binding.stickerContainer.getMeasuredWidth()
            binding.stickerContainer.getMeasuredHeight()
            binding.stickerContainer.setDrawingCacheEnabled(true)
            binding.stickerContainer.buildDrawingCache()
            return binding.stickerContainer.getDrawingCache()
        }

        /**
         * A tap first closes any open bottom sheet. Only when closeBottomSheets returns false does
         * the same tap toggle play and pause.
         */
        override fun onClick(v: View) {
            try {
                if (v.getId() == R.id.screen_layout) {
                    if (!(context as PreviewActivity).closeBottomSheets()) {
                        if (simpleExoPlayer!!.isPlaying) {
                            pausePlayer()
                        } else {
                            resumePlayer()
                        }
                    }
                }
            } catch (e: Exception) {
                AppLogger.log("PreviewPlayerAdapter", "" + e)
            }
        }

        /**
         * Passes the sticker view's flag straight to the pager, so swiping is blocked while a
         * sticker is being handled.
         */
        override fun onStickerTouchAndUp(userInputActive: Boolean) {
            (context as PreviewActivity).setViewPagerUserInput(userInputActive)
        }

        /**
         * Turns pager swiping off on ACTION_DOWN and back on at ACTION_UP, so horizontal drags on
         * the frames strip do not change pages. Returning false lets the strip still handle the
         * event itself.
         */
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            if (event != null) {
                try {
                    if (event!!.action == MotionEvent.ACTION_DOWN) {
                        (context as PreviewActivity).setViewPagerUserInput(false)
                    } else if (event!!.action == MotionEvent.ACTION_UP) {
                        (context as PreviewActivity).setViewPagerUserInput(true)
                    }
                } catch (e: Exception) {
                    AppLogger.logException("PreviewPlayerAdapter", e)
                }
            }
            return false
        }

        /**
         * Acts only while the video is playing. It rewinds to the window start, leaves the player
         * paused, hides the position icon and shows the preview image.
         */
        fun onVideoPause() {
            try {
                if (simpleExoPlayer != null) {
                    if (simpleExoPlayer!!.isPlaying) {
                        seekTo(mLeftProgressPos)
                        simpleExoPlayer!!.setPlayWhenReady(false)
                        binding.positionIcon.visibility = View.GONE
                        binding.previewImage.visibility = View.VISIBLE
                    }
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Pauses only the GL rendering view. The player and its state are kept.
         */
        fun pauseFilterView() {
            try {
                if (gpuPlayerView != null) gpuPlayerView!!.onPause()
            } catch (e: Exception) {
                AppLogger.log("PreviewPlayerAdapter", "" + e)
            }
        }

        /**
         * Does nothing unless playWhenReady is true, so calling it again is harmless. Pausing also
         * stops the indicator and shows the preview image.
         */
        fun pausePlayer() {
            if (simpleExoPlayer != null) {
                if (simpleExoPlayer!!.getPlayWhenReady()) {
                    simpleExoPlayer!!.setPlayWhenReady(false)
                    simpleExoPlayer!!.getPlaybackState()
                    binding.previewImage.visibility = View.VISIBLE
                    pauseRedProgressAnimation()
                }
            }
        }

        /**
         * Stops both the icon animator and the position polling. The runnable is removed only when
         * an animator has been created before.
         */
        fun pauseRedProgressAnimation() {
            try {
                binding.positionIcon.clearAnimation()
                if (mRedProgressAnimator != null) {
                    mAnimationHandler.removeCallbacks(mAnimationRunnable)
                    mRedProgressAnimator!!.cancel()
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Frees the player, the GPU view and a running composer, and sets the player and view
         * fields to null. The strip, the range bar and endCount are kept, so a player rebuilt
         * later on this holder does not rerun onVideoPrepared.
         */
        fun releasePlayer() {
            try {
                if (simpleExoPlayer != null) {
                    if (simpleExoPlayer!!.isPlaying()) {
                        simpleExoPlayer!!.setPlayWhenReady(false)
                    }
                    val dataSourceFactory: String =
                        Util.getUserAgent(context, context.getResources().getString(com.jetsynthesys.encryptor.R.string.app_name))
                    val dataSource = DefaultDataSourceFactory(
                        context, dataSourceFactory
                    )
                    val videoSource: ProgressiveMediaSource = ProgressiveMediaSource.Factory(
                        dataSource
                    ).createMediaSource(
                        mp4VideoUri!!
                    )
                    simpleExoPlayer!!.prepare(videoSource)
                    simpleExoPlayer!!.stop()
                    simpleExoPlayer!!.release()
                    simpleExoPlayer = null
                }
                if (gpuPlayerView != null) {
                    gpuPlayerView!!.onPause()
                    binding.videoView.removeAllViews()
                    gpuPlayerView = null
                }
                if (mMovieComposer != null) {
                    if (mMovieComposer!!.isRunning()) {
                        mMovieComposer!!.cancel()
                    }
                }
            } catch (e: Exception) {
                AppLogger.log("PreviewPlayerAdapter", e.toString())
            }
        }

        /**
         * Restarts playback, hides the preview image and restarts the indicator from
         * mRedProgressBarPos. It does nothing before a player exists.
         */
        fun resumePlayer() {
            if (simpleExoPlayer != null) {
                simpleExoPlayer!!.setPlayWhenReady(true)
                simpleExoPlayer!!.getPlaybackState()
                binding.previewImage.visibility = View.GONE
                playingRedProgressAnimation()
            }
        }

        /**
         * The first call, and the first after releasePlayer, builds a playing player from the item
         * at pos. Later calls only resume the existing player.
         */
        fun startVideoPLayer(pos: Int) {
            val mediaFile = getSelectedFiles()!![pos]
            if (simpleExoPlayer == null) {
                mp4VideoUri = Uri.parse(mediaFile.finalPath)
                setupAndStartExoplayer(true)
            } else {
                resumePlayer()
            }
        }

        /**
         * The composer is only touched in releasePlayer, where it is cancelled if it is still
         * running.
         */
        var mMovieComposer: MovieComposer? = null
        var isFilter: Boolean = false
        var isBrightness: Boolean = false
        var glSelectedFilter: EffectCategory? = null
        var glFilter: GlFilter? = null
    }

    /**
     * One image page. It decodes a bitmap sized to half the screen and fits it into the touch
     * image view.
     */
    inner class ImageViewHolder (val binding: ImageEditBinding) : RecyclerView.ViewHolder(binding.root), StickerTouchListener, View.OnClickListener {
        public var viewType: String? = null
            private set
        /**
         * Half the screen size in pixels. It is both the decode target and the source rectangle
         * that the image matrix maps into the view.
         */
        private var halfScreenHeight = 0
        private var halfScreenWidth = 0
        /**
         * Collects the decode subscriptions created by bindViewHolder2.
         */
        private val disposables = CompositeDisposable()

        /**
         * The bitmap currently shown. onViewRecycled reads it to recycle it once the view has been
         * cleared.
         */
        var thumbnail: Bitmap? = null
            private set

        init {
            val displayMetrics = context.getResources().displayMetrics
            halfScreenWidth = displayMetrics.widthPixels/2
            halfScreenHeight = displayMetrics.heightPixels/2
            binding.stickerView.setStickerTouchListener(this)
        }

        /**
         * Ignores null, and ignores the bitmap already shown. Otherwise the half-screen rectangle
         * is centre-fitted into the view. For example, 540×1200 mapped into a 1080×1800 view
         * scales by 1.5 to 810×1800, with a horizontal offset of 135.
         */
        private fun setThumbnail(imageBitmap: Bitmap?, addToList:Boolean) {
            if (imageBitmap == null) {
                return
            }
            else if (thumbnail == null || !thumbnail!!.equals(imageBitmap)) {
                this.thumbnail = imageBitmap
                val matrix = binding.imageTouch.getImageMatrix()
                matrix.setRectToRect(
                    RectF(0F, 0F, halfScreenWidth.toFloat(), halfScreenHeight.toFloat()), RectF(
                        0F,
                        0F,
                        binding.imageTouch.getWidth().toFloat(),
                        binding.imageTouch.getHeight().toFloat()
                    ), Matrix.ScaleToFit.CENTER
                )
                binding.imageTouch.setImageBitmap(
                    thumbnail,
                    matrix,
                    1.0f,
                    1.0f
                )
                // The sticker layer gets the bitmap's pixel size so stickers line up with the
                // image. If the drawable is not a BitmapDrawable, the size is simply left
                // unchanged.
                try {
                    var bitmap = (binding.imageTouch.getDrawable() as BitmapDrawable).bitmap
                    val width = bitmap.width
                    val height = bitmap.height
                    binding.stickerView.getLayoutParams().width = width
                    binding.stickerView.getLayoutParams().height = height
                }
                catch (e: Exception) {

                }
            }
        }

        /**
         * A deferred decode; nothing is read until the Single is subscribed to.
         */
        private fun loadThumbnail(filePath: String): Single<Bitmap> {
            return Single.fromCallable {
                decodeThumbnail(filePath, this@ImageViewHolder)
            }
        }

        /**
         * Decodes a bitmap from the file, downsampled to fit within half the screen's width and
         * height.
         */
        private fun decodeThumbnail(filePath: String, thumbnailView: ImageViewHolder) =
            iamutkarshtiwari.github.io.ananas.editimage.utils.BitmapUtils.getSampledBitmap(
                filePath,
                thumbnailView.halfScreenWidth,
                thumbnailView.halfScreenHeight
            )

        override fun onClick(v: View) {

        }

        override fun onStickerTouchAndUp(userInputActive: Boolean) {
            (context as PreviewActivity).setViewPagerUserInput(userInputActive)
        }

        /**
         * The file is decoded on the io scheduler and shown on the main thread. Decode errors are
         * only logged, leaving the page empty. Each bind adds one more subscription to
         * disposables.
         */
        fun bindViewHolder2(position: Int, finalFileMetaData: FinalFileMetaData<*>) {
            viewType ="image"
            val imagePath = finalFileMetaData.imageFile.path
            val subscription: Disposable = loadThumbnail(imagePath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    bitmap ->
                    setThumbnail(bitmap, false)
                }, { throwable: Throwable ->
                    AppLogger.log("TAG", "error " + throwable.message)
                })
            disposables.add(subscription)
        }

    }

    companion object
}

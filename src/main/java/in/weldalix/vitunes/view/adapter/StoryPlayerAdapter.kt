/*
 * Drives a vertically paged story player in which each RecyclerView page is one user and that
 * user's image or video stories play one after another. onBindViewHolder attaches a user to a
 * StoryViewHolder, asks the server for that user's stories when none are loaded, fills in the
 * header and overlays, and prepares a paused ExoPlayer for a video story. The hosting
 * StoryPlayerActivity then starts and stops pages through onViewHolderVisible and
 * onViewHolderChanged, while progress-view callbacks move within a user's stories or ask the
 * activity to scroll to the next or previous page. The current story is always found through
 * storyUser.storyIndex, and every holder owns its player, handler and runnable. Many methods cast
 * context to StoryPlayerActivity, so the adapter must be created with that activity.
 */
package `in`.weldalix.vitunes.view.adapter

import analytics2.StoryEvents
import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.ApiCallManager
import api.AppState
import com.facebook.drawee.drawable.ScalingUtils
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.upstream.DataSource
import databinding.ItemStoryPlayerBinding
import app.common.AppLogger
import app.common.AppDialogUtils
import app.callback.PermissionCallback
import app.common.ContactPopups
import app.common.DateFormatUtil
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.customview.StoriesProgressViewWakau
import `in`.weldalix.vitunes.model.apimodel.response.StoryLikeResponse
import `in`.weldalix.vitunes.model.apimodel.response.StoryUserListResponse
import `in`.weldalix.vitunes.model.apimodel.response.UserStoryDetailsList
import `in`.weldalix.vitunes.room.AppDatabase
import `in`.weldalix.vitunes.util.AppUtils
import `in`.weldalix.vitunes.util.getScreenRectDp
import `in`.weldalix.vitunes.view.activity.StoryPlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.callback.LifecycleListener
import app.callback.ScreenListener
import app.callback.StoryActionCallback
import app.callback.StoryLikeListener
import app.callback.StoryViewListener
import app.callback.UserStoriesDetailsListener
import app.prefs.AppSettings
import app.data.ContactDao
import app.data.ContactRepository
import app.data.DatabaseProvider
import java.util.ArrayList
import java.util.Collections
import kotlin.text.replace
import kotlin.text.contains
import kotlin.text.equals

/**
 * Adapter for the story pages; every callback that leaves the page, such as adding a story,
 * opening the viewer list or closing the panel, is forwarded to listener.
 */
class StoryPlayerAdapter(
    val context: Context,
    private val listener: StoryActionCallback,
) : RecyclerView.Adapter<StoryPlayerAdapter.StoryViewHolder>() {

    /**
     * Log tag passed to every AppLogger call in the adapter and in its inner holder class.
     */
    val tag: String = StoryPlayerAdapter::class.java.name
    val storyDuration = 8000L
    /**
     * Backing list of users, one per page. It starts empty and is never set to null, which
     * getItemCount and getStoryUserList rely on because both use !!. setStoryUserList swaps its
     * contents in place, updateContentList appends to it and removeStory drops emptied users from
     * it.
     */
    private var storyUserList: MutableList<StoryUserListResponse.UsersData>? = ArrayList()
    /**
     * Settings for the signed-in user. Comparing its userCode with a page's userCode decides
     * whether bindDataView shows the own-story layout or the layout for another user.
     */
    val sessionManager: AppSettings = AppSettings(context)
    /**
     * Contact lookup that bindDataView uses to replace a server-supplied name with the name stored
     * in the device contacts.
     */
    private val storyDataSource: ContactDao
    /**
     * One audio configuration shared by every player the adapter builds. Each player receives it
     * with handleAudioFocus set to true, so ExoPlayer itself requests and gives up audio focus
     * around playback.
     */
    private val audioAttributes: AudioAttributes = AudioAttributes.Builder()
        .setUsage(C.USAGE_MEDIA)
        .setContentType(C.CONTENT_TYPE_MOVIE)
        .build()

    /**
     * Builds the contact repository from the database opened with the application context, so the
     * lookup does not depend on the adapter's activity context.
     */
    init {
        val database: AppDatabase = DatabaseProvider.getDatabase(
            ViTunesApplication.getInstance().applicationContext
        )
        storyDataSource = ContactRepository(database)
    }

    /**
     * Toggles a caption between a shortened and a full form. A call with expanded set to true and
     * a text longer than 78 characters shows the first 78 minus expandText.length characters
     * followed by expandText. For example, a 100-character caption with "..." becomes 75
     * characters plus "...", so exactly 78. Each click calls the method again with the opposite
     * flag, which alternates between the two forms.
     */
    fun setExpandableCaption(
        tv: TextView, text: String, expandText: String, expanded: Boolean
    ) {
        // The shortened caption is always exactly this long, including the expandText suffix.
        val maxLength = 78
        val displayedText: String
        val isTruncated: Boolean

        if (expanded) {
            // A caption of 78 characters or fewer is shown whole, even with expanded set to true,
            // and cannot be toggled.
            if (text.length > maxLength) {
                displayedText =
                    text.subSequence(0, maxLength - expandText.length).toString() + expandText
                isTruncated = true
            } else {
                displayedText = text
                isTruncated = false
            }
        } else {
            // The full form keeps isTruncated true so the view stays clickable and the next tap
            // shortens the caption again.
            displayedText = text
            isTruncated = true
        }
        tv.text = displayedText

        if (isTruncated) {
            tv.isClickable = true
            // The listener captures the full original text, so each toggle starts from the
            // complete caption rather than the text currently shown. Every call replaces the
            // previous listener on the view.
            tv.setOnClickListener { view: View? ->
                setExpandableCaption(
                    tv, text, expandText, !expanded
                )
            }
        } else {
            tv.isClickable = false
        }
    }

    /**
     * Stops and frees the holder's player, clears the field so the next playVideo builds a fresh
     * player, and shows the thumbnail again so it covers the page until the next player reaches
     * STATE_READY. Unlike releasePlayer, it also restores the thumbnail.
     */
    private fun releaseVideoPlayer(viewHolder: StoryViewHolder) {
        try {
            if (viewHolder.simpleExoPlayer != null) {
                // stop(true) resets the player's state before release() frees its decoders and
                // resources.
                viewHolder.simpleExoPlayer!!.stop(true)
                viewHolder.simpleExoPlayer!!.release()
                viewHolder.simpleExoPlayer = null
                viewHolder.binding.avatarImage.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            AppLogger.log(tag, "$e")
        }
    }

    /**
     * Starts the holder's repeating SeekBarUpdater. The Handler and the runnable are each created
     * only once per holder. The first run is posted with a delay of zero, so it happens on the
     * next pass of the looper rather than inside this call.
     */
    private fun startSeekBarUpdates(viewHolder: StoryViewHolder) {
        try {
            if (viewHolder.handler == null) {
                // The no-argument Handler binds to the Looper of the calling thread. Callers here
                // run on the main thread, so updates run there too.
                viewHolder.handler = Handler()
            }
            if (viewHolder.runnable == null) {
                // The updater reads viewHolder.handler each time it runs. After
                // stopSeekBarUpdates nulls the handler, its own repost does nothing.
                viewHolder.runnable = SeekBarUpdater(viewHolder, this)
            }
            if (viewHolder.handler != null && viewHolder.runnable != null) {
                viewHolder.handler!!.postDelayed(viewHolder.runnable!!, 0)
            }
        } catch (e: Exception) {
            AppLogger.log(tag, "initialiseSeekBarUpdateListener $e")
        }
    }

    /**
     * Cancels any pending update run and drops the handler, which marks updates as stopped. The
     * runnable is kept, so a later startSeekBarUpdates reuses it with a new handler. When either
     * field is already null, nothing happens.
     */
    private fun stopSeekBarUpdates(viewHolder: StoryViewHolder) {
        try {
            if (viewHolder.handler != null && viewHolder.runnable != null) {
                viewHolder.handler!!.removeCallbacks(viewHolder.runnable!!)
                viewHolder.handler = null
            }
        } catch (e: Exception) {
            AppLogger.log(tag, "releaseSeekBarUpdateHandler $e")
        }
    }

    /**
     * Fills a page for the story at storyUser.storyIndex: thumbnail, name, time, profile image,
     * the layout for an own story or another user's story, the like icon and the scaling of the
     * media views. position only feeds the add-story click. A missing storyUser returns at once,
     * and any exception is logged and ends the bind early.
     */
    private fun bindDataView(viewHolder: StoryViewHolder, position: Int) {
        try {
            val storyUser = viewHolder.storyUser ?: return
            val thumbnailStories = storyUser.stories
            if (thumbnailStories != null) {
                // Shows the story thumbnail first, so the page has an image before any player is
                // ready.
                val uri = Uri.parse(thumbnailStories[storyUser.storyIndex].thumbnailUrl)
                viewHolder.binding.avatarImage.setImageURI(uri)
            }
            // A page for a user other than the signed-in one gets the name, time and menu overlay,
            // and hides the viewer info.
            if (!storyUser.userCode.equals(sessionManager.userCode)) {
                // With no cached contact name, the server name is shown at once and the device
                // contacts are searched in the background for the number.
                if (TextUtils.isEmpty(storyUser.deviceContactName)) {
                    // Show the name saved in the device contacts when one matches the number
                    CoroutineScope(Dispatchers.Main).launch {
                        // The number is passed through stripPhoneFormatting before the lookup, so
                        // it matches contacts stored without formatting characters.
                        val contact = storyDataSource.getContactByNumber(
                            AppUtils.stripPhoneFormatting(storyUser.mobileNo)
                        )
                        if (contact != null) {
                            // Caching the name on the shared user object lets later binds take the
                            // else branch and skip the lookup.
                            storyUser.deviceContactName = contact.userName!!
                            // The name is written to the view only if the holder's current adapter
                            // position still maps to this same user object. A holder recycled for
                            // another user keeps that user's name, and a holder with no position
                            // gets null from getOrNull and is skipped.
                            if (storyUserList?.getOrNull(viewHolder.adapterPosition) === storyUser) {
                                viewHolder.binding.userNameText.text = storyUser.deviceContactName
                            }
                        }
                    }
                    viewHolder.binding.userNameText.text = storyUser.name
                } else {
                    viewHolder.binding.userNameText.text = storyUser.deviceContactName
                }
                // The start time is wrapped in its own catch, so stories that are not yet loaded,
                // a bad index or an unparsable time leave the previous text and do not abort the
                // bind.
                try {
                    viewHolder.binding.firstText.text =
                        DateFormatUtil.formatServerTime(
                            storyUser.stories!![viewHolder.storyUser!!.storyIndex].startDateTime)
                } catch (e: Exception) {
                }
                if (!TextUtils.isEmpty(storyUser.profilePhoto)) {
                    AppUtils.loadImageWithTransform(context,
                        viewHolder.binding.profileImage,
                        storyUser.profilePhoto)
                } else {
                    viewHolder.binding.profileImage.setImageResource(2131231470)
                }
                // Other users' pages show firstOverlayFrame and hide infoLayout, which holds the
                // viewer count shown only on one's own story.
                viewHolder.binding.firstOverlayFrame.visibility = View.VISIBLE
                viewHolder.binding.infoLayout.visibility = View.GONE
            } else {
                // The signed-in user's page: the add-story button and viewer info are shown and
                // the overlay frames are hidden.
                viewHolder.binding.userNameText.text = "Your Story"
                if (!TextUtils.isEmpty(sessionManager.encryptedPhone)) {
                    AppUtils.loadImageWithTransform(context,
                        viewHolder.binding.profileImage,
                        sessionManager.encryptedPhone)
                } else {
                    viewHolder.binding.profileImage.setImageResource(2131231470)
                }
                viewHolder.binding.thirdOverlayFrame.visibility = View.GONE
                viewHolder.binding.addStoryButton.visibility = View.VISIBLE
                viewHolder.binding.firstOverlayFrame.visibility = View.GONE
                viewHolder.binding.infoLayout.visibility = View.VISIBLE
                // Unlike the branch for another user, this read is not wrapped, so missing stories
                // end the bind through the outer catch before the like icon and scaling are set.
                viewHolder.binding.firstText.text =
                    DateFormatUtil.formatServerTime(
                        storyUser.stories!![viewHolder.storyUser!!.storyIndex].startDateTime)
                viewHolder.binding.fifthText.text =
                    storyUser.stories!![viewHolder.storyUser!!.storyIndex].viewedCount.toString()
                // The add-story click reports the adapter position captured at bind time.
                viewHolder.binding.addStoryButton.setOnClickListener { view: View? ->
                    listener.onClickAddStory(position)
                }
                // Both the viewers icon and infoLayout open the viewer list for the story current
                // at click time, not at bind time. Image stories pass thumbnailUrl and every other
                // media type passes videoUrl. Failures are ignored.
                viewHolder.binding.viewersIcon.setOnClickListener { view: View? ->
                    try {
                        val story =
                            viewHolder.storyUser!!.stories?.get(viewHolder.storyUser!!.storyIndex)!!
                        if (story.mediaType.equals("image")) {
                            listener.onStoryViewersClicked(story._id,
                                story.thumbnailUrl,
                                story.mediaType)
                        } else {
                            listener.onStoryViewersClicked(story._id,
                                story.videoUrl,
                                story.mediaType)
                        }
                    } catch (e: Exception) {
                    }
                }
                viewHolder.binding.infoLayout.setOnClickListener { view: View? ->
                    try {
                        val story =
                            viewHolder.storyUser!!.stories?.get(viewHolder.storyUser!!.storyIndex)!!
                        if (story.mediaType.equals("image")) {
                            listener.onStoryViewersClicked(story._id,
                                story.thumbnailUrl,
                                story.mediaType)
                        } else {
                            listener.onStoryViewersClicked(story._id,
                                story.videoUrl,
                                story.mediaType)
                        }
                    } catch (e: Exception) {
                    }
                }
            }
            // Without stories nothing more can be set. The page is completed later, when
            // onSuccessUserStoriesDetails delivers the list.
            val stories = storyUser.stories ?: return
            // Gives the progress view one segment per story.
            updateStoryCount(viewHolder)
            val currentStories = storyUser.stories
            if (currentStories != null) {
                val uri = Uri.parse(currentStories[storyUser.storyIndex].thumbnailUrl)
                viewHolder.binding.avatarImage.setImageURI(uri)
            }
            // isLiked equal to 1 selects the filled like icon; any other value selects the empty
            // one.
            if (stories[viewHolder.storyUser!!.storyIndex].isLiked == 1) {
                viewHolder.binding.fourthImage.setImageResource(R.drawable.story_liked)
            } else {
                viewHolder.binding.fourthImage.setImageResource(R.drawable.story_like)
            }
            val story = stories[viewHolder.storyUser!!.storyIndex]
            // A story without a known height gets fixed-width resizing for video and a centred fit
            // for the thumbnail, and the bind ends here.
            if (story.videoHeight <= 0) {
                if (story.mediaType.equals("video")) {
                    viewHolder.binding.playerView.resizeMode =
                        AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                }
                viewHolder.binding.avatarImage.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
                return
            }
            try {
                // Only a story taller than 70% of the screen height from getScreenRectDp gets
                // RESIZE_MODE_FIT; every other case gets RESIZE_MODE_FIXED_WIDTH. With an 800 high
                // screen the threshold is (800 * 0.7).toInt() = 560, so a height of 1280 selects
                // FIT and a height of 480 selects FIXED_WIDTH. The thumbnail is FIT_CENTER in
                // every branch.
                val screenHeight = getScreenRectDp().height()
                val screenWidth = getScreenRectDp().width()
                val videoHeight = story.videoHeight
                val videoWidth = story.videoWidth
                if (videoHeight > (screenHeight * 0.7).toInt()) {
                    if (story.mediaType.equals("video")) {
                        viewHolder.binding.playerView.resizeMode =
                            AspectRatioFrameLayout.RESIZE_MODE_FIT
                    }
                    viewHolder.binding.avatarImage.hierarchy.actualImageScaleType =
                        ScalingUtils.ScaleType.FIT_CENTER
                } else if (videoWidth > videoHeight) {
                    if (story.mediaType.equals("video")) {
                        viewHolder.binding.playerView.resizeMode =
                            AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                    }
                    viewHolder.binding.avatarImage.hierarchy.actualImageScaleType =
                        ScalingUtils.ScaleType.FIT_CENTER
                } else if (videoHeight == videoWidth) {
                    if (story.mediaType.equals("video")) {
                        viewHolder.binding.playerView.resizeMode =
                            AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                    }
                    viewHolder.binding.avatarImage.hierarchy.actualImageScaleType =
                        ScalingUtils.ScaleType.FIT_CENTER
                } else {
                    if (story.mediaType.equals("video")) {
                        viewHolder.binding.playerView.resizeMode =
                            AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                    }
                    viewHolder.binding.avatarImage.hierarchy.actualImageScaleType =
                        ScalingUtils.ScaleType.FIT_CENTER
                }
            } catch (e: Exception) {
                // If measuring the screen throws, the fixed-width and centred-fit defaults are
                // applied instead.
                try {
                    if (story.mediaType.equals("video")) {
                        viewHolder.binding.playerView.resizeMode =
                            AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                    }
                    viewHolder.binding.avatarImage.hierarchy.actualImageScaleType =
                        ScalingUtils.ScaleType.FIT_CENTER
                } catch (e: Exception) {
                    AppLogger.log(tag, "bindDataView $e")
                }
            }
        } catch (e: Exception) {
            AppLogger.log(tag, "bindDataView $e")
        }
    }

    /**
     * Prepares the holder for the story at the given story index, which is not an adapter
     * position. It sizes the views by the same rule as bindDataView and, for a video, builds a
     * player that is prepared but paused, so the page is ready before it becomes visible. When
     * onViewHolderVisible later calls playVideo, the existing player is just resumed. Image
     * stories get no player.
     */
    fun initVideoPlayer(viewHolder: StoryViewHolder, position: Int) {
        try {

            if (context == null) {
                return
            }
            // Writing the index first makes the given story the current one for every method that
            // later reads storyUser.storyIndex.
            viewHolder.storyUser!!.storyIndex = position
            val userStoriesDetailsData =
                viewHolder.storyUser!!.stories ?: return
            // A user whose stories are not loaded, or a null entry at the index, ends the call
            // without building a player.
            val story =
                userStoriesDetailsData[viewHolder.storyUser!!
                    .storyIndex] ?: return
            if (story.videoHeight <= 0) {
                if (story.mediaType.equals("video")) {
                    viewHolder.binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                }
                viewHolder.binding.avatarImage.hierarchy.actualImageScaleType =
                    ScalingUtils.ScaleType.FIT_CENTER
            } else {
                try {
                    val screenHeight = getScreenRectDp().height()
                    val screenWidth = getScreenRectDp().width()
                    val videoHeight = story.videoHeight
                    val videoWidth = story.videoWidth
                    if (videoHeight > (screenHeight * 0.7).toInt()) {
                        if (story.mediaType.equals("video")) {
                            viewHolder.binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                        }
                        viewHolder.binding.avatarImage.hierarchy.actualImageScaleType =
                            ScalingUtils.ScaleType.FIT_CENTER
                    } else if (videoWidth > videoHeight) {
                        if (story.mediaType.equals("video")) {
                            viewHolder.binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                        }
                        viewHolder.binding.avatarImage.hierarchy.actualImageScaleType =
                            ScalingUtils.ScaleType.FIT_CENTER
                    } else if (videoHeight == videoWidth) {
                        if (story.mediaType.equals("video")) {
                            viewHolder.binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                        }
                        viewHolder.binding.avatarImage.hierarchy.actualImageScaleType =
                            ScalingUtils.ScaleType.FIT_CENTER
                    } else {
                        if (story.mediaType.equals("video")) {
                            viewHolder.binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                        }
                        viewHolder.binding.avatarImage.hierarchy.actualImageScaleType =
                            ScalingUtils.ScaleType.FIT_CENTER
                    }
                } catch (e: Exception) {
                    try {
                        if (story.mediaType.equals("video")) {
                            viewHolder.binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                        }
                        viewHolder.binding.avatarImage.hierarchy.actualImageScaleType =
                            ScalingUtils.ScaleType.FIT_CENTER
                    } catch (e: Exception) {
                        AppLogger.log(tag, "initVideoPlayer $e")
                        return
                    }
                }
            }

            try {
                // The thumbnail stays visible until the player reports STATE_READY and the
                // listener below hides it.
                viewHolder.binding.avatarImage.visibility = View.VISIBLE
                if (story.mediaType.equals("video")) {
                    // Any player left from an earlier bind of this holder is released first, so
                    // rebinding never leaves two players for one page.
                    releasePlayer(viewHolder)
                    viewHolder.simpleExoPlayer =
                        SimpleExoPlayer.Builder(context).build()
                    val player = viewHolder.simpleExoPlayer!!
                    player.setAudioAttributes(audioAttributes, true)
                    val videoUri = Uri.parse(story.videoUrl)
                    // Media is read through AppState's cached data source factory, so segments
                    // it has cached can be served without a new download.
                    val dataSourceFactory: DataSource.Factory =
                        AppState.getInstance().createDataSourceFactory()
                    val mediaSourceFactory: MediaSourceFactory =
                        ProgressiveMediaSource.Factory(dataSourceFactory)
                    val mediaItem = MediaItem.fromUri(videoUri)
                    val mediaSource: MediaSource = mediaSourceFactory.createMediaSource(mediaItem)
                    // resetPosition set to true makes the player start from the beginning of the
                    // new source, not from any earlier position.
                    viewHolder.simpleExoPlayer!!.setMediaSource(mediaSource, true)
                    viewHolder.simpleExoPlayer!!.prepare()
                    viewHolder.binding.playerView.player = viewHolder.simpleExoPlayer
                    // Video frames fill the surface and are cropped rather than letterboxed.
                    viewHolder.simpleExoPlayer!!.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
                    viewHolder.simpleExoPlayer!!.seekTo(0)
                    // The player is only prepared here; playback starts when playVideo or
                    // setPlayerPaused(false) sets playWhenReady.
                    viewHolder.simpleExoPlayer!!.setPlayWhenReady(false)
                    // Volume follows the activity's mute flag at build time: zero when muted,
                    // otherwise the activity's audioVolume.
                    if ((context as StoryPlayerActivity).isMuted) {
                        viewHolder.simpleExoPlayer!!.setVolume(0.0f)
                    } else {
                        viewHolder.simpleExoPlayer!!.setVolume(context.audioVolume)
                    }

                    // Of these callbacks only onPlayerError and onPlayerStateChanged do work; the
                    // rest are empty.
                    viewHolder.simpleExoPlayer!!.addListener(object : Player.EventListener {
                        override fun onPlayWhenReadyChanged(
                            playWhenReady: Boolean, reason: Int
                        ) {
                        }

                        override fun onPlaybackStateChanged(state: Int) {}
                        override fun onIsLoadingChanged(isLoading: Boolean) {
                        }

                        override fun onIsPlayingChanged(isPlaying: Boolean) {
                        }

                        // The player is released and, unless its source failed, rebuilt for the same
                        // story index, then left paused, so the page recovers without starting
                        // playback by itself.
                        override fun onPlayerError(error: ExoPlaybackException) {
                            AppLogger.log(tag, "initVideoPlayer onPlayerError: $error")
                            try {
                                releasePlayer(viewHolder)
                                // position is the story index captured when this listener was
                                // created, so the rebuilt player targets that story even if
                                // storyIndex has moved on.
                                if (error.type != ExoPlaybackException.TYPE_SOURCE) initVideoPlayer(viewHolder, position)
                                setPlayerPaused(true,viewHolder)
                            } catch (e: Exception) {
                                AppLogger.log(tag, "onPlayerError $e")
                            }
                        }

                        override fun onTimelineChanged(
                            timeline: Timeline, reason: Int
                        ) {
                        }

                        // The loading animation follows the playback state: buffering shows and
                        // starts it, and ready hides and cancels it, then hides the thumbnail so
                        // the video surface shows through.
                        override fun onPlayerStateChanged(
                            playWhenReady: Boolean, playbackState: Int
                        ) {
                            when (playbackState) {
                                Player.STATE_BUFFERING -> {
                                    try {
                                        viewHolder.binding.loadingAnimation.visibility = View.VISIBLE
                                        viewHolder.binding.loadingAnimation.playAnimation()
                                    } catch (e: Exception) {
                                        try {
                                            AppLogger.log(tag,
                                                "onPlayerStateChanged STATE_BUFFERING 1 $e")
                                        } catch (e: Exception) {
                                            AppLogger.log(tag,
                                                "onPlayerStateChanged STATE_BUFFERING 2 $e")
                                        }
                                    }
                                }

                                Player.STATE_READY -> {
                                    try {
                                        viewHolder.binding.loadingAnimation.visibility = View.INVISIBLE
                                        viewHolder.binding.loadingAnimation.cancelAnimation()
                                        // The thumbnail is hidden only when still visible, which
                                        // on the first ready state reveals the video.
                                        if (viewHolder.binding.avatarImage.visibility == View.VISIBLE) {
                                            viewHolder.binding.avatarImage.visibility = View.GONE
                                        }
                                    } catch (e: Exception) {
                                        AppLogger.log(tag,
                                            "onPlayerStateChanged STATE_READY $e")
                                    }
                                }
                            }
                        }
                    })
                }
            } catch (e: Exception) {
                AppLogger.log(tag, "initVideoPlayer $e")
            }
        } catch (e: Exception) {
            AppLogger.log(tag, "initVideoPlayer $e")
        }
    }

    /**
     * Binds a page in a fixed order. storyUser is set first because every later call reads it;
     * loadStoriesIfNeeded then requests stories that are missing; click listeners are wired;
     * bindDataView fills the views; and a paused player is prepared only when stories are already
     * present. Errors are logged and leave the page partly bound.
     */
    override fun onBindViewHolder(holder: StoryViewHolder, position: Int) {
        try {
            val storyUserList = storyUserList!!
            AppLogger.log(tag,
                "onBindViewHolder position: $position" + " List size: " + storyUserList.size)
            // An out-of-range position throws here and is caught, so nothing of the page is bound.
            val userFilterData = storyUserList[position]
            holder.storyUser = userFilterData
            holder.loadStoriesIfNeeded()
            holder.bindClickListeners(position)
            bindDataView(holder, position)
            if (userFilterData != null && userFilterData.stories != null) {
                // The user's saved storyIndex is passed, so a rebound page returns to the story
                // the user was on rather than the first one.
                initVideoPlayer(holder, userFilterData.storyIndex)
            }
            // A page whose user code equals this fixed string shows the footer and hides the story
            // overlay and viewer info; middleFrame is shown only while isLoginScreen is set. Every
            // other page hides both frames.
            if (userFilterData.userCode.equals("xxxx-xxxxxxxxx")) {
                holder.binding.footerFrame.visibility = View.VISIBLE
                holder.binding.firstOverlayFrame.visibility = View.GONE
                holder.binding.infoLayout.visibility = View.GONE
                if (AppSettings(context).isLoginScreen) {
                    holder.binding.middleFrame.visibility = View.VISIBLE
                } else {
                    holder.binding.middleFrame.visibility = View.GONE
                }
            } else {
                holder.binding.footerFrame.visibility = View.GONE
                holder.binding.middleFrame.visibility = View.GONE
            }
        } catch (e: Exception) {
            AppLogger.log(tag, "onBindViewHolder $e")
        }
    }

    /**
     * Inflates the item layout with attachToRoot set to false, as RecyclerView attaches item views
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryViewHolder {
        val binding = ItemStoryPlayerBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return StoryViewHolder(binding)
    }

    override fun onViewAttachedToWindow(holder: StoryViewHolder) {
        super.onViewAttachedToWindow(holder)
        AppLogger.log(tag, "onViewAttachedToWindow")
    }

    /**
     * A page scrolled off screen has its player stopped and released, so only pages in view hold a
     * player and play sound.
     */
    override fun onViewDetachedFromWindow(holder: StoryViewHolder) {
        super.onViewDetachedFromWindow(holder)
        AppLogger.log(tag, "onViewDetachedFromWindow")
        try {
            stopVideoPlayer(holder)
        } catch (e: Exception) {
            AppLogger.log(tag, "onViewDetachedFromWindow $e")
        }
    }

    /**
     * Called when the visible page changes: it stops the page that is leaving and also stops its
     * loading animation, which no later state change would hide once the player is gone.
     */
    fun onViewHolderChanged(viewHolder: StoryViewHolder) {
        try {
            stopVideoPlayer(viewHolder)
            if (viewHolder.binding.loadingAnimation != null) {
                viewHolder.binding.loadingAnimation.visibility = View.INVISIBLE
                viewHolder.binding.loadingAnimation.cancelAnimation()
            }
        } catch (e: Exception) {
            AppLogger.log(tag, "onViewHolderChange $e")
        }
    }

    /**
     * Starts the current story of a page that has just become visible. Nothing plays if the user
     * or the stories are missing, and each case is logged with the holder's absolute adapter
     * position for tracing.
     */
    fun onViewHolderVisible(viewHolder: StoryViewHolder) {
        try {
            AppLogger.log(tag, "onViewHolderVisible")
            if (viewHolder.storyUser != null) {
                AppLogger.log(tag,
                    "storyUser not null" + " ${viewHolder.absoluteAdapterPosition}")
                val userStoriesDetailsDataList =
                    viewHolder.storyUser!!.stories
                if (userStoriesDetailsDataList != null) {
                    AppLogger.log(tag,
                        "stories not null" + " ${viewHolder.absoluteAdapterPosition}")

                    // The index must be at most size - 1: with 3 stories, index 2 plays and index
                    // 3 is skipped.
                    if (viewHolder.storyUser!!.storyIndex <= userStoriesDetailsDataList.size - 1) {
                        playVideo(viewHolder, viewHolder.storyUser!!.storyIndex)
                    }
                } else {
                    AppLogger.log(tag, "stories is null" + " ${viewHolder.absoluteAdapterPosition}")
                }
            } else {
                AppLogger.log(tag, "storyUser is null" + " ${viewHolder.absoluteAdapterPosition}")
            }
        } catch (e: Exception) {
            AppLogger.log(tag, "onViewHolderVisible $e")
        }
    }

    /**
     * A recycled holder's player is stopped as well. If detaching already released it,
     * simpleExoPlayer is null and this only stops the updates and pauses the progress view.
     */
    override fun onViewRecycled(holder: StoryViewHolder) {
        super.onViewRecycled(holder)
        AppLogger.log(tag, "onViewRecycled")
        try {
            stopVideoPlayer(holder)
        } catch (e: Exception) {
            AppLogger.log(tag, "onViewRecycled $e")
        }
    }

    /**
     * Advances to the story after position, which is the current story index. With 3 stories,
     * position 1 plays index 2, while position 2 computes 3, which is past the end, so the
     * activity scrolls to the next user. The time and viewed count are then redrawn for whatever
     * storyUser.storyIndex now holds.
     */
    fun playNextStory(viewHolder: StoryViewHolder, position: Int) {
        AppLogger.log(tag, "playNextStory")
        val nextStoryIndex: Int = position + 1
        if (viewHolder.storyUser != null) {
            val userStoriesDetailsDataList =
                viewHolder.storyUser!!.stories
            if (userStoriesDetailsDataList != null) {
                if (nextStoryIndex <= userStoriesDetailsDataList.size - 1) {
                    // Releasing first leaves simpleExoPlayer null, so playVideo takes its build
                    // branch and sets storyUser.storyIndex to the next index.
                    stopVideoPlayer(viewHolder)
                    // This writes the holder's private storyIndex field, not storyUser.storyIndex;
                    // the story to play is chosen by the index passed to playVideo.
                    viewHolder.setStoryIndex(0)
                    playVideo(viewHolder, nextStoryIndex)
                } else {
                    // At the end of a user's stories the progress listener is removed and updates
                    // are stopped, so the finished page sends no more onNext or playNextVideo
                    // calls while the activity scrolls on.
                    viewHolder.binding.storiesProgressView.setStoriesListener(null)
                    stopSeekBarUpdates(viewHolder)
                    (context as StoryPlayerActivity).scrollToNextStory()
                }
                viewHolder.binding.firstText.text =
                    DateFormatUtil.formatServerTime(
                        userStoriesDetailsDataList[viewHolder.storyUser!!.storyIndex].startDateTime)
                viewHolder.binding.fifthText.text =
                    userStoriesDetailsDataList[viewHolder.storyUser!!.storyIndex].viewedCount.toString()
            }
        }
    }

    /**
     * Steps back one story. With a current index of 0 the computed index is -1, so the activity
     * scrolls to the previous user instead. Otherwise the current story is stopped and the
     * previous one is played. The time and viewed count are then redrawn for the current index.
     */
    fun playPreviousStory(viewHolder: StoryViewHolder) {
        AppLogger.log(tag, "playNextStory")
        val previousViewStory: Int = viewHolder.storyUser!!.storyIndex - 1
        if (viewHolder.storyUser != null) {
            val userStoriesDetailsDataList =
                viewHolder.storyUser!!.stories
            if (userStoriesDetailsDataList != null) {
                if (previousViewStory < 0 || previousViewStory > userStoriesDetailsDataList.size - 1) {
                    (context as StoryPlayerActivity).scrollToPreviousStory()
                } else {
                    stopVideoPlayer(viewHolder)
                    viewHolder.setStoryIndex(0)
                    playVideo(viewHolder, previousViewStory)
                    playVideo(viewHolder, previousViewStory)
                }
                viewHolder.binding.firstText.text =
                    DateFormatUtil.formatServerTime(
                        userStoriesDetailsDataList[viewHolder.storyUser!!.storyIndex].startDateTime)
                viewHolder.binding.fifthText.text =
                    userStoriesDetailsDataList[viewHolder.storyUser!!.storyIndex].viewedCount.toString()
            }
        }
    }

    /**
     * Sets the number of progress segments to the story count. It dereferences stories with !!, so
     * callers invoke it only once stories are loaded, as bindDataView and
     * onSuccessUserStoriesDetails do.
     */
    fun updateStoryCount(viewHolder: StoryViewHolder) {
        viewHolder.binding.storiesProgressView.setStoriesCount(
            viewHolder.storyUser!!.stories!!.size
        )

    }

    /**
     * Replaces the whole page list in place, keeping the same list object that getStoryUserList
     * returns, then rebinds every page.
     */
    fun setStoryUserList(storyUserListLocal: List<StoryUserListResponse.UsersData>) {
        try {
            storyUserList?.let {
                it.clear()
                it.addAll(storyUserListLocal)
            }
            notifyDataSetChanged()
        } catch (e: Exception) {
            AppLogger.log(tag, "setStoryUserList $e")
        }

    }

    /**
     * Runs the progress segment of the current story for duration, reports the view to the server
     * with this holder as the callback, so onSuccessStoryView marks it viewed, and logs an
     * analytics event with the duration, index and story count as strings. Failures are logged and
     * do not stop the others that already ran.
     */
    fun startStoryTimer(viewHolder: StoryViewHolder, duration: Long) {
        try {
            viewHolder.binding.storiesProgressView.setStoryDuration(duration)
            viewHolder.binding.storiesProgressView.startStory(viewHolder.storyUser!!.storyIndex)
            ApiCallManager.getInstance(context)!!
                .callStoryView(
                    viewHolder.storyUser!!.stories!![viewHolder.storyUser!!.storyIndex]._id,
                    viewHolder,
                )

            StoryEvents.watchStory(
                context,
                sessionManager.userCode,
                viewHolder.storyUser!!.userCode,
                viewHolder.storyUser!!.stories!![viewHolder.storyUser!!.storyIndex]._id,
                viewHolder.storyUser!!.stories!![viewHolder.storyUser!!.storyIndex].mediaType,
                duration.toString(),
                viewHolder.storyUser!!.storyIndex.toString(),
                viewHolder.storyUser!!.stories!!.size.toString(),
                "Story Player"
            )
        } catch (e: Exception) {
            AppLogger.logError(tag, e)
        }
    }

    /**
     * The main entry for showing a story. resetViewOnStart first refreshes the thumbnail, like
     * icon, caption and bottom bar for position and starts the seek-bar updates. With no player,
     * the story becomes current, the views are sized, and a video gets a new player that starts at
     * once while an image just shows its thumbnail. With a player already present, as after
     * initVideoPlayer, it is resumed instead.
     */
    fun playVideo(viewHolder: StoryViewHolder, position: Int) {
        try {
            AppLogger.log(tag, "startVideoPlayer")
            if (context == null) {
                return
            }
            resetViewOnStart(viewHolder, position)
            if (viewHolder.simpleExoPlayer == null) {
                val userStoriesDetailsDataList =
                    viewHolder.storyUser!!.stories ?: return

                // Only the build branch changes the current index; the resume branch keeps
                // whatever index the existing player was made for.
                viewHolder.storyUser!!.storyIndex = position
                val story =
                    userStoriesDetailsDataList[viewHolder.storyUser!!.storyIndex] ?: return
                if (story.videoHeight <= 0) {
                    if (story.mediaType.equals("video")) {
                        viewHolder.binding.playerView.resizeMode =
                            AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                    }

                    viewHolder.binding.avatarImage.hierarchy.actualImageScaleType =
                        ScalingUtils.ScaleType.FIT_CENTER
                } else {
                    try {
                        val screenHeight =
                            getScreenRectDp().height()
                        val screenWidth =
                            getScreenRectDp().width()
                        val videoHeight = story.videoHeight
                        val videoWidth = story.videoWidth
                        if (videoHeight > (screenHeight * 0.7).toInt()) {
                            if (story.mediaType.equals("video")) {
                                viewHolder.binding.playerView.resizeMode =
                                    AspectRatioFrameLayout.RESIZE_MODE_FIT
                            }
                            viewHolder.binding.avatarImage
                                .hierarchy.actualImageScaleType =
                                ScalingUtils.ScaleType.FIT_CENTER
                        } else if (videoWidth > videoHeight) {
                            if (story.mediaType.equals("video")) {
                                viewHolder.binding.playerView.resizeMode =
                                    AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                            }
                            viewHolder.binding.avatarImage
                                .hierarchy.actualImageScaleType =
                                ScalingUtils.ScaleType.FIT_CENTER
                        } else if (videoHeight == videoWidth) {
                            if (story.mediaType.equals("video")) {
                                viewHolder.binding.playerView.resizeMode =
                                    AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                            }
                            viewHolder.binding.avatarImage
                                .hierarchy.actualImageScaleType =
                                ScalingUtils.ScaleType.FIT_CENTER
                        } else {
                            if (story.mediaType.equals("video")) {
                                viewHolder.binding.playerView.resizeMode =
                                    AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                            }
                            viewHolder.binding.avatarImage
                                .hierarchy.actualImageScaleType =
                                ScalingUtils.ScaleType.FIT_CENTER
                        }
                    } catch (e: Exception) {
                        try {
                            if (story.mediaType.equals("video")) {
                                viewHolder.binding.playerView.resizeMode =
                                    AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                            }
                            viewHolder.binding.avatarImage
                                .hierarchy.actualImageScaleType =
                                ScalingUtils.ScaleType.FIT_CENTER
                        } catch (e: Exception) {
                            AppLogger.log(tag, "startVideoPlayer $e")
                            return
                        }
                    }
                }

                try {
                    viewHolder.binding.avatarImage.visibility = View.VISIBLE
                    if (story.mediaType.equals("video")) {
                        // No release is needed before building, since this branch runs only when
                        // simpleExoPlayer is null.
                        viewHolder.simpleExoPlayer = SimpleExoPlayer.Builder(context).build()
                        viewHolder.simpleExoPlayer!!.setAudioAttributes(audioAttributes, true)
                        val videoUri = Uri.parse(story.videoUrl)
                        val dataSourceFactory: DataSource.Factory =
                            AppState.getInstance().createDataSourceFactory()
                        val mediaSourceFactory: MediaSourceFactory =
                            ProgressiveMediaSource.Factory(dataSourceFactory)
                        val mediaItem = MediaItem.fromUri(videoUri)
                        val mediaSource: MediaSource = mediaSourceFactory.createMediaSource(mediaItem)
                        viewHolder.simpleExoPlayer!!.setMediaSource(mediaSource, true)
                        viewHolder.simpleExoPlayer!!.prepare()
                        viewHolder.binding.playerView.player = viewHolder.simpleExoPlayer
                        viewHolder.simpleExoPlayer!!.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
                        viewHolder.simpleExoPlayer!!.seekTo(0)
                        // Unlike initVideoPlayer, this player begins playing as soon as it is
                        // ready.
                        viewHolder.simpleExoPlayer!!.setPlayWhenReady(true)
                        if ((context as StoryPlayerActivity).isMuted) {
                            viewHolder.simpleExoPlayer!!.setVolume(0.0f)
                        } else {
                            viewHolder.simpleExoPlayer!!.setVolume(context.audioVolume)
                        }

                        viewHolder.simpleExoPlayer!!.addListener(object : Player.EventListener {

                            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                            }

                            override fun onPlaybackStateChanged(state: Int) {}
                            override fun onLoadingChanged(isLoading: Boolean) {}
                            override fun onIsPlayingChanged(isPlaying: Boolean) {}
                            override fun onIsLoadingChanged(isLoading: Boolean) {}

                            // Errors whose cause's text matches either string stop every player in
                            // the activity; other errors release only this one. Either way the
                            // page is paused, and unless the source failed the same story is
                            // replayed.
                            override fun onPlayerError(error: ExoPlaybackException) {
                                AppLogger.log(tag, "startVideoPlayer onPlayerError: $error")
                                try {
                                    if (error.cause.toString()
                                            .contains("Decoder init failed") || error.cause.toString()
                                            .contains("ExoPlaybackException")
                                    ) {
                                        (context as StoryPlayerActivity).stopAllVideoPlayer()
                                    } else {
                                        releasePlayer(viewHolder)
                                    }
                                    setPlayerPaused(true, viewHolder)
                                    if (error.type != ExoPlaybackException.TYPE_SOURCE) playVideo(viewHolder, position)
                                } catch (e: Exception) {
                                    AppLogger.log(tag, "$e")
                                }
                            }

                            override fun onTimelineChanged(timeline: Timeline, reason: Int) {}
                            // Same loading handling as the listener in initVideoPlayer: buffering
                            // shows the animation, and ready hides it and the thumbnail.
                            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                                when (playbackState) {
                                    Player.STATE_BUFFERING -> {
                                        try {
                                            viewHolder.binding.loadingAnimation.visibility =
                                                View.VISIBLE
                                            viewHolder.binding.loadingAnimation.playAnimation()
                                        } catch (e: Exception) {
                                            AppLogger.log(tag, "$e")
                                        }
                                    }

                                    Player.STATE_READY -> {
                                        try {
                                            viewHolder.binding.loadingAnimation.visibility =
                                                View.INVISIBLE
                                            viewHolder.binding.loadingAnimation.cancelAnimation()
                                            if (viewHolder.binding.avatarImage.visibility == View.VISIBLE) {
                                                viewHolder.binding.avatarImage.visibility = View.GONE

                                            }
                                        } catch (e: Exception) {
                                            AppLogger.log(tag, "$e")
                                        }
                                    }
                                }
                            }
                        })
                    } else if (story.mediaType.equals("image")) {
                        viewHolder.binding.avatarImage.visibility = View.VISIBLE
                        val uri = Uri.parse(story.thumbnailUrl)
                        viewHolder.binding.avatarImage.setImageURI(uri)
                    }
                } catch (e: Exception) {
                    AppLogger.log(tag, "startVideoPlayer $e")
                }
            } else {
                try {
                    // When the player is idle, the held player is released and playVideo re-enters.
                    // With simpleExoPlayer now null, that call takes the build branch.
                    if (viewHolder.simpleExoPlayer!!.playbackState == Player.STATE_IDLE) {
                        releaseVideoPlayer(viewHolder)
                        playVideo(viewHolder, position)
                        return
                    }
                    // Mute is read again on each resume, so a change to the activity's mute flag
                    // made while paused takes effect here.
                    viewHolder.simpleExoPlayer!!.setPlayWhenReady(true)
                    if ((context as StoryPlayerActivity).isMuted) {
                        viewHolder.simpleExoPlayer!!.setVolume(0.0f)
                    } else {
                        viewHolder.simpleExoPlayer!!.setVolume(context.audioVolume)
                    }
                } catch (e: Exception) {
                    AppLogger.log(tag, "$e")
                }
            }
        } catch (e: Exception) {
            AppLogger.log(tag, "startVideoPlayer $e")
        }
    }

    /**
     * Stops the current page. For a video with a player, the player is released and the field
     * cleared. For an image, only the thumbnail is shown. Both stop the seek-bar updates. The page
     * is then paused, which also pauses the progress view. A missing user or story list throws
     * before the pause and is only logged.
     */
    fun stopVideoPlayer(viewHolder: StoryViewHolder) {
        try {
            if (viewHolder.simpleExoPlayer != null && viewHolder.storyUser!!.stories!![viewHolder.storyUser!!.storyIndex].mediaType.equals("video")) {
                AppLogger.log(tag, "stopVideoPlayer")
                viewHolder.simpleExoPlayer!!.stop(true)
                viewHolder.simpleExoPlayer!!.release()
                viewHolder.simpleExoPlayer = null
                viewHolder.binding.avatarImage.visibility = View.VISIBLE
                stopSeekBarUpdates(viewHolder)
            } else if (viewHolder.storyUser!!.stories!![viewHolder.storyUser!!.storyIndex].mediaType.equals("image")) {
                viewHolder.binding.avatarImage.visibility = View.VISIBLE
                stopSeekBarUpdates(viewHolder)
            }
            setPlayerPaused(true, viewHolder)

        } catch (e: Exception) {
            AppLogger.log(tag, "$e")
        }
    }

    /**
     * Opens the menu for the page's user. The label reads mute plus the user's name when isMuted
     * is 0, and the unmuted text plus the name otherwise, each with its own icon. Clicks in the
     * menu report the story, report the user or share, and the two report actions run only while
     * isLoginScreen is set and otherwise close the panel through the listener.
     */
    fun showMoreOptions(viewHolder: StoryViewHolder) {
        try {
            val popupClickListener: ContactPopups.PopupClickListener =
                object : ContactPopups.PopupClickListener {

                    override fun onViewClick(view: View) {
                        try {
                            when (view.id) {

                                // Reporting the story hands the user and the current story index
                                // to the listener.
                                R.id.extraReportStory -> {
                                    if (AppSettings(context).isLoginScreen) {
                                        listener.onStoryUserClicked(viewHolder.storyUser!!,
                                            viewHolder.storyUser!!.storyIndex)
                                    } else {
                                        listener.onStoryPanelClosed()
                                    }
                                }

                                R.id.extraReportStoryUser -> {
                                    try {
                                        if (AppSettings(context).isLoginScreen) {
                                            // The story is paused while the options dialog is
                                            // open, and both confirm and cancel resume it.
                                            setPlayerPaused(true, viewHolder)
                                            AppDialogUtils.showStoryOptionsDialog(context,
                                                viewHolder.storyUser!!.userCode!!,
                                                viewHolder.storyUser!!.name!!,
                                                viewHolder.storyUser!!.stories?.get(viewHolder.storyUser!!.storyIndex)!!._id,
                                                object : PermissionCallback {
                                                    override fun onConfirm() {
                                                        setPlayerPaused(false, viewHolder)
                                                    }

                                                    override fun onCancel() {
                                                        setPlayerPaused(false, viewHolder)
                                                    }
                                                },
                                                StoryActionListener(this@StoryPlayerAdapter, viewHolder)
                                            )
                                        } else {
                                            listener.onStoryPanelClosed()
                                        }
                                    } catch (e: Exception) {
                                        AppLogger.logError(tag, e)
                                    }
                                }

                                R.id.extraShare -> {
                                    try {
                                        val activity = context as StoryPlayerActivity
                                        // The share link carries the user's code. shareDeepLink
                                        // produces the final Uri and passes it to shareStory
                                        // through the callback.
                                        val shareUrl =
                                            "https://app.example/deep-link?shareStory=" + viewHolder.storyUser!!.userCode

                                        AppUtils.shareDeepLink(
                                            activity,
                                            shareUrl) { uri: Uri ->
                                            shareStory(uri, viewHolder)
                                        }
                                    } catch (e: Exception) {
                                        AppLogger.logError(tag, e)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            var text: String = context.getString(R.string.mute)
            val icon: Int
            if (viewHolder.storyUser!!.isMuted == 0) {
                text = context.getString(R.string.mute)
                text = "$text ${viewHolder.storyUser!!.name}"
                icon = R.drawable.story_unmute
            } else {
                text = context.getString(R.string.text_unmuted)
                text = "$text ${viewHolder.storyUser!!.name}"
                icon = R.drawable.story_muted
            }

            // The popup is anchored to secondImage and receives the user's code along with the
            // label, icon and click listener.
            ContactPopups().createTextMenuPopup(context,
                icon,
                text,
                viewHolder.binding.secondImage,
                viewHolder.storyUser!!.userCode!!,
                popupClickListener)
        } catch (e: Exception) {
            AppLogger.logError(tag, e)
        }
    }

    /**
     * Fills the share message with the user's name in place of the name marker and with the
     * generated deep link in place of the template's fixed link, then opens the system chooser for
     * a plain-text ACTION_SEND with the share title as the subject.
     */
    private fun shareStory(uri: Uri, viewHolder: StoryViewHolder) {
        var message =
            "Hi, Set '[[Vi-Tune Name]]' as your video ringtone and make your incoming call experience more lively. Get Vi-Tune now: https://link.example/get"
        message = message.replace("[[Vi-Tune Name]]", viewHolder.storyUser!!.name!!)
        message = message.replace("https://link.example/get", uri.toString())
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, message)
        sendIntent.putExtra(Intent.EXTRA_SUBJECT,
            (context as StoryPlayerActivity).getString(R.string.share_title))
        sendIntent.type = "text/plain"
        (context as StoryPlayerActivity).startActivity(Intent.createChooser(sendIntent,
            "Share " + context.getString(com.jetsynthesys.encryptor.R.string.app_name)))
    }

    /**
     * Pauses or resumes a page as one unit: playWhenReady on the player, when there is one, plus
     * the progress view and the seek-bar updates. For an image story the player is null, so only
     * the progress view and updates change.
     */
    fun setPlayerPaused(isPause: Boolean, viewHolder: StoryViewHolder) {
        try {
            if (isPause) {
                if (viewHolder.simpleExoPlayer != null) {
                    viewHolder.simpleExoPlayer!!.setPlayWhenReady(false)
                }
                viewHolder.binding.storiesProgressView.pause()
                stopSeekBarUpdates(viewHolder)
            } else {
                if (viewHolder.simpleExoPlayer != null) {
                    viewHolder.simpleExoPlayer!!.setPlayWhenReady(true)
                }
                viewHolder.binding.storiesProgressView.resume()
                startSeekBarUpdates(viewHolder)
            }
        } catch (e: Exception) {
            AppLogger.logError(tag, e)
        }
    }

    /**
     * Appends a further batch of pages and notifies only the new range. With 5 existing users and
     * 3 new ones, the notification covers positions 5 to 7 as notifyItemRangeInserted(5, 3).
     */
    fun updateContentList(storyUserListLocal: List<StoryUserListResponse.UsersData>) {
        try {
            if (storyUserList != null) {
                val startLoc = storyUserList!!.size
                storyUserList!!.addAll(storyUserListLocal)
                notifyItemRangeInserted(startLoc, storyUserListLocal.size)
            }
        } catch (e: Exception) {
            AppLogger.log(tag, "updateContentListBeanList $e")
        }
    }

    /**
     * Prepares the views for the story at position before it plays: thumbnail, bottom bar, like
     * icon, seek-bar updates and caption. It reads the story at position directly, not at
     * storyIndex. An index out of range throws and is caught, so none of the later steps run.
     */
    fun resetViewOnStart(viewHolder: StoryViewHolder, position: Int) {
        try {
            if (viewHolder.storyUser != null) {
                val userStoriesDetailsDataList =
                    viewHolder.storyUser!!.stories
                if (userStoriesDetailsDataList != null) {
                    val uri = Uri.parse(userStoriesDetailsDataList[position].thumbnailUrl)
                    viewHolder.binding.avatarImage.setImageURI(uri)
                    // Image stories hide the activity's bottom view and video stories show it; on
                    // the signed-in user's own video, the activity also adjusts its bottom margin.
                    if (userStoriesDetailsDataList[position].mediaType == "image") {
                        (context as StoryPlayerActivity).setBottomViewVisible(false)
                    } else if (userStoriesDetailsDataList[position].mediaType == "video") {
                        (context as StoryPlayerActivity).setBottomViewVisible(true)
                        if (viewHolder.storyUser!!.userCode == sessionManager.userCode){
                            (context as StoryPlayerActivity).updateBottomMargin()
                        }
                    }
                    if (userStoriesDetailsDataList[position].isLiked == 1) {
                        viewHolder.binding.fourthImage.setImageResource(R.drawable.story_liked)
                    } else {
                        viewHolder.binding.fourthImage.setImageResource(R.drawable.story_like)
                    }
                    startSeekBarUpdates(viewHolder)
                    // A caption starts in its shortened form with "..." as the marker; an empty
                    // caption clears the text and makes it non-clickable, so a listener left from
                    // an earlier story has no effect.
                    if (!TextUtils.isEmpty(userStoriesDetailsDataList[position].caption)
                    ) {
                        setExpandableCaption(viewHolder.binding.fourthText,
                            userStoriesDetailsDataList[position].caption,
                            "...",
                            true)
                    } else {
                        viewHolder.binding.fourthText.text = ""
                        viewHolder.binding.fourthText.isClickable = false
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.log(tag, "viewResetOnStart $e")
        }
    }

    override fun getItemCount(): Int {
        return if (storyUserList!!.size > 0) storyUserList!!.size else 0
    }

    /**
     * Releases and clears the holder's player without touching the thumbnail; it is used before
     * building a replacement player and on playback errors.
     */
    fun releasePlayer(viewHolder: StoryViewHolder) {
        try {
            if (viewHolder.simpleExoPlayer != null) {
                viewHolder.simpleExoPlayer!!.stop(true)
                viewHolder.simpleExoPlayer!!.release()
                viewHolder.simpleExoPlayer = null
            }
        } catch (e: Exception) {
            AppLogger.log(tag, "$e")
        }
    }

    /**
     * Deletes a story by id from whichever user holds it and updates the page currently shown.
     * Users are iterated over a snapshot copy, so removing an empty user from the live list does
     * not disturb the loop. When stories remain, playback continues on the page or moves to the
     * next page; when the last story is removed, the listener is told through onOwnStoryClicked.
     * Errors are ignored.
     */
    fun removeStory(storyId: String, currentViewHolder: StoryViewHolder) {
        try {
            storyUserList?.let { list ->
                if (list.isNotEmpty()) {

                    // The snapshot also means a user removed further down is still visited, but
                    // its list is read, not the adapter's positions.
                    val userDataListCopy = list.toList()
                    for (userData in userDataListCopy) {

                        val userStoriesDetailsDataList = userData.stories

                        if (userStoriesDetailsDataList != null) {
                            if (userStoriesDetailsDataList.isNotEmpty()) {

                                for (story in userStoriesDetailsDataList) {
                                    if (story._id == storyId) {
                                        stopVideoPlayer(currentViewHolder)
                                        // Each path after this removal ends in a break, so the
                                        // for-each over this list stops right after the change
                                        // instead of iterating the modified list.
                                        userStoriesDetailsDataList.remove(story)
                                        if (userStoriesDetailsDataList.isNotEmpty()) {
                                            // With 3 stories at index 2, removing one leaves 2,
                                            // and 2 is not below 2, so the page hands off to the
                                            // next user; at index 0 or 1, the story at the current
                                            // index is replayed instead.
                                            if (userData.storyIndex < userStoriesDetailsDataList.size) {
                                                currentViewHolder.setStoryIndex(0)
                                                playVideo(currentViewHolder,currentViewHolder.storyUser!!.storyIndex)
                                            } else {
                                                currentViewHolder.binding.storiesProgressView.setStoriesListener(
                                                    null)
                                                stopSeekBarUpdates(currentViewHolder)
                                                (context as StoryPlayerActivity).scrollToNextStory()
                                            }

                                            // The progress view is reset to the new count, so the
                                            // removed story loses its segment.
                                            currentViewHolder.binding.storiesProgressView.setStoriesCount(
                                                currentViewHolder.storyUser!!.stories!!.size
                                            )

                                            currentViewHolder.binding.firstText.text =
                                                DateFormatUtil.formatServerTime(
                                                    currentViewHolder.storyUser!!.stories!![currentViewHolder.storyUser!!.storyIndex].startDateTime
                                                )

                                            currentViewHolder.binding.fifthText.text =
                                                currentViewHolder.storyUser!!.stories!![currentViewHolder.storyUser!!.storyIndex].viewedCount.toString()
                                            break
                                        }
                                        listener.onOwnStoryClicked(currentViewHolder.storyUser!!)
                                        break
                                    }
                                }
                            } else {
                                // A user whose list was already empty when visited is removed from
                                // the live list and from the view. A user emptied during this call
                                // is not removed here and reaches onOwnStoryClicked instead.
                                val index = list.indexOf(userData)
                                list.remove(userData)
                                notifyItemRemoved(index)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * One page of the player. As an inner class it calls the adapter's methods and reads its
     * listener and context directly. It holds the page's user, whose storyIndex is the current
     * story, its player and the handler and runnable for seek-bar updates, and it receives clicks,
     * progress-view events and the replies to the story-details, story-view and like requests it
     * sends.
     */
    inner class StoryViewHolder(val binding: ItemStoryPlayerBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener,
        ScreenListener,
        LifecycleListener,
        UserStoriesDetailsListener,
        StoryLikeListener,
        StoriesProgressViewWakau.StoriesListener,
        StoryViewListener {
        /**
         * The user shown on this page; replies are applied only while it still matches the user
         * they were requested for.
         */
        var storyUser: StoryUserListResponse.UsersData? = null
        /**
         * Separate from storyUser.storyIndex: setStoryIndex and getStoryIndex read and write only
         * this field, and the methods that choose a story use storyUser.storyIndex.
         */
        private var storyIndex = 0
        /**
         * Null whenever the page has no player. Every release path clears it, and playVideo uses
         * null to decide between building and resuming.
         */
        var simpleExoPlayer: SimpleExoPlayer? = null
        /**
         * A null handler means seek-bar updates are stopped; startSeekBarUpdates creates a new
         * one.
         */
        var handler: Handler? = null
        var runnable: Runnable? = null

        /**
         * Sorts the reply's story list in place by isViewed, so stories with 0 come before those
         * with 1, and returns the index of the first unviewed story, or 0 when every story is
         * viewed. Because the sort moves unviewed stories to the front, any unviewed story is
         * found at index 0. For example, isViewed values 1, 0, 1 sort to 0, 1, 1 and give 0.
         */
        private fun updateStories(userStoriesDetailsResponse: UserStoryDetailsList?): Int {
            var storyIndex = 0
            if (userStoriesDetailsResponse != null) {
                val userStoriesDetailsDataList: MutableList<UserStoryDetailsList.Story?>? =
                    userStoriesDetailsResponse.stories as MutableList<UserStoryDetailsList.Story?>
                if (userStoriesDetailsDataList != null) {
                    // Collections.sort is stable, so stories with the same isViewed value keep the
                    // server's order.
                    Collections.sort(userStoriesDetailsDataList,
                        compareBy<UserStoryDetailsList.Story?> { it?.isViewed })
                    for (i in userStoriesDetailsDataList.indices) {
                        val story = userStoriesDetailsDataList[i]
                        if (story!!.isViewed == 0) {
                            storyIndex = i
                            break
                        }
                    }
                }
            }

            return storyIndex
        }

        fun setStoryIndex(storyIndex: Int) {
            this.storyIndex = storyIndex
        }

        fun getStoryIndex(): Int {
            return storyIndex
        }

        /**
         * Plays the like animation once from its asset and hides the view again when it ends.
         */
        private fun showLikeAnimation() {
            try {
                binding.likeAnimation.visibility = View.VISIBLE
                binding.likeAnimation.setAnimation("like_story_animation.json")
                binding.likeAnimation.playAnimation()
                binding.likeAnimation.loop(false)
                binding.likeAnimation.addAnimatorListener(object :
                    Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        if (binding.likeAnimation != null) {
                            binding.likeAnimation.visibility = View.VISIBLE
                        }
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        if (binding.likeAnimation != null) {
                            binding.likeAnimation.visibility = View.GONE
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            } catch (e: Exception) {
                AppLogger.log(tag, "$e")
            }
        }

        /**
         * Routes clicks by view id: the menu opens the options popup, the close view dismisses the
         * player, and the like layout sends a like or an unlike. Other ids do nothing.
         */
        override fun onClick(view: View?) {
            if (view == null) {
                return
            }
            if (view.id == R.id.storyMenuLayout) {
                showMoreOptions(this)
            } else if (view.id == R.id.close_story) {
                listener.onDialogDismissed()
            } else if (view.id == R.id.story_like_layout) {
                if (storyUser == null) {
                    return
                }
                val userStoriesDetailsDataList =
                    storyUser!!.stories ?: return
                // The requested value is the opposite of the stored one: an unliked story (0)
                // sends 1 and a liked one sends 0. The stored flag changes only when
                // onStoryLikeSuccess reports success.
                val likeValue = if (userStoriesDetailsDataList[storyUser!!.storyIndex].isLiked == 0) 1 else 0
                // Likes are sent, and logged to analytics, only while isLoginScreen is set;
                // otherwise the tap does nothing.
                if (AppSettings(context).isLoginScreen) {
                    try {
                        StoryEvents.storyClickLikeUnlike(
                            context,
                            sessionManager.userCode,
                            storyUser!!.userCode,
                            StoryPlayerActivity.sourceScreenName,
                            userStoriesDetailsDataList[storyUser!!.storyIndex]._id,
                            userStoriesDetailsDataList[storyUser!!.storyIndex].mediaType,
                            if (storyUser!!.isMuted == 1) "Yes" else "No",
                            if (likeValue == 0) "Like" else "UnLike"
                        )
                    } catch (e: Exception) {
                        AppLogger.logError(tag, e)
                    }
                    // This holder is the StoryLikeListener, so the reply arrives in
                    // onStoryLikeSuccess or onStoryLikeFailure.
                    ApiCallManager.getInstance(context)!!
                        .callStoryLike(
                            storyUser!!.userCode!!,
                            userStoriesDetailsDataList[storyUser!!.storyIndex]._id,
                            likeValue,
                            this)
                }
            }
        }

        override fun onFailureUserStoriesDetails(msg: String, position: Int) {}
        /**
         * Applies a story-details reply only if the holder still shows the user it was requested
         * for, since a recycled holder may have moved on. The list is sorted by updateStories
         * before being copied, so the copy keeps the unviewed-first order. initVideoPlayer with 0
         * then makes the first story current and prepares its paused player.
         */
        override fun onSuccessUserStoriesDetails(
            userStoriesDetailsResponse: UserStoryDetailsList,
            userCode: String,
            position: Int,
            usersData: StoryUserListResponse.UsersData?,
        ) {
            if (storyUser != null && storyUser!!.userCode == userCode) {
                storyUser!!.storyIndex = updateStories(userStoriesDetailsResponse)
                storyUser!!.stories=ArrayList(userStoriesDetailsResponse.stories)
                updateStoryCount(this)
                initVideoPlayer(this, 0)
            }
        }

        /**
         * Requests a user's stories only when none are loaded; an empty but non-null list is not
         * fetched again. The reply comes back through onSuccessUserStoriesDetails.
         */
        fun loadStoriesIfNeeded() {
            if (storyUser != null && storyUser!!.stories == null) {
                ApiCallManager.getInstance(context)!!
                    .getUserStories(storyUser!!.userCode!!, 0, this)
                AppLogger.logDebug(StoryListAdapter.getTag(),
                    "getUserStoriesList : StoryPlayerAdapter callUserStoriesDetailsAPIs")
            }
        }

        /**
         * Wires the page's clicks each time it is bound, replacing earlier listeners, so the
         * add-story callbacks report the newest bind position.
         */
        fun bindClickListeners(position: Int) {
            binding.thirdOverlayFrame.setOnClickListener(this)
            binding.firstOverlayFrame.setOnClickListener(this)
            binding.topFrame.setOnClickListener(this)
            binding.thirdText.setOnClickListener { view: View? ->
                AppUtils.disableTemporarily(binding.thirdText)
                listener.onClickAddStory(position)
            }

            // The touch handler returns true, so the image consumes every touch event it receives,
            // and each event calls onClickAddStory.
            binding.firstImage.setOnTouchListener { view: View?, motionEvent: MotionEvent? ->
                AppUtils.disableTemporarily(binding.firstImage)
                listener.onClickAddStory(position)
                true
            }

            // Progress-view events for this page (onNext, onPrev, onComplete, playNextVideo) come
            // to this holder until playNextStory or removeStory clears the listener at the end of
            // the user's stories.
            binding.storiesProgressView.setStoriesListener(this)
            // Touches on the video surface are interpreted by StoryTapListener, which gets the
            // adapter, this holder and the context.
            binding.playerView.setOnTouchListener(StoryTapListener(this@StoryPlayerAdapter,
                this,
                context))
        }

        /**
         * Called when a segment finishes by itself: it logs an auto-play event with the story
         * count and then advances exactly as onNext does.
         */
        override fun playNextVideo(position: Int) {
            AppLogger.log(tag, "playNextVideo")
            try {
                StoryEvents.autoPlayStory(
                    context,
                    sessionManager.userCode,
                    storyUser!!.stories!!.size.toString()
                )
            } catch (e: Exception) {
                AppLogger.logError(tag, e)
            }

            playNextStory(this, position)
        }

        override fun onPrev() {
            AppLogger.log(tag, "onPrev")
            playPreviousStory(this)
        }

        override fun onNext(mPosition: Int) {
            AppLogger.log(tag, "onNext")
            playNextStory(this, mPosition)
        }

        /**
         * Only logs; reaching the end of a user's stories is handled in playNextStory.
         */
        override fun onComplete() {
            AppLogger.log(tag, "onComplete")
        }

        /**
         * Marks the current story as viewed once the server accepts the view. isSeenCount rises
         * only on the change from 0 to 1, so a repeated view report for the same story is not
         * counted twice.
         */
        override fun onSuccessStoryView(
            storyLikeResponse: StoryLikeResponse,
            position: Int,
        ) {
            AppLogger.log(tag, "onSuccessStoryView $storyLikeResponse")
            if (storyUser != null) {
                val userStoriesDetailsDataList =
                    storyUser!!.stories
                if (userStoriesDetailsDataList != null) {
                    if (userStoriesDetailsDataList[storyUser!!.storyIndex].isViewed == 0) {
                        userStoriesDetailsDataList[storyUser!!.storyIndex].isViewed = 1
                        storyUser!!.isSeenCount = storyUser!!.isSeenCount + 1
                    }
                    CoroutineScope(Dispatchers.Main).launch {
                    }
                }
            }
        }

        override fun onFailureStoryView(msg: String, position: Int) {
            AppLogger.log(tag, "onFailureStoryView $msg")
        }

        /**
         * Flips the stored like flag after the server confirms and updates the icon. A change to
         * liked also plays the like animation.
         */
        override fun onStoryLikeSuccess(
            storyLikeResponse: StoryLikeResponse,
            position: Int,
        ) {
            if (storyUser == null) {
                return
            }
            val userStoriesDetailsDataList =
                storyUser!!.stories ?: return
            val like = if (userStoriesDetailsDataList[storyUser!!.storyIndex].isLiked == 0) 1 else 0
            userStoriesDetailsDataList[storyUser!!.storyIndex].isLiked = like
            if (like == 1) {
                showLikeAnimation()
                binding.fourthImage.setImageResource(R.drawable.story_liked)
            } else {
                binding.fourthImage.setImageResource(R.drawable.story_like)
            }
        }

        override fun onStoryLikeFailure(
            msg: String,
            position: Int,
        ) {
            AppLogger.log(tag, "onFailureStoryLike: $msg")
        }


    }

    /**
     * Exposes the callback the adapter was created with, for helpers such as StoryTapListener and
     * StoryActionListener.
     */
    fun getListener(): StoryActionCallback {
        return listener
    }

    /**
     * Returns the adapter's own backing list, not a copy, so later changes from setStoryUserList,
     * updateContentList and removeStory are visible through it.
     */
    fun getStoryUserList(): List<StoryUserListResponse.UsersData> {
        return storyUserList!!
    }
}

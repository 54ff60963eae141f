/*
 * Plays a looping video-tune preview inside a call-screen layout and lets the user apply that tune
 * as a video ringtone, either for all contacts or for contacts picked on a later screen. onCreate
 * reads the intent extras, builds the player and wires the two action buttons. Users who are not
 * logged in go through the login and OTP screens first, and setForContacts records which action to
 * resume afterwards. Setting a tune either reuses a locally stored copy or starts
 * SingleTuneDownloadService with an update flag. The service's progress returns as local
 * broadcasts to statusReceiver, which updates the toolbar rows, opens contacts, logs analytics or
 * closes the screen.
 */
package `in`.weldalix.vitunes.view.activity

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.binding.PlayerViewBinding
import app.binding.SettingsBinding
import app.callback.ConfirmDialogListener
import app.callback.PermissionCallback
import app.common.AppDialogUtils
import app.common.AppLogger
import app.common.CallLogConstants
import app.common.DateFormatUtil
import app.config.DBManager
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import api.ApiCallManager
import api.AppState
import analytics.moengage.MoEAnalyticsHelper
import analytics2.MoengagePageEvents
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.base.BasePermissionActivity
import `in`.weldalix.vitunes.base.ViewModelFactory
import `in`.weldalix.vitunes.model.ContentListBean
import `in`.weldalix.vitunes.model.apimodel.response.MyTunesResponse
import `in`.weldalix.vitunes.model.dbmodel.ContactInfo
import `in`.weldalix.vitunes.model.dbmodel.VideoInfo
import `in`.weldalix.vitunes.service.ChannelDownloadService
import `in`.weldalix.vitunes.service.SingleTuneDownloadService
import `in`.weldalix.vitunes.util.AppUtils
import `in`.weldalix.vitunes.view.viewmodel.DialerOptionViewModel
import app.data.ContactRepository
import app.data.DatabaseProvider

/**
 * The two type arguments are the binding and view-model types that this activity builds in
 * createBinding and createViewModel.
 */
class SetVideoRingtonePreviewActivity :
    BasePermissionActivity<PlayerViewBinding, DialerOptionViewModel>() {
    /**
     * Log tag for most AppLogger calls in this activity.
     */
    private val tag = "SetVideoRingtonePreviewActivity"

    // -- Variables --
    private var player: SimpleExoPlayer? = null
    /**
     * Comes from the "videoUrl" extra. It is both the player source and the download URL; when it
     * is null no player is built and every player?.let below does nothing.
     */
    private var videoUrl: String? = null
    /**
     * From the "videoInfo" extra. Several paths unwrap it with !!, so an absent extra throws
     * inside their try blocks and that step is skipped.
     */
    private var videoInfo: VideoInfo? = null
    /**
     * The content item being previewed. Its _id is the key for the downloaded-copy lookup and for
     * the service extras. It must be non-null before either button is used, because
     * checkNetworkAndSetRingtone unwraps it outside any try.
     */
    private var contentDataBean: ContentListBean? = null

    /**
     * Receives the result of ContactsActivity, opened from openContactPicker and from
     * statusReceiver. RESULT_OK closes the preview, and any other result leaves it open. It is
     * registered as a property initializer, so registration happens during construction, before
     * the activity starts.
     */
    var contactsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            finish()
        }
    }

    // Counts finished loops of the preview and asks the user after the fifth one
    private fun promptAfterRepeats() {
        // Called from the player listener after each loop ends. The count rises even when the
        // player is null, and it is only reset by the positive button.
        clickCount++
        AppLogger.debug(tag, "Count: $clickCount")

        if (player == null) return

        // Worked trace: the fifth ended loop gives clickCount 5 and shows the dialog. After
        // onDismiss, clickCount stays at 5 or more, so the sixth loop prompts again. After
        // onPositiveClick the count is 0, so five more loops are needed.
        if (clickCount >= 5 && !dialogShown) {
            dialogShown = true

            // The listener has already restarted the loop with seekTo(0) and playWhenReady true
            // before calling here, so this pause overrides that restart while the dialog is up.
            player!!.playWhenReady = false

            AppDialogUtils.showSingleButtonDialog(
                this,
                getString(R.string.approval_process),
                getString(R.string.replay),
                getString(R.string.submit),
                object : ConfirmDialogListener {
                    // The negative button leaves dialogShown true and playback paused, so this prompt
                    // is not raised again while the activity lives.
                    override fun onNegativeClick() {}

                    // Clears the guard without touching clickCount and resumes only a player that
                    // is not already playing.
                    override fun onDismiss() {
                        dialogShown = false
                        player?.let {
                            if (!it.isPlaying) {
                                it.playWhenReady = true
                            }
                        }
                    }

                    // Restarts the five-loop countdown and resumes playback.
                    override fun onPositiveClick() {
                        clickCount = 0
                        dialogShown = false
                        player?.playWhenReady = true
                    }
                }
            )
        }
    }

    // -- State --
    private var clickCount = 0
    /**
     * Guards against stacking a second prompt while one is open; set in promptAfterRepeats and
     * cleared by the dismiss and positive callbacks.
     */
    private var dialogShown = false
    // True only when the last startDownloadService call actually started the service.
    private var downloadStarted = false
    /**
     * Records which button sent the user to login: true from timeText (set the tune directly),
     * false from durationText (pick contacts). otpLauncher reads it when OTP finishes with "done".
     */
    private var setForContacts = false

    /**
     * Asks DBManager whether this item's _id is stored as a downloaded video for the current user
     * number. Both openContactPicker and downloadVideo branch on this answer.
     */
    private fun isSongDownloaded(
        context: Context,
        item: ContentListBean
    ): Boolean {
        val isDownloaded = DBManager.getInstance(context).isVideoDownloaded(
            "VideoInfo",
            "videoId",
            item._id,
            userPrefs.userNumber
        )
        return isDownloaded
    }

    // -- Activity Lifecycle --
    override fun onCreate(savedInstanceState: Bundle?) {
        // Order matters: readIntentExtras fills videoUrl before initPlayer reads it, and
        // setClickListener needs the views that initPlayer configures.
        super.onCreate(savedInstanceState)
        readIntentExtras()
        initPlayer()
        setClickListener()

        // statusReceiver is a property initialized during construction, so it exists here. It is
        // paired with the unregister call in onDestroy, so status broadcasts only reach this
        // screen between those two calls.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            statusReceiver,
            IntentFilter("processDownloadingTuneStatus")
        )
    }

    // Results for login/otp
    private val loginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // Only a RESULT_OK with data goes on to OTP; a cancelled login does nothing. Missing
            // extras default to an empty number, consent true and an empty source screen.
            val data = result.data
            if (data != null) {
                var mobileNumber = ""
                if (data.hasExtra("mobile_number")) mobileNumber =
                    data.getStringExtra("mobile_number")!!
                var whatsappConsent = true
                if (data.hasExtra("whatsappConsent")) whatsappConsent =
                    data.getBooleanExtra("whatsappConsent", true)
                var loginSourceScreen = ""
                if (data.hasExtra("login_source_screen")) loginSourceScreen =
                    data.getStringExtra("login_source_screen")!!
                // Forwards the values under the same keys so the OTP screen gets what the login
                // screen returned.
                launchOtp(mobileNumber, whatsappConsent, loginSourceScreen)
            }
        }
    }

    /**
     * Only two OTP outcomes are acted on, "done" and "edit_number", compared ignoring case.
     * Anything else, or a missing or empty type, leaves the screen as it is, and any exception is
     * only logged.
     */
    private val otpLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        try {
            if (result.resultCode == RESULT_OK && result.data != null) {
                if (result.data!!.hasExtra(CallLogConstants.typeKey)) {
                    if (!TextUtils.isEmpty(result.data!!.getStringExtra(CallLogConstants.typeKey))) {
                        val status = result.data!!.getStringExtra(CallLogConstants.typeKey)!!
                        if (status.equals("done", ignoreCase = true)) {
                            // Continues only if userPrefs now reports the user as logged in.
                            // setForContacts then chooses between setting the tune directly
                            // without keeping previous assignments and opening the contact picker.
                            if (userPrefs.isLoginScreen) {
                                if (setForContacts) {
                                    checkNetworkAndSetRingtone(false)
                                } else {
                                    openContactPicker()
                                }
                            }
                        } else if (status.equals("edit_number", ignoreCase = true)) {
                            // Sends the user back to login, whose result returns through
                            // loginLauncher to OTP again, so this can repeat until OTP reports
                            // "done" or is cancelled.
                            launchLogin("RecentContactAddStory")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.warning("MainDialerActivity", "" + e)
        }
    }


    /**
     * Opens EnterOtpActivity through otpLauncher so its result comes back to the handler above;
     * the transition override follows the launch.
     */
    fun launchOtp(
        mobileNumber: String?,
        whatsappConsent: Boolean,
        loginSourceScreen: String?
    ) {
        try {
            val intent = Intent(this, EnterOtpActivity::class.java).apply {
                putExtra("mobile_number", mobileNumber)
                putExtra("whatsappConsent", whatsappConsent)
                putExtra("login_source_screen", loginSourceScreen)
            }
            otpLauncher.launch(intent)
            overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim)
        } catch (e: Exception) {
            AppLogger.error(tag, e)
        }
    }

    /**
     * Handles the "processDownloadingTuneStatus" broadcasts. The "status" extra picks Started,
     * Completed or interrupted, and "updateFlag" picks the UI branch. The flags match those passed
     * to startDownloadService ("btn_set_vi_tune_new", "updateForAll", "keepPrevious") plus others.
     * A null status matches none of them, because Kotlin's nullable equals only equates null with
     * null.
     */
    private val statusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action.equals("processDownloadingTuneStatus", ignoreCase = true)) {
                val status = intent.getStringExtra("status")
                val songName = intent.getStringExtra("songName")
                val flag = intent.getStringExtra("updateFlag")


                // Shows the processing row only for a non-null flag other than "updateForAll". For
                // example, "keepPrevious" shows "processing", while "updateForAll" or a null flag
                // changes nothing.
                if (status.equals("Started", ignoreCase = true)) {
                    if (flag != null) {
                        if (!flag.equals("updateForAll")) {
                            binding.toolbar.progressBar.visibility = View.GONE
                            binding.toolbar.statusText.text = resources.getString(R.string.processing)
                            binding.toolbar.progressRow.visibility = View.VISIBLE
                            binding.toolbar.doneRow.visibility = View.GONE
                            binding.toolbar.cancelButton.visibility = View.GONE
                        }
                    }
                } else if (status.equals("Completed", ignoreCase = true)) {
                    // Announces "cancel_tune" locally before any UI change, on every Completed
                    // status.
                    val i = Intent("cancel_tune")
                    i.action = "cancel_tune"
                    LocalBroadcastManager.getInstance(context).sendBroadcast(
                        i
                    )
                    // Common completed state: the progress and done rows are shown and the spinner
                    // and cancel button are hidden. The flag branches below then adjust the texts.
                    binding.toolbar.progressBar.visibility = View.GONE
                    binding.toolbar.progressRow.visibility = View.VISIBLE
                    binding.toolbar.doneRow.visibility = View.VISIBLE
                    binding.toolbar.cancelButton.visibility = View.GONE
                    // A null flag fails every equals check here and falls to the final else, so it
                    // is treated as set-for-all, including the analytics.
                    if (flag.equals("SetForIndividual", ignoreCase = true)) {
                        binding.toolbar.actionText.visibility = View.GONE
                    } else if (flag.equals("SetForIndividualContact", ignoreCase = true)) {
                        // Html.fromHtml renders the song name in bold inside the status line.
                        val done = "Processing complete. <b>$songName</b> can be found in Saved Tunes section"
                        binding.toolbar.statusText.text = Html.fromHtml(done)
                        binding.toolbar.actionText.setTextColor(
                            resources.getColor(
                                com.privomex.videotrim.R.color.orange_postcall
                            )
                        )
                        binding.toolbar.actionText.text = resources.getString(R.string.view)

                        binding.toolbar.actionText.visibility = View.VISIBLE
                        binding.toolbar.secondaryText.visibility = View.GONE
                    } else if (flag.equals("SetForExploreContact", ignoreCase = true)) {
                        val done = "Processing complete. <b>$songName</b> can be found in Saved Tunes section"
                        binding.toolbar.statusText.text = Html.fromHtml(done)
                        binding.toolbar.actionText.setTextColor(
                            resources.getColor(
                                com.privomex.videotrim.R.color.orange_postcall
                            )
                        )
                        binding.toolbar.actionText.text = resources.getString(R.string.view)
                        binding.toolbar.actionText.visibility = View.VISIBLE
                        binding.toolbar.secondaryText.visibility = View.GONE
                    } else if (flag.equals("btn_set_vi_tune_new", ignoreCase = true)) {
                        // Flag from checkNetworkAndSetRingtone and openContactPicker. It marks the
                        // reward as shown and, once the tune is stored locally, opens
                        // ContactsActivity with the same extras that openContactPicker sends. If
                        // the tune is not stored yet, nothing more happens.
                        binding.toolbar.progressRow.visibility = View.GONE
                        try {
                            userPrefs.isVideoRewardShown = true
                            val itemExists = isSongDownloaded(
                                this@SetVideoRingtonePreviewActivity,
                                contentDataBean!!
                            )
                            if (itemExists) {
                                val activityIntent = Intent(
                                    this@SetVideoRingtonePreviewActivity,
                                    ContactsActivity::class.java
                                )
                                activityIntent.putExtra("video_id", contentDataBean!!._id)
                                if (itemExists) {
                                    val videoLocalUrl =
                                        DBManager.getInstance(this@SetVideoRingtonePreviewActivity)
                                            .getVideoLocalUrlById(contentDataBean!!._id)
                                    activityIntent.putExtra("video_url", videoLocalUrl)
                                }

                                activityIntent.putExtra("video_title", contentDataBean!!.musicTitle)
                                activityIntent.putExtra(
                                    "video_thumbImage",
                                    contentDataBean!!.thumbnailURL
                                )
                                var categoryName = ""
                                // Takes the first category. An empty list throws here, and the
                                // catch below logs it instead of opening contacts.
                                if (contentDataBean!!.category != null) categoryName =
                                    contentDataBean!!.category!!.get(0)
                                activityIntent.putExtra("video_category", categoryName)
                                activityIntent.putExtra("come_from_myplaytune", true)
                                activityIntent.putExtra("is_for_block_user", 0)
                                // A RESULT_OK from ContactsActivity then closes this screen
                                // through contactsLauncher.
                                contactsLauncher.launch(activityIntent)
                                overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim)

                            }
                        } catch (e: java.lang.Exception) {
                            AppLogger.warning(tag, "onBindViewHolder $e")
                        }

                    } else {
                        // Reached by "updateForAll", "keepPrevious", a null flag or any unlisted
                        // flag. AppState.videoInfo was set by startDownloadService. Each analytics
                        // call has its own try, so one failure does not skip the others.
                        val done = "<b>$songName</b> set for all contacts"
                        binding.toolbar.statusText.text = Html.fromHtml(done)
                        binding.toolbar.actionText.setTextColor(
                            resources.getColor(
                                com.privomex.videotrim.R.color.orange_postcall
                            )
                        )
                        binding.toolbar.actionText.text = resources.getString(R.string.view)
                        binding.toolbar.actionText.visibility = View.VISIBLE
                        binding.toolbar.secondaryText.visibility = View.GONE
                        val info = AppState.getInstance().videoInfo
                        try {
                            MoengagePageEvents.trackSetVideoRingtone(
                                context,
                                userPrefs.userCode,
                                "Set for All",
                                songName,
                                info!!.videoId,
                                contentDataBean!!.category,
                                contentDataBean!!.subCategory,
                                "Video Ringtone Preview"
                            )
                        } catch (e: Exception) {
                            AppLogger.error(tag, e)
                        }
                        try {
                            MoEAnalyticsHelper
                                .setUserAttribute(applicationContext, "Video Ringtone Applied", "Y")
                        } catch (e: Exception) {
                            AppLogger.error(tag, e)
                        }
                        try {
                            MoEAnalyticsHelper.setUserAttribute(
                                applicationContext,
                                "LastDate_Video Ringtone Applied",
                                DateFormatUtil.formatDate(System.currentTimeMillis())
                            )
                        } catch (e: Exception) {
                            AppLogger.error(tag, e)
                        }
                    }

                    // finish() only schedules closing, so the gallery broadcast below is still
                    // sent for these flags, and for every other Completed flag as well.
                    if (flag.equals("updateForAll", ignoreCase = true) || flag.equals(
                            "keepPrevious",
                            ignoreCase = true
                        )
                    ) {
                        finish()
                    }
                    // Tells the "gallery_uploaded_video_receiver" listeners to refresh after every
                    // completed download.
                    val intent = Intent("gallery_uploaded_video_receiver")
                    intent.action = "gallery_uploaded_video_receiver"
                    intent.putExtra("PrefrenceViewUpdate", "preferenceViewUpdate")
                    LocalBroadcastManager.getInstance(this@SetVideoRingtonePreviewActivity).sendBroadcast(
                        intent
                    )
                } else if (status.equals("interrupted", ignoreCase = true)) {
                    // An interrupted download only shows a snackbar; no state or flag here is
                    // reset.
                    AppUtils.showSnackbar(
                        this@SetVideoRingtonePreviewActivity,
                        binding.rootView,
                        this@SetVideoRingtonePreviewActivity.getString(R.string.success),
                        this@SetVideoRingtonePreviewActivity.getString(R.string.download_interrupted),
                        NoOpDialogListener()
                    )
                }
            }
        }
    }

    /**
     * Empty PermissionCallback for the interrupted snackbar, where neither button needs an action.
     */
    class NoOpDialogListener : PermissionCallback {
        override fun onConfirm() {
        }
        override fun onCancel() {
        }
    }
    /**
     * Nothing to bind here; the views are set up from onCreate through initPlayer and
     * setClickListener.
     */
    override fun bindViews() {}

    override fun createBinding(): PlayerViewBinding {
        return PlayerViewBinding.inflate(layoutInflater)
    }

    /**
     * Builds ContactRepository over the database from the application context and hands it to
     * ViewModelFactory. ViewModelProvider keyed to this activity returns the same instance across
     * configuration changes.
     */
    override fun createViewModel(): DialerOptionViewModel {
        val dao = DatabaseProvider.getDatabase(ViTunesApplication.getInstance().applicationContext)
        val repository = ContactRepository(dao)
        val factory = ViewModelFactory(repository)
        return ViewModelProvider(this, factory).get(DialerOptionViewModel::class.java)
    }

    /**
     * Each extra is optional: a missing key leaves its field null, and any exception is swallowed
     * with the fields left as they were.
     */
    private fun readIntentExtras() {
        try {
            if (intent.hasExtra("videoInfo")) {
                videoInfo = intent.getParcelableExtra<VideoInfo>("videoInfo")
            }
            if (intent.hasExtra("videoUrl")) {
                videoUrl = intent.getStringExtra("videoUrl")
            }
            if (intent.hasExtra("contentDataBean")) {
                contentDataBean = intent.getParcelableExtra<ContentListBean>("contentDataBean")
            }
        } catch (_: Exception) {
        }
    }

    /**
     * icon closes the screen, timeText sets the tune (or continues) and durationText picks
     * contacts.
     */
    private fun setClickListener() {
        binding.icon.setOnClickListener { v: View? -> finish() }
        // Logged in: set directly without keeping previous assignments. Logged out with no reward
        // shown: the confirm dialog handled by ContinueDialogListener, with no login. Logged out
        // after the reward: login, then a direct set once OTP is done.
        binding.timeText.setOnClickListener { v: View? ->

            if (!userPrefs.isLoginScreen) {
                if (!userPrefs.isVideoRewardShown) {
                    AppDialogUtils.showConfirmCancelDialog(
                        this, ContinueDialogListener(
                            this
                        )
                    )
                } else {
                    setForContacts = true
                    launchLogin("SetVideoRingtone")
                }
            } else {
                checkNetworkAndSetRingtone(false)
            }
        }

        // Logged in: open the picker at once. Otherwise login first, with setForContacts false so
        // OTP "done" leads to the picker. This button is hidden when initPlayer finds the user
        // logged out with no reward shown.
        binding.durationText.setOnClickListener { v: View? ->
            if (userPrefs.isLoginScreen) {
                openContactPicker()
            } else {
                setForContacts = false
                launchLogin("SetVideoRingtone")
            }
        }
    }

    /**
     * handled lets onDismiss act only when no button has acted yet, while the cancel and OK
     * buttons always act. The listener holds the activity for the life of the dialog.
     */
    private class ContinueDialogListener internal constructor(private val activity: SetVideoRingtonePreviewActivity) :
        ConfirmDialogListener {
        private var handled = false
        override fun onNegativeClick() {
            handled = true
            // Cancel picks contacts; dismiss and OK set the tune keeping previous
            // assignments.
            activity.openContactPicker()
        }

        override fun onDismiss() {
            if (!handled) {
                handled = true
                activity.checkNetworkAndSetRingtone(true)
            }
        }

        override fun onPositiveClick() {
            handled = true
            activity.checkNetworkAndSetRingtone(true)
        }
    }

    /**
     * The entry point for setting the tune. keepPrevious is true only from
     * ContinueDialogListener's OK and dismiss; the button and OTP paths pass false. Without a
     * network only a toast is shown.
     */
    private fun checkNetworkAndSetRingtone(
        keepPrevious: Boolean
    ) {
        if (AppUtils.isNetworkConnected(this)) {
            downloadVideo(
                videoInfo,
                videoUrl,
                contentDataBean!!,
                "btn_set_vi_tune_new", keepPrevious
            )
        } else {
            AppUtils.showToast(this, getString(R.string.err_no_internet_connected))
        }
    }

    /**
     * Picks one of two paths. A tune already stored locally opens ContactsActivity with its local
     * URL. Otherwise a download starts with the "btn_set_vi_tune_new" flag, and statusReceiver
     * opens contacts once it completes. Either way a history record is then built. An exception at
     * any step logs and skips the rest, leaving earlier steps done.
     */
    private fun openContactPicker() {
        try {
            val itemExists = isSongDownloaded(
                this@SetVideoRingtonePreviewActivity,
                contentDataBean!!
            )
            if(itemExists) {
                // Once set, initPlayer keeps durationText visible on later launches and timeText
                // goes to login instead of the confirm dialog.
                userPrefs.isVideoRewardShown = true
                val intent = Intent(this, ContactsActivity::class.java)
                intent.putExtra("video_id", contentDataBean!!._id)
                if(itemExists) {
                    val videoLocalUrl = DBManager.getInstance(
                        this@SetVideoRingtonePreviewActivity
                    ).getVideoLocalUrlById(contentDataBean!!._id)
                    intent.putExtra("video_url", videoLocalUrl)
                }
                intent.putExtra("video_title",contentDataBean!!.musicTitle)
                intent.putExtra("video_thumbImage", contentDataBean!!.thumbnailURL)
                var categoryName = ""
                if (contentDataBean!!.category!= null) categoryName = contentDataBean!!.category!!.get(0)
                intent.putExtra("video_category", categoryName)
                intent.putExtra("come_from_myplaytune", true)
                intent.putExtra("is_for_block_user",0)
                contactsLauncher.launch(intent)
                overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim)
            }else {

                if (AppUtils.isNetworkConnected(this)){
                    // The user's number is stamped on the shared VideoInfo before
                    // startDownloadService stores it in AppState.
                    videoInfo!!.userMobile = userPrefs.userNumber
                    startDownloadService(videoInfo!!, videoUrl!!, "btn_set_vi_tune_new", contentDataBean!!)
                } else {
                    AppUtils.showToast(this, getString(R.string.err_no_internet_connected))
                }
            }

            AppLogger.debug(tag, "Download Video URL: $videoUrl")
            // Copies the item's fields into the record used for the user's tune history.
            val myTunesResponseDataBean = MyTunesResponse.DataBean.ContentDataBean()
            myTunesResponseDataBean.setContentId(videoInfo!!.videoId)
            myTunesResponseDataBean.setThumbnailURL(videoInfo!!.videoThumbImage)
            myTunesResponseDataBean.setContentTitle(contentDataBean!!.musicTitle)
            myTunesResponseDataBean.setUserCode(userPrefs.userCode)
            myTunesResponseDataBean.setContentURL(videoUrl)
            myTunesResponseDataBean.setDownloadUrl(videoUrl)
            myTunesResponseDataBean.setDbType("wakau")
            myTunesResponseDataBean.setLanguage(contentDataBean!!.language)
            myTunesResponseDataBean.setContentDescription(contentDataBean!!.contentDescription)
            myTunesResponseDataBean.setVideoHeight(contentDataBean!!.videoHeight)
            myTunesResponseDataBean.setVideoWidth(contentDataBean!!.videoWidth)
            myTunesResponseDataBean.setCategory(contentDataBean!!.category)
            myTunesResponseDataBean.setStatus(contentDataBean!!.status!!)
            myTunesResponseDataBean.setContentUsercode(contentDataBean!!.userCode)
            myTunesResponseDataBean.setMusicTitle(contentDataBean!!.musicTitle)
            myTunesResponseDataBean.setUserName(contentDataBean!!.userName)
            myTunesResponseDataBean.setViLikecount(contentDataBean!!.viLikeCount)
            myTunesResponseDataBean.setShareCount(contentDataBean!!.shareCount)
            // isViLiked must be a numeric string, for example "1" becomes 1. Anything else throws
            // NumberFormatException, and the history step below is skipped.
            myTunesResponseDataBean.setIsViLike(Integer.parseInt(contentDataBean!!.isViLiked!!))
            myTunesResponseDataBean.setViewCount(contentDataBean!!.viewCount)
            // Only a logged-in user gets a record. A stored tune is added to history now; a
            // pending download leaves the record in AppState.myTunesContent.
            if (userPrefs.isLoginScreen) {
                if (itemExists) {
                    val api = ApiCallManager.getInstance(this@SetVideoRingtonePreviewActivity)!!
                    api.addToHistory(myTunesResponseDataBean)
                } else {
                    AppState.getInstance()
                        .myTunesContent = myTunesResponseDataBean
                }
            }
        } catch (e: Exception) {
            AppLogger.warning(tag, "onBindViewHolder $e")
        }
    }

    private fun initPlayer() {
        // videoTimeCount is compared against layout resource ids below, so it holds one.
        val timeCount = userPrefs.videoTimeCount
        var layoutResId = R.layout.layout_call_screen_incoming_1

        // Only the call-screen layouts 2 to 6 stored in userPrefs are honoured. Any other
        // value, including the default, falls back to layout 1.
        when (timeCount) {
            R.layout.layout_call_screen_incoming_2,
            R.layout.layout_call_screen_incoming_3,
            R.layout.layout_call_screen_incoming_4,
            R.layout.layout_call_screen_incoming_5,
            R.layout.layout_call_screen_incoming_6 -> layoutResId = timeCount
        }

        // Passing frameContainer as the root attaches the inflated call-screen layout to it.
        View.inflate(
            this, layoutResId,
            binding.frameContainer
        )

        videoUrl?.let { url ->
            val dataSourceFactory = DefaultDataSourceFactory(
                this, Util.getUserAgent(
                    this, "mediaPlayerSample"
                )
            )

            val uri = Uri.parse(url)
            val mediaSource: MediaSource =
                if (uri.toString().substring(uri.toString().lastIndexOf(".")).contains("mp4")) {
                    ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
                } else {
                    HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
                }

            // Inside apply, this is the new player. It is bound to playerView with zoom resizing,
            // set to play when ready and given the chosen source.
            player = SimpleExoPlayer.Builder(this).build().apply {
                binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                binding.playerView.player = this
                playWhenReady = true
                setMediaSource(mediaSource)
                binding.playerView.visibility = View.VISIBLE

                addListener(object : Player.EventListener {
                    override fun onIsPlayingChanged(isPlaying: Boolean) {}

                    // Loops the preview and counts each finished run
                    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                        try {
                            // Loops by hand: when playback ends it seeks to the start, resumes and
                            // then counts the run in promptAfterRepeats, which may pause it again.
                            if (playbackState == Player.STATE_ENDED && player != null) {
                                player!!.seekTo(0)
                                player!!.playWhenReady = true
                                promptAfterRepeats()
                            }
                        } catch (e: Exception) {
                            AppLogger.warning(tag, e.toString())
                        }
                    }
                })
            }
        }

        // Matches the timeText branch that shows the confirm dialog: without login or reward there
        // is a single continue button.
        if (!userPrefs.isLoginScreen && !userPrefs.isVideoRewardShown) {
            binding.durationText.visibility = View.GONE
            binding.timeText.setText(R.string.continue_text)
        }

    }

    /**
     * stop(true) resets the player and release frees it. Setting player to null makes later
     * lifecycle callbacks and promptAfterRepeats skip it, and exceptions are swallowed.
     */
    fun releasePlayer() {
        try {
            player?.let { exo ->
                exo.stop(true)
                exo.release()
                player = null
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Releases the player, then stops listening for status broadcasts, so a download that
     * completes after this screen is gone no longer updates it.
     */
    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver)
    }

    /**
     * onPause and onStop pause playback, while onResume and onWindowFocusChanged resume it.
     */
    override fun onPause() {
        super.onPause()
        player?.let { if (it.isPlaying) it.playWhenReady = false }
    }

    override fun onResume() {
        super.onResume()
        player?.let { if (!it.isPlaying) it.playWhenReady = true }
    }

    override fun onStop() {
        super.onStop()
        player?.let { if (it.isPlaying) it.playWhenReady = false }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Only acts when nothing is playing. Losing focus while playing changes nothing, but
        // regaining focus, for example when a dialog closes, resumes a paused player.
        player?.let { if (!it.isPlaying) it.playWhenReady = hasFocus }
    }

    /**
     * funName becomes the "login_source_screen" extra. LoginActivity's result goes to
     * loginLauncher, which chains into OTP.
     */
    private fun launchLogin(funName: String?) {
        try {
            val intent = Intent(this, LoginActivity::class.java)
            intent.putExtra("login_source_screen", funName)
            loginLauncher.launch(intent)
            overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim)
        } catch (e: Exception) {
            AppLogger.error(tag, e)
        }
    }

    /**
     * A locally stored tune goes to saveContactsAndNotify with its local URL. Otherwise
     * applyToContacts decides how to start the download. Afterwards it runs the same
     * history-record step as openContactPicker. onClickFlag is not read in this method.
     */
    fun downloadVideo(
        videoInfo: VideoInfo?,
        videoUrl: String?,
        contentDataBean: ContentListBean,
        onClickFlag: String,
        keepPrevious: Boolean
    ) {

        try {

            val itemExists = isSongDownloaded(
                this@SetVideoRingtonePreviewActivity,
                contentDataBean
            )


            AppLogger.warning(tag, "checkForDownload: Song downloaded or not - " + itemExists)
            if (itemExists) {
                val videoLocalUrl = DBManager.getInstance(
                    this@SetVideoRingtonePreviewActivity
                ).getVideoLocalUrlById(contentDataBean._id)
                try {
                    AppLogger.warning(tag, "checkForDownload: Default ringtone is Empty")
                    saveContactsAndNotify(
                        contentDataBean.musicTitle, videoLocalUrl, contentDataBean._id,
                        false
                    )
                } catch (e: Exception) {
                    AppLogger.warning(tag, "onBindViewHolder $e")
                }
            } else {
                // Null title, URL or id throws here; the outer catch logs it and the history step
                // is skipped.
                applyToContacts(contentDataBean.musicTitle!!,
                    videoUrl!!,
                    contentDataBean._id!!,
                    contentDataBean, keepPrevious)
            }
            AppLogger.debug(tag, "Download Video URL: $videoUrl")
            val myTunesResponseDataBean = MyTunesResponse.DataBean.ContentDataBean()
            myTunesResponseDataBean.setContentId(videoInfo!!.videoId)
            myTunesResponseDataBean.setThumbnailURL(videoInfo.videoThumbImage)
            myTunesResponseDataBean.setContentTitle(contentDataBean.musicTitle)
            myTunesResponseDataBean.setUserCode(userPrefs.userCode)
            myTunesResponseDataBean.setContentURL(videoUrl)
            myTunesResponseDataBean.setDownloadUrl(videoUrl)
            myTunesResponseDataBean.setDbType("wakau")
            myTunesResponseDataBean.setLanguage(contentDataBean.language)
            myTunesResponseDataBean.setContentDescription(contentDataBean.contentDescription)
            myTunesResponseDataBean.setVideoHeight(contentDataBean.videoHeight)
            myTunesResponseDataBean.setVideoWidth(contentDataBean.videoWidth)
            myTunesResponseDataBean.setCategory(contentDataBean.category)
            myTunesResponseDataBean.setStatus(contentDataBean.status!!)
            myTunesResponseDataBean.setContentUsercode(contentDataBean.userCode)
            myTunesResponseDataBean.setMusicTitle(contentDataBean.musicTitle)
            myTunesResponseDataBean.setUserName(contentDataBean.userName)
            myTunesResponseDataBean.setViLikecount(contentDataBean.viLikeCount)
            myTunesResponseDataBean.setShareCount(contentDataBean.shareCount)
            myTunesResponseDataBean.setIsViLike(Integer.parseInt(contentDataBean.isViLiked!!))
            myTunesResponseDataBean.setViewCount(contentDataBean.viewCount)
            if (userPrefs.isLoginScreen) {
                if (itemExists) {
                    val api = ApiCallManager.getInstance(this@SetVideoRingtonePreviewActivity)!!
                    api.addToHistory(myTunesResponseDataBean)
                } else {
                    AppState.getInstance()
                        .myTunesContent = myTunesResponseDataBean
                }
            }
        } catch (e: Exception) {
            AppLogger.warning(tag, e.toString())
        }
    }

    /**
     * Compares the user's stored contacts with the contact names already tied to this video. For
     * example, with 3 contacts: 0 or 3 names gives updateForAll, while 1 name opens the choice
     * dialog. No contacts, or a null map, also goes straight to updateForAll. Exceptions are
     * dropped silently.
     */
    fun applyToContacts(videoTitle: String, videoUrl: String, videoId: String, contentDataBean: ContentListBean, keepPrevious: Boolean) {
        try {
            val dbManager = DBManager.getInstance(this)
            val userNumber = userPrefs.userNumber
            val contactsMap = dbManager.getContactsByPhone(userNumber)
            val existingContacts = dbManager.getContactNamesByVideoId(videoId)

            if (contactsMap != null && contactsMap.size == 0) {
                // No contacts in app - set for all
                startDownloadService(videoInfo!!, videoUrl, "updateForAll", contentDataBean)
                showDownloadSuccessDialog()
            } else if (contactsMap != null && contactsMap.size != existingContacts.size) {
                // The dialog lets the user keep earlier assignments or replace them for everyone.
                showContactsDialog(contactsMap, videoInfo!!, videoTitle, videoUrl, videoId, contentDataBean, keepPrevious)
            } else {
                startDownloadService(videoInfo!!, videoUrl, "updateForAll", contentDataBean)
                showDownloadSuccessDialog()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Applies its checks in order, each returning early: storage permissions below Android 13
     * (requested, not waited for), at least 300 free in getAvailableStorageMb's units, a network,
     * and no SingleTuneDownloadService or ChannelDownloadService already running. downloadStarted
     * reports whether all checks passed.
     */
    private fun startDownloadService(
        info: VideoInfo,
        videoUrl: String?,
        updateFlag: String,
        contentDataBean: ContentListBean
    ) {
        downloadStarted = false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (!BasePermissionActivity.hasAllPermissions(
                    this, *BasePermissionActivity.storagePermissions
                )
            ) {
                requestStoragePermission()
                return
            }
        }
        val free = AppUtils.getAvailableStorageMb()
        val min = 300L
        // Worked case: 250 free shows the low-memory toast and returns, while exactly 300 passes,
        // because 300 > 300 is false.
        if (min > free) {
            AppUtils.showToast(this, getString(R.string.err_memory_very_low))
            return
        }
        if (AppUtils.isNetworkConnected(this)) {
            if (AppUtils.isServiceRunning(
                    this, SingleTuneDownloadService::class.java
                ) || AppUtils.isServiceRunning(this, ChannelDownloadService::class.java)
            ) {
                AppUtils.showToast(this, getString(R.string.processing_another_download))
                return
            }

            val intent = Intent(this, SingleTuneDownloadService::class.java)
            // The service receives the action, ids, URL, song and category names, and updateFlag,
            // which it echoes back in its status broadcasts to statusReceiver.
            intent.action = CallLogConstants.setChannelAction
            intent.putExtra("videoId", contentDataBean._id)
            intent.putExtra("videoUrl", videoUrl)
            intent.putExtra("more_song", false)
            intent.putExtra("updateFlag", updateFlag)
            intent.putExtra("channelSongName", contentDataBean.musicTitle)
            var categoryName = ""
            if (contentDataBean.category!= null) categoryName = contentDataBean.category!!.get(0)
            intent.putExtra("channelCategoryName", categoryName)
            intent.putExtra("storeId", contentDataBean._id)
            intent.putExtra("pageId", "")
            intent.putExtra("contentType", "")
            intent.putExtra("InreplyContentId", contentDataBean._id)
            intent.putExtra("packageId", 0)
            intent.putExtra("parentPackageId", 0)
            // Stored before the service starts, so the set-for-all analytics in statusReceiver can
            // read its videoId.
            AppState.getInstance().videoInfo = (info)
            downloadStarted = true
            // From Android 8 a background start needs startForegroundService; earlier versions use
            // startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent)
            } else {
                startService(intent)
            }
        } else {
            AppUtils.showToast(this, getString(R.string.err_no_internet_connected))
        }
    }

    /**
     * Custom dialog over SettingsBinding. Its label ends with the contact count, for example 4
     * gives "... 4 contact(s).". It is shown only when the dialog has a window.
     */
    private fun showContactsDialog(
        contacts: Map<String, ContactInfo>,
        videoInfo: VideoInfo,
        videoTitle: String,
        videoUrl: String,
        videoId: String,
        contentDataBean: ContentListBean,
        keepPrevious: Boolean
    ) {
        try {
            val dbManager = DBManager.getInstance(this)
            val b = SettingsBinding.inflate(
                LayoutInflater.from(this)
            )
            val dialog = Dialog(this)
            dialog.setContentView(b.getRoot())
            val done = getString(R.string.set_ringtone_question_text) + " " + contacts.size + " contact(s)."
            b.labelB.text = done
            // The left radio starts a keepPrevious download and the right radio starts
            // updateForAll. With neither checked the click does nothing and the dialog stays open.
            b.confirmButton.setOnClickListener { v: View? ->
                if (b.leftRadio.isChecked) {
                    try {
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                    } catch (e: java.lang.Exception) {
                        AppLogger.warning(tag, "dialog error $e")
                    }
                    startDownloadService(videoInfo, videoUrl, "keepPrevious", contentDataBean)
                    showDownloadSuccessDialog()
                } else if (b.rightRadio.isChecked) {
                    try {
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                    } catch (e: java.lang.Exception) {
                        AppLogger.warning(tag, "dialog error $e")
                    }
                    startDownloadService(videoInfo, videoUrl, "updateForAll", contentDataBean)
                    // Stored contact assignments are wiped only when the service really started.
                    // For example, on low storage the toast shows and the contacts are kept.
                    if (downloadStarted) dbManager.deleteAllContacts()
                    showDownloadSuccessDialog()
                }
            }
            // firstRow always closes the dialog, but starts a keepPrevious download only when this
            // flow was entered with keepPrevious true.
            b.firstRow.setOnClickListener { v: View? ->
                try {
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                } catch (e: java.lang.Exception) {
                    AppLogger.warning(tag, "dialog error $e")
                }
                if (keepPrevious) {
                    startDownloadService(videoInfo, videoUrl, "keepPrevious", contentDataBean)
                    showDownloadSuccessDialog()
                }
            }
            if (dialog.window != null) {
                dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                dialog.window!!.setLayout(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                dialog.show()
            }
        } catch (e: Exception) {
            AppLogger.error(tag, e)
        }
    }

    /**
     * Both snackbar callbacks close the screen, so the user leaves the preview once a download has
     * been requested.
     */
    private fun showDownloadSuccessDialog() {
        AppUtils.showSnackbar(
            this, binding.rootView, getString(R.string.success), getString(R.string.ok),
            object : PermissionCallback {
                override fun onConfirm() {
                    finish()
                }

                override fun onCancel() {
                    finish()
                }
            }
        )
    }
}

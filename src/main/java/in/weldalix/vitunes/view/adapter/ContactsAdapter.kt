/*
 * Shows the user's contacts as an alphabetic, filterable list in which each row can expand into a
 * horizontal strip of video tunes that can be assigned to that contact. setListData loads the
 * contacts and keeps only the videos that are the default tune or are recorded as downloaded.
 * filter narrows the shown list, and onBindViewHolder draws each row with a letter header, action
 * icons and click handlers. Tapping a row runs showVideoExpand, which builds a PlayTuneAdapter
 * over the shared videoInfoList and contactInfoList and styles the first video through
 * defaultTuneHandling. Picking a tune updates the row at once and starts a background download,
 * while a long press makes the first video the default and then reloads the tune mapping and
 * restyles the row through refreshPlayTuneAdapter. Only one expanded row is tracked at a time,
 * through linearLayoutSelected, upArrowSelected and viewHolder.
 */
package `in`.weldalix.vitunes.view.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.M
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.provider.ContactsContract
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.SectionIndexer
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.jetsynthesys.encryptor.R
import com.takusemba.spotlight.OnSpotlightListener
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target

import app.prefs.AppSettings
import app.common.ItemSpacingDecoration
import app.common.AppLogger
import app.common.CallLogManager
import app.binding.LottieItemBinding
import app.binding.ProfileBinding
import app.binding.RowLayoutBinding
import app.config.DBManager
import api.AppState
import app.callback.PermissionCallback
import app.callback.ContactActionListener
import app.callback.ContactActionListener2
import app.callback.ContactActionListener3
import app.callback.ContactItemCallback
import encoding.ByteEncoder
import com.takusemba.spotlight.shape.RoundedRectangle
import task.LocalUrlDownloadTask

import `in`.weldalix.vitunes.base.BasePermissionActivity
import `in`.weldalix.vitunes.dialer.CallManager
import `in`.weldalix.vitunes.model.SingleTuneDownloadModle
import `in`.weldalix.vitunes.model.datamodel.ContactDetail
import `in`.weldalix.vitunes.model.dbmodel.ContactInfo
import `in`.weldalix.vitunes.model.dbmodel.MergeVideoInfo
import `in`.weldalix.vitunes.util.AppUtils
import `in`.weldalix.vitunes.util.Helpers
import `in`.weldalix.vitunes.view.activity.CallTestDisplayActivity
import `in`.weldalix.vitunes.view.activity.MainActivity
import `in`.weldalix.vitunes.view.activity.MainDialerActivity

import java.io.File
import java.util.Locale

/**
 * RecyclerView adapter for the contact rows, and also a SectionIndexer so a fast-scroll index can
 * jump to letters. The callbacks are passed through to PlayTuneAdapter and LocalUrlDownloadTask,
 * so every expanded row reports back to the same listeners.
 */
class ContactsAdapter(
    var mContext: Context,
    private val mItemClickListener: ContactActionListener3<ContactDetail>,
    private val jobUpdateListener: ContactActionListener2,
    private val listner: ContactActionListener,
    private val updatePreferenceTuneName: ContactItemCallback
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), SectionIndexer {

    private var TAG = "ContactsAdapter"
    /**
     * Unfiltered master list from setListData; filter always searches this list and never the
     * shown one.
     */
    private var mAllContactsList = ArrayList<ContactDetail>()
    /**
     * The list actually displayed and indexed by adapter position. After filter("") it is the same
     * object as mAllContactsList, so a later removeItem also removes from the master list.
     */
    private var mContactDetailList: ArrayList<ContactDetail> = ArrayList()
    /**
     * Videos that can be offered for a contact, filtered in setListData. The same list object is
     * handed to each PlayTuneAdapter, and defaultTuneHandling reads it by position.
     */
    private var videoInfoList: ArrayList<MergeVideoInfo> = ArrayList()
    private var mPrefs: AppSettings
    private var selectedPosition = -1
    /**
     * First adapter position of each distinct uppercased name, filled by getSections; it stays
     * null until getSections has run.
     */
    private var mSectionPositions: ArrayList<Int>? = null
    /**
     * Adapter for the currently expanded row's video strip; it is null until the first row is
     * expanded, and the tune-change helpers do nothing to it while it is null.
     */
    private var playTuneAdapter: PlayTuneAdapter? = null
    /**
     * Holder of the row most recently expanded, kept so refreshPlayTuneAdapter can restyle its
     * first-video block after a database change.
     */
    private var viewHolder: BindingViewHolder? = null
    /**
     * Fast-scroll labels: 26 letters plus '#', the same bucket getHeaderText uses for names that
     * start with a digit or symbol.
     */
    private val mSections = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#"
    /**
     * Maps a fast-scroll section index to an index in mSectionPositions; it is rebuilt by every
     * call to getSections.
     */
    private var sectionsTranslator = HashMap<Int, Int>()
    /**
     * contentLayout of the row that is currently expanded, or null; used to collapse that row when
     * another one opens.
     */
    private var linearLayoutSelected: View? = null
    private var upArrowSelected: View? = null
    private var isForAddContact = false
    private var dbManager: DBManager
    /**
     * Maps a phone number to the tune assigned to that contact for the current user. It is
     * reloaded from DBManager in setListData and refreshPlayTuneAdapter.
     */
    private var contactInfoList: Map<String, ContactInfo> = HashMap()
    /**
     * Id of the default ringtone read from AppState; an empty value is how defaultTuneHandling
     * decides that the first video is the one playing.
     */
    private var defaultVideoRingtoneId: String? = null
    private var defaultLocalUrl: String? = ""
    private var isWhatsAppInstalled = false
    /**
     * A single decoration instance shared by every expanded strip, which is why showVideoExpand
     * removes it before adding it again.
     */
    private var categoryDecor: ItemSpacingDecoration =
        ItemSpacingDecoration(1, 0, true)

    /**
     * Loads the user's contact-to-tune mapping once at construction; if the lookup throws, the
     * adapter starts with an empty map so bind code can still call containsKey.
     */
    init {
        mPrefs = AppSettings(mContext)
        dbManager = DBManager.getInstance(mContext)
        defaultLocalUrl = AppState.getInstance().getRingtonePath(mContext)
        try {
            contactInfoList =
                DBManager.getInstance(mContext).getContactsByPhone(mPrefs.userNumber)
        } catch (e: java.lang.Exception) {
            contactInfoList = HashMap()
        }
        checkWhatsappInstalled()
    }

    /**
     * Rationale-dialog callback used on older Android versions when overlay permission is off:
     * confirming opens the app settings screen through MainDialerActivity, and cancelling does
     * nothing.
     */
    class DialerPermissionListener : PermissionCallback {
        override fun onCancel() {

        }

        /**
         * Casts the stored context, so it only works when the adapter was created with a
         * MainDialerActivity; any other context throws ClassCastException here.
         */
        override fun onConfirm() {
            (adapter.mContext as MainDialerActivity).openAppSettingsForResult()

        }

        val adapter: ContactsAdapter

        constructor(adapter: ContactsAdapter) : super() {
            this.adapter = adapter
        }
    }

    /**
     * Callback for rationale dialogs that only inform the user; both choices just close the dialog
     * with no further action.
     */
    class NoOpDialogListener : PermissionCallback {
        override fun onCancel() {

        }

        override fun onConfirm() {

        }

    }

    /**
     * Final step once permissions are in place: records an analytics event, stores the number as
     * the last one called, then opens the test call screen with the contact's name and number as
     * extras.
     */
    private fun afterAllPermissionGrantWork(phone: String, phoneName: String) {
        // Analytics failures are logged but do not stop the preview screen from opening.
        try {
            AppUtils.callWithDetails(
                mContext, "Page Visit", "Call_Preview", "", "", "", "", "SCR_Contacts",
                "", "Call Preview seen", "", "", "", "", "", mPrefs.segmentId, "241"
            )
        } catch (e: Exception) {
            AppLogger.error(TAG, "onBindViewHolder: ", e)
        }
        mPrefs.lastCallingNumber = phone
        val callPoup = Intent(mContext, CallTestDisplayActivity::class.java)
        callPoup.putExtra("test_call_phone_name", phoneName)
        callPoup.putExtra("test_call_phone_number", phone)
        mContext.startActivity(callPoup)
    }

    /**
     * Shows a non-cancellable dialog that offers to ask this contact for a video. One button only
     * closes it, and the other starts the share flow before closing.
     */
    @SuppressLint("ResourceAsColor")
    private fun askForPlayTune(phone: String, phoneName: String) {
        try {
            val dialog = Dialog(mContext)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val rowLayoutBinding = RowLayoutBinding.inflate(LayoutInflater.from(mContext))
            val view = rowLayoutBinding.root
            dialog.setContentView(view)
            // Cancel is disabled, so the dialog can only be closed through its two buttons.
            dialog.setCancelable(false)
            rowLayoutBinding.subtitleText.text = "Ask $phoneName"
            rowLayoutBinding.statusText.setOnClickListener {
                // Dismiss only while the activity is alive and the dialog is still showing, so the
                // dismiss does not hit a window that is already being torn down.
                if (mContext is Activity) {
                    if (!(mContext as Activity).isFinishing) {
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                    }
                }

            }
            rowLayoutBinding.valueText.setOnClickListener {
                // The share flow is started before the dismiss; it only does anything when the
                // context is a MainDialerActivity.
                openWhatsApp(phone)
                if (mContext is Activity) {
                    if (!(mContext as Activity).isFinishing) {
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                    }
                }
            }
            val dialogWindow = dialog.window
            dialogWindow!!.setGravity(Gravity.CENTER)
            dialog.show()
        } catch (e: Exception) {
            AppLogger.error(TAG, "askForPlayTune: ", e)
        }
    }

    /**
     * Styles the first-video block (includedProfile) of an expanded row and wires its tap and long
     * press. The block is drawn as active (icon6 shown, pause icon, labelTwo shown) or inactive
     * (icon6 hidden, play icon, labelThree shown) according to the rules below, and then it may
     * show the one-time spotlight.
     */
    @SuppressLint("NewApi")
    private fun defaultTuneHandling(
        bindingHolder: BindingViewHolder, phoneNumber: String, contactName: String,
        position: Int
    ) {
        try {
            // Throws IndexOutOfBounds when videoInfoList is empty; the catch below logs it and the
            // block is left as it was.
            val videoInfo: MergeVideoInfo = videoInfoList[position]
            defaultVideoRingtoneId = AppState.getInstance().getRingtoneId(mContext)
            bindingHolder.getBinding()!!.includedProfile.labelOne.text = videoInfo.videoTitle
            // The downloaded video's thumbnail is only loaded for the first entry, and only when
            // that video's UGC status is 0.
            if (videoInfo.videoUGCStatus == 0 && position == 0) {
                Glide.with(mContext)
                    .load(mPrefs.downloadVideoUrl)
                    .into(bindingHolder.getBinding()!!.includedProfile.icon1)
            }
            // Tap assigns this video to the contact. When not logged in it starts registration or
            // login instead, and on Android M and later it asks for permissions first when they
            // are missing.
            bindingHolder.getBinding()!!.includedProfile.frame.setOnClickListener {
                try {
                    AppLogger.debug(TAG, "defaultTune.layoutRootRt")
                    val singleTuneDownloadModle = SingleTuneDownloadModle()
                    singleTuneDownloadModle.setChannel(true)
                    singleTuneDownloadModle.setPortletId(videoInfo.portlet_id)
                    singleTuneDownloadModle.setChannelCategoryName(videoInfo.videoCategoryName)
                    singleTuneDownloadModle.setMoreSong(false)
                    // The download model is built in any case because the permission and login
                    // screens take it along and continue with it afterwards.
                    if (AppUtils.isUserLoggedIn(mContext)) {
                        if (SDK_INT >= M) {
                            if (AppUtils.hasRequiredPermissions(mContext)) {
                                setVideoRingTone(
                                    bindingHolder,
                                    videoInfo,
                                    phoneNumber,
                                    contactName,
                                    position,
                                    bindingHolder
                                )
                            } else {
                                // Only MainActivity can request permissions with a pending
                                // download; in any other context the tap does nothing here.
                                if (mContext is MainActivity) {
                                    (mContext as MainActivity).requestContactsWithDownload(singleTuneDownloadModle)
                                }
                            }
                        } else {
                            setVideoRingTone(
                                bindingHolder,
                                videoInfo,
                                phoneNumber,
                                contactName,
                                position,
                                bindingHolder
                            )
                        }
                    } else {
                        if (mContext is MainActivity) {
                            (mContext as MainActivity).showRegistration(singleTuneDownloadModle)
                        } else if (mContext is MainDialerActivity) {
                            AppUtils.requestLoginForTune(mContext as MainDialerActivity, singleTuneDownloadModle)
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.exception(TAG, e)
                }
            }
            // Long press makes this video the default for the user through setVideoForDefault.
            // Returning true consumes the press, so the tap handler above does not also run.
            bindingHolder.getBinding()!!.includedProfile.frame
                .setOnLongClickListener(object : View.OnLongClickListener {
                    override fun onLongClick(view: View?): Boolean {
                        try {
                            setVideoForDefault(videoInfo, contactName, phoneNumber, mPrefs.userNumber)
                        } catch (e: Exception) {
                            AppLogger.exception(TAG, e)
                        }
                        return true
                    }
                })
            bindingHolder.getBinding()!!.includedProfile.icon1
                .setBackgroundResource(R.color.white_8)
            bindingHolder.getBinding()!!.includedProfile.icon1.background =
                mContext.getDrawable(R.drawable.profile_circle)
            // Reset to the inactive look first; the branches below switch to the active look when
            // this video is the one in use.
            bindingHolder.getBinding()!!.includedProfile.frame.setEnabled(true)
            bindingHolder.getBinding()!!.includedProfile.labelThree.visibility = View.VISIBLE
            bindingHolder.getBinding()!!.includedProfile.labelTwo.visibility = View.GONE
            // labelTwo is only visible in the active state, so this click is only reachable when
            // the video is in use.
            bindingHolder.getBinding()!!.includedProfile.labelTwo.setOnClickListener {
                defaultTuneHandlingLabelTwo(phoneNumber, contactName)
            }
            val downloadedChannelSongsList = dbManager.getChannelSongs(mPrefs.userNumber)
            val isDefomationApplied = mPrefs.channelEnabled
            // Case 1: the contact has its own tune, so the block is active only when that tune's
            // videoId equals this video's. For example, a contact mapped to video 7 shows video 7
            // as active and any other video as inactive.
            if (contactInfoList.containsKey(phoneNumber)) {
                if (videoInfo.videoId == contactInfoList[phoneNumber]!!.videoId) {
                    bindingHolder.getBinding()!!.includedProfile.icon6.visibility = View.VISIBLE
                    bindingHolder.getBinding()!!.includedProfile.icon2
                        .setImageResource(R.drawable.ic_tune_pause)
                    bindingHolder.getBinding()!!.includedProfile.labelThree.visibility = View.GONE
                    bindingHolder.getBinding()!!.includedProfile.labelTwo.visibility = View.VISIBLE
                    bindingHolder.getBinding()!!.labelText.text = videoInfo.videoTitle
                } else {
                    bindingHolder.getBinding()!!.includedProfile.icon6.visibility = View.GONE
                    bindingHolder.getBinding()!!.includedProfile.icon2
                        .setImageResource(R.drawable.ic_play_icon)
                    bindingHolder.getBinding()!!.includedProfile.labelThree.visibility = View.VISIBLE
                    bindingHolder.getBinding()!!.includedProfile.labelTwo.visibility = View.GONE
                }
            } else if (position == 0) {
                // code to show default is playing
                if (!isDefomationApplied || downloadedChannelSongsList.size <= 0) {
                    if (defaultVideoRingtoneId!!.isEmpty()) {
                        bindingHolder.getBinding()!!.includedProfile.icon6.visibility =
                            View.VISIBLE
                        bindingHolder.getBinding()!!.includedProfile.icon2
                            .setImageResource(R.drawable.ic_tune_pause)
                        bindingHolder.getBinding()!!.includedProfile.labelThree.visibility =
                            View.GONE
                        bindingHolder.getBinding()!!.includedProfile.labelTwo.visibility =
                            View.VISIBLE
                        bindingHolder.getBinding()!!.labelText.text = videoInfo.videoTitle
                    } else {
                        bindingHolder.getBinding()!!.includedProfile.icon6.visibility = View.GONE
                        bindingHolder.getBinding()!!.includedProfile.icon2
                            .setImageResource(R.drawable.ic_play_icon)
                        bindingHolder.getBinding()!!.includedProfile.labelThree.visibility =
                            View.VISIBLE
                        bindingHolder.getBinding()!!.includedProfile.labelTwo.visibility =
                            View.GONE
                    }
                } else {
                    bindingHolder.getBinding()!!.includedProfile.icon6.visibility = View.GONE
                    bindingHolder.getBinding()!!.includedProfile.icon2
                        .setImageResource(R.drawable.ic_play_icon)
                    bindingHolder.getBinding()!!.includedProfile.labelThree.visibility =
                        View.VISIBLE
                    bindingHolder.getBinding()!!.includedProfile.labelTwo.visibility = View.GONE
                }
            }
            // Lets the host refresh its shown tune name after the row has been restyled.
            updatePreferenceTuneName.updateTuneName()
            // The spotlight is posted 300 ms later on the main thread; it reads thirdRow's width
            // and height for the highlight shape, and this delay gives the row a layout pass
            // first.
            Handler(Looper.getMainLooper()).postDelayed({
                spotlightDefaultTuneContacts(bindingHolder.getBinding()!!.includedProfile.thirdRow)
            }, 300)

        } catch (e: Exception) {
            AppLogger.exception(TAG, e)
        }
    }

    /**
     * Handles a tap on the active tune's label by opening the call preview. It only acts inside
     * MainDialerActivity; on Android M and later it first needs the required permissions, and
     * before M it needs overlay permission to be enabled.
     */
    private fun defaultTuneHandlingLabelTwo(phoneNumber: String, contactName: String) {
        try {
            if (mContext is MainDialerActivity) {
                if (SDK_INT >= M) {
                    if (AppUtils.hasRequiredPermissions(mContext)) {
                        afterAllPermissionGrantWork(phoneNumber, contactName)
                    } else {
                        // The context was already checked to be a MainDialerActivity above, so in
                        // practice the MainDialerActivity branch is the one that runs.
                        if (mContext is MainActivity) {
                            (mContext as MainActivity).requestContactsPermission()
                        } else if (mContext is MainDialerActivity) {
                            (mContext as MainDialerActivity).requestContactsPermission()
                        } else {
                            BasePermissionActivity.showRationaleDialog(
                                (mContext as MainDialerActivity), NoOpDialogListener(),
                                "", (mContext as MainDialerActivity).videoRingtoneRationale, "Got it"
                            )
                        }
                    }
                } else {
                    // Before Android M, runtime permissions are granted at install, so only the
                    // stored overlay flag is checked. DialerPermissionListener sends the user to
                    // the settings screen when they confirm.
                    if (!mPrefs.overlayPermissionEnabled) {
                        BasePermissionActivity.showRationaleDialog(
                            (mContext as MainDialerActivity),
                            DialerPermissionListener(this),
                            "",
                            (mContext as MainDialerActivity).videoRingtoneRationale,
                            "Got it"
                        )
                    } else {
                        afterAllPermissionGrantWork(phoneNumber, contactName)
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.exception(TAG, e)
        }
    }

    /**
     * Returns the title of the first video in videoInfoList whose id matches the tune mapped to
     * this phone. It returns "" when no video matches, and also when the phone has no mapping,
     * because the null contactInfo throws and the catch returns "".
     */
    private fun getContactTuneName(phone: String): String {
        try {
            val contactInfo = contactInfoList[phone]
            for (vi in videoInfoList) {
                if (vi.videoId == contactInfo!!.videoId) {
                    return vi.videoTitle
                }
            }
            return ""
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * Returns the section letter for a row. Names that begin with '+', a digit, '#' or '*' go to
     * '#', other names give their first trimmed character in upper case, and an empty name or a
     * position past the end also gives '#'. For example, "+91 98…" gives '#' and "anna" gives 'A'.
     * The prefix checks run on the untrimmed name, so " 5th Ave" gives '5'. A name of only spaces
     * throws on [0], and the catch falls through to '#'.
     */
    private fun getHeaderText(position: Int): Char {
        if (position < mContactDetailList.size) {
            val contactDetail = mContactDetailList[position]
            try {
                if (!android.text.TextUtils.isEmpty(contactDetail.name)) {
                    val name = contactDetail.name!!
                    return if (!name.startsWith("+")) {
                        if (!name.startsWith("0")) {
                            if (!name.startsWith("1")) {
                                if (!name.startsWith("2")) {
                                    if (!name.startsWith("3")) {
                                        if (!name.startsWith("4")) {
                                            if (!name.startsWith("5")) {
                                                if (!name.startsWith("6")) {
                                                    if (!name.startsWith("7")) {
                                                        if (!name.startsWith("8")) {
                                                            if (!name.startsWith("9")) {
                                                                if (!name.startsWith("#")) {
                                                                    if (!name.startsWith("*")) {
                                                                        name.trim().uppercase(Locale.getDefault())[0]
                                                                    } else '#'
                                                                } else '#'
                                                            } else '#'
                                                        } else '#'
                                                    } else '#'
                                                } else '#'
                                            } else '#'
                                        } else '#'
                                    } else '#'
                                } else '#'
                            } else '#'
                        } else '#'
                    } else '#'
                }
            } catch (e: Exception) {/* do nothing */
            }
        }
        return '#'
    }

    /**
     * Hides the content and arrow views of the previously expanded row; null arguments are
     * skipped, so it is a no-op when nothing was selected.
     */
    private fun hideLastSelectedView(linearLayout_selected: View?, imageView_selected: View?) {
        try {
            val linearLayout = linearLayout_selected
            linearLayout?.visibility = View.GONE
            val imageView = imageView_selected
            imageView?.visibility = View.GONE
        } catch (e: Exception) {
        }
    }

    /**
     * Builds a share link through AppUtils.shareDeepLink and, once the link is ready, opens the
     * system share sheet with an invitation that contains it. It only works when the context is a
     * MainDialerActivity, and failures in the link callback are logged without showing anything.
     */
    private fun openWhatsApp(phone: String) {
        try {
            if (mContext is MainDialerActivity) {
                val url = "https://api.cliptone.example/deep-link?content=xyz"
                AppUtils.shareDeepLink(mContext as MainDialerActivity?, url) { uri: Uri ->
                    try {
                        val bytes = (mPrefs.userId + "-" + mPrefs.userNumber + "##,platform=other")
                            .toByteArray(Charsets.UTF_8)
                        ByteEncoder.encode(bytes)
                        // trimIndent removes the common leading indentation of the raw string, so
                        // the shared text starts at column zero.
                        val textForVideoUGCShare = """
                Hi there, I am using ClipTone, the video ringtones app that lets me play a video whenever I get a call. Just wondering, if you could upload a video that I should set for your calls. 
                Download ClipTone now. $uri
                """.trimIndent()
                        shareContentWithAllOption(textForVideoUGCShare)
                    } catch (e: Exception) {
                        AppLogger.exception(TAG, e)
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.exception(TAG, e)
        }
    }

    /**
     * Makes the given video the user's default. It turns off channel mode (enabled false, index 0,
     * empty name), removes any per-contact tune for this phone from the strip and the database,
     * writes the video through DBManager, then refreshes the expanded row and the host list.
     */
    private fun setVideoForDefault(
        videoInfo: MergeVideoInfo, contactName: String, phoneNumber: String,
        userNumber: String
    ) {
        try {
            AppLogger.debug(TAG, "setVideoForDefault: Start")
            val newContactList = HashMap<String, String>()
            newContactList[phoneNumber] = contactName
            mPrefs.channelEnabled = false
            mPrefs.channelIndex = 0
            mPrefs.channelName = ""
            var contact: ContactInfo
            var videoId: String
            // The phone is dropped from the open strip only when it currently has its own tune;
            // the database delete below runs either way.
            if (contactInfoList.containsKey(phoneNumber)) {
                fun removeContact(phone: String) {
                    playTuneAdapter?.removeContact(phone)
                }

                removeContact(phoneNumber)
            }
            contact = ContactInfo(
                contactName,
                phoneNumber,
                "",
                videoInfo.videoId,
                videoInfo.localUrl, 0, userNumber
            )
            // Only the contact's phone from the new ContactInfo is used here, to delete this
            // contact's stored tune row.
            dbManager.deleteContactByMatcher(contact.phone)
            videoId = videoInfo.videoId
            // A video with an empty id falls back to the stored default tune id. This only affects
            // which branch runs below; both branches call reserved with videoInfo.videoId and add
            // a default-ringtone row with empty fields, and they differ only in which settings
            // object supplies the user number.
            if (android.text.TextUtils.isEmpty(videoInfo.videoId)) {
                videoId = mPrefs.defaultTuneId
            }
            if (videoId.equals(videoInfo.videoId, ignoreCase = true)) {
                dbManager.reserved(videoInfo.videoId, AppSettings(mContext).userNumber)
                dbManager.insertDefaultRingtone(AppSettings(mContext).userNumber, "", "", "")
            } else {
                dbManager.reserved(videoInfo.videoId, mPrefs.userNumber)
                dbManager.insertDefaultRingtone(AppSettings(mContext).userNumber, "", "", "")
            }
            // Reloads contactInfoList from the database and restyles the expanded row, so the
            // removed per-contact tune no longer shows as active.
            refreshPlayTuneAdapter()
            mItemClickListener.refreshList()
            AppLogger.debug(TAG, "setVideoForDefault: Start")
        } catch (e: Exception) {
            AppLogger.exception(TAG, e)
        }
    }

    /**
     * Acts only when icon6 is GONE, meaning this tune is not already shown as active. Otherwise it
     * shows a toast, because an active default cannot be switched off here. The row is updated
     * before LocalUrlDownloadTask finishes in the background.
     */
    private fun setVideoRingTone(
        bindingHolder: BindingViewHolder, videoInfo: MergeVideoInfo,
        phoneNumber: String, contactName: String, position: Int,
        viewHolder: BindingViewHolder
    ) {
        // The early check on icon6 means that tapping a video already shown as active only shows
        // the toast.
        try {
            AppLogger.debug(TAG, "setVideoRingTone")
            if (viewHolder.getBinding()!!.includedProfile.icon6.visibility == View.GONE) {
                // The phone-to-name map is what LocalUrlDownloadTask receives, so the download is
                // tied to this one contact.
                val newContactList = HashMap<String, String>()
                newContactList[phoneNumber] = contactName
                var contact: ContactInfo
                if (contactInfoList.containsKey(phoneNumber)) {
                    fun removeContact(phone: String) {
                        playTuneAdapter?.removeContact(phone)
                    }

                    removeContact(phoneNumber)
                }
                contact = ContactInfo(
                    contactName,
                    phoneNumber,
                    "",
                    videoInfo.videoId,
                    videoInfo.localUrl, 0, mPrefs.userNumber
                )
                if (contactInfoList.containsKey(phoneNumber)) {

                    fun removeContact(phone: String) {
                        playTuneAdapter?.removeContact(phone)
                    }

                    removeContact(phoneNumber)
                }

                // The strip's copy of the mapping is updated first, so the new tune shows as
                // selected before the database and download work is done.
                fun addContact(phone: String, contactInfo: ContactInfo) {
                    playTuneAdapter?.addContact(phone, contactInfo)
                }

                addContact(phoneNumber, contact)
                // The row switches to the active look right away, without waiting for the
                // download.
                bindingHolder.getBinding()!!.includedProfile.icon6.visibility = View.VISIBLE
                bindingHolder.getBinding()!!.includedProfile.icon2
                    .setImageResource(R.drawable.ic_tune_pause)
                bindingHolder.getBinding()!!.includedProfile.labelThree.visibility = View.GONE
                bindingHolder.getBinding()!!.includedProfile.labelTwo.visibility = View.VISIBLE
                bindingHolder.getBinding()!!.labelText.text = videoInfo.videoTitle
                val contactTag = LocalUrlDownloadTask(
                    mContext,
                    jobUpdateListener,
                    newContactList,
                    videoInfo.videoId,
                    videoInfo.localUrl,
                    102
                )
                // The thread pool executor lets this task run alongside other AsyncTasks instead
                // of queueing behind them on the default serial executor.
                contactTag.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                playTuneAdapter?.notifyDataSetChanged()
            } else {
                AppUtils.showToast(
                    mContext,
                    "Default ClipTone can not be turn off. It can only be replaced by other ClipTone."
                )
            }
        } catch (e: Exception) {
            AppLogger.exception(TAG, e)
        }
    }

    /**
     * Sets up the expanded row's horizontal video strip. It styles the first-video block for this
     * contact and then attaches a new PlayTuneAdapter that shares this adapter's video list, tune
     * map and listeners. It also records the holder so later refreshes restyle this row.
     */
    private fun showVideoExpand(
        viewHolder: BindingViewHolder,
        recyclerView: RecyclerView, phoneNumber: String, contactName: String,
        includedProfile: LottieItemBinding,
        labelTexttitle: TextView,
    ) {
        recyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        // The shared decoration is removed before it is added, so expanding the same recycled row
        // again does not stack the spacing.
        recyclerView.removeItemDecoration(categoryDecor)
        recyclerView.addItemDecoration(categoryDecor)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.isNestedScrollingEnabled = false
        // Always styles with position 0, so the profile block always describes the first video in
        // videoInfoList.
        defaultTuneHandling(viewHolder, phoneNumber, contactName, 0)
        playTuneAdapter = PlayTuneAdapter(
            mContext,
            videoInfoList,
            contactInfoList,
            phoneNumber,
            contactName,
            jobUpdateListener, listner, updatePreferenceTuneName, includedProfile, labelTexttitle
        )
        // Remembered for refreshPlayTuneAdapter; only the last expanded row is kept.
        this.viewHolder = viewHolder
        recyclerView.adapter = playTuneAdapter
    }

    /**
     * Opens the system chooser for a plain-text ACTION_SEND with the app name as subject, so the
     * user can pick any app that can share text.
     */
    private fun shareContentWithAllOption(shareText: String) {
        try {
            val sharingIntent = Intent()
            sharingIntent.action = Intent.ACTION_SEND
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText)
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.app_name))
            sharingIntent.type = "text/plain"
            mContext.startActivity(
                Intent.createChooser(
                    sharingIntent,
                    "Share " + mContext.getString(R.string.app_name)
                )
            )
        } catch (e: Exception) {
            AppLogger.exception(TAG, e)
        }
    }

    /**
     * Shows a one-time spotlight overlay around the given view together with three animated
     * arrows. It only runs while videoTdtdFlag is false, and ending the spotlight sets the flag so
     * it never shows again. It also needs a MainDialerActivity context; otherwise the cast throws
     * and the silent catch skips the tour.
     */
    private fun spotlightDefaultTuneContacts(b: View) {
        try {
            when (mPrefs.videoTdtdFlag) {
                true -> {}
                false -> {
                    // The overlay layout is inflated into a throwaway FrameLayout so its root
                    // layout params are resolved; Spotlight then takes the returned view.
                    val overlayView = LayoutInflater.from(mContext)
                        .inflate(
                            R.layout.layout_contact_dialog_spotlight,
                            FrameLayout(mContext)
                        )
                    // Setup the targets
                    val target: Target = Target.Builder()
                        .setAnchor(b)
                        .setShape(
                            RoundedRectangle(
                                b.height.toFloat(),
                                b.width.toFloat(),
                                10f,
                                RoundedRectangle.DEFAULT_DURATION,
                                RoundedRectangle.DEFAULT_INTERPOLATOR,
                            )
                        ).setOverlay(overlayView)
                        .build()

                    val spotlight: Spotlight = Spotlight.Builder(
                        (mContext as MainDialerActivity)
                    )
                        .setTargets(mutableListOf(target))
                        .setBackgroundColorRes(R.color.color_sherpa_blue)
                        .setDuration(1000L)
                        .setAnimation(DecelerateInterpolator(2f))
                        .setOnSpotlightListener(object : OnSpotlightListener {
                            override fun onStarted() {}
                            // Runs for both the skip button and any other way the tour ends; it
                            // stores the flag and hides the arrows that were turned on below.
                            override fun onEnded() {
                                try {
                                    mPrefs.videoTdtdFlag = true
                                    b.findViewById<LottieAnimationView>(R.id.lottie_arrow_right)
                                        .visibility = View.GONE
                                    b.findViewById<LottieAnimationView>(R.id.lottie_not_interested)
                                        .visibility = View.GONE
                                    b.findViewById<LottieAnimationView>(R.id.up_arrow_selected).visibility =
                                        View.GONE
                                } catch (e: Exception) {
                                }
                            }
                        }).build()
                    spotlight.start()
                    // The skip button finishes the spotlight, which triggers onEnded above.
                    val clickListenerForNextAndClosing =
                        View.OnClickListener {
                            spotlight.finish()
                        }
                    overlayView.findViewById<View>(R.id.btn_skip)
                        .setOnClickListener(clickListenerForNextAndClosing)
                    b.findViewById<LottieAnimationView>(R.id.lottie_arrow_right).visibility =
                        View.VISIBLE
                    b.findViewById<LottieAnimationView>(R.id.lottie_not_interested).visibility =
                        View.VISIBLE
                    b.findViewById<LottieAnimationView>(R.id.up_arrow_selected).visibility =
                        View.VISIBLE
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Refreshes the flag that decides whether each row shows the WhatsApp icon. The constructor
     * calls it once; callers can call it again, followed by a rebind, after an install or
     * uninstall.
     */
    fun checkWhatsappInstalled() {
        isWhatsAppInstalled = AppUtils.isPackageInstalled(mContext, "com.whatsapp")
    }

    /**
     * Converts density-independent pixels to whole pixels with the screen's density, rounding to
     * the nearest value; for example, 8 dp at density 2.0 gives 16 px and 3 dp at 1.5 gives 5 px.
     */
    fun dpToPx(dp: Int): Int {
        return Math.round(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(),
                mContext.resources.displayMetrics
            )
        )
    }

    /**
     * Shows the contacts whose name contains the text (ignoring case in the default locale) or
     * whose phone number contains it as typed, and returns how many rows remain. Empty or null
     * text restores the full list. For example, "an" keeps "Anna" and "Dan", and "98" keeps any
     * number containing 98.
     */
    fun filter(text: String?): Int {
        if (TextUtils.isEmpty(text)) {
            // The full list is assigned by reference, not copied, so the shown list and the master
            // list are the same object until the next non-empty filter or setListData.
            mContactDetailList = mAllContactsList
            notifyDataSetChanged()
        } else {
            val list = java.util.ArrayList<ContactDetail>()
            for (contactDetail in mAllContactsList) {
                if ((contactDetail.name != null && contactDetail.name!!
                        .lowercase(Locale.getDefault())
                        .contains(text!!.lowercase(
                            Locale.getDefault())
                        )
                            ) || contactDetail.phoneNumber.contains(text!!)
                ) {
                    list.add(contactDetail)
                }
            }
            mContactDetailList = list
            notifyDataSetChanged()
        }
        return mContactDetailList.size
    }

    /**
     * Returns the live shown list, not a copy; changing it without a notify call leaves the
     * RecyclerView out of sync.
     */
    fun getData(): ArrayList<ContactDetail>? {
        return mContactDetailList
    }

    override fun getItemCount(): Int {
        return mContactDetailList.size
    }

    /**
     * True only while a row is expanded and its content is still visible; false when no row has
     * been expanded or the last one was collapsed.
     */
    fun getLastSelectedViewVisiblity(): Boolean {
        return if (linearLayoutSelected == null) {
            false
        } else {
            linearLayoutSelected!!.visibility == View.VISIBLE
        }
    }

    /**
     * Returns the live filtered video list shared with the PlayTuneAdapter.
     */
    fun getMergeVideo(): MutableList<MergeVideoInfo> {
        return videoInfoList
    }

    /**
     * getSections must have run first: mSectionPositions is null before that and throws, and a
     * section index with no entry in sectionsTranslator throws on !!.
     */
    override fun getPositionForSection(sectionIndex: Int): Int {
        return mSectionPositions!![sectionsTranslator[sectionIndex]!!]
    }

    /**
     * Always reports section 0, so the fast-scroll indicator does not follow the scroll position.
     */
    override fun getSectionForPosition(position: Int) = 0

    /**
     * Returns the 27 fixed labels A–Z and '#'. As a side effect it rebuilds mSectionPositions with
     * the first row index of each distinct uppercased full name, and rebuilds sectionsTranslator
     * from those names through Helpers.sectionsHelper.
     */
    override fun getSections(): Array<String> {
        val sections: MutableList<String> = java.util.ArrayList(27)
        val sectionList: ArrayList<String> = java.util.ArrayList()
        mSectionPositions = ArrayList()
        for (i in mContactDetailList.indices) {
            // The whole name is used as the key, so "Anna" and "Alex" become two entries; a null
            // name becomes the text "NULL".
            val section = mContactDetailList[i].name.toString().uppercase(Locale.getDefault())
            if (!sections.contains(section)) {
                sections.add(section)
                mSectionPositions?.add(i)
            }
        }
        for (i in 0 until mSections.length) {
            sectionList.add(mSections[i].toString())
        }
        sectionsTranslator = Helpers.sectionsHelper(sections, sectionList)
        return sectionList.toTypedArray()
    }

    /**
     * True only when the path is non-empty and a file exists there; any error while checking
     * counts as not downloaded.
     */
    fun isFileDownloaded(localURL: String): Boolean {
        return if (android.text.TextUtils.isEmpty(localURL)) {
            false
        } else {
            try {
                val file = File(localURL)
                file.exists()
            } catch (e: Exception) {
                false
            }
        }
    }

    /**
     * In personalize mode each row shows the contact's assigned tune title instead of the verified
     * badge; call notifyDataSetChanged afterwards to redraw rows that are already bound.
     */
    fun isFromPersonalize(fromPersonalize: Boolean) {
        this.fromPersonalize = fromPersonalize
    }

    private var fromPersonalize: Boolean = false

    /**
     * Binds one contact row. It sets the name and section header, collapses the expanded area,
     * chooses between the tune label and the verified badge, and wires the open-contact, expand,
     * long-press, call, message, WhatsApp and ask actions. The listeners capture position i, which
     * stays correct because list changes here call notifyDataSetChanged.
     */
    @SuppressLint("NewApi")
    override fun onBindViewHolder(holderView: RecyclerView.ViewHolder, i: Int) {
        val holder = holderView as BindingViewHolder
        val contactDetail: ContactDetail = mContactDetailList[i]
        holder.getBinding()!!.subtitleText.text = contactDetail.name
        // Set Header of contact
        val firstCharacter = getHeaderText(i)
        holder.getBinding()!!.countText.text = "" + firstCharacter
        // The letter header shows on the first row and wherever the letter changes from the row
        // above; for example, rows "Anna", "Alex", "Ben" show A, hide it, and show B.
        if (i == 0) {
            holder.getBinding()!!.bottomLayout.visibility = View.VISIBLE
        } else {
            val header = getHeaderText(i - 1)
            if (firstCharacter == header) {
                holder.getBinding()!!.bottomLayout.visibility = View.GONE
            } else {
                holder.getBinding()!!.bottomLayout.visibility = View.VISIBLE
            }
        }
        // Recycled holders may still be expanded from another contact, so every bind starts
        // collapsed; the selection fields are not cleared here.
        holder.getBinding()!!.contentLayout.visibility = View.GONE
        holder.getBinding()!!.avatarImage.visibility = View.GONE
        if (fromPersonalize) {
            holder.getBinding()!!.labelText.visibility = View.VISIBLE
            holder.getBinding()!!.labelText.text = getContactTuneName(contactDetail.phoneNumber)
        } else {
            holder.getBinding()!!.labelText.visibility = View.GONE
            if (contactDetail.is_verified == 1) {
                holder.getBinding()!!.coverImage.visibility = View.VISIBLE
            } else {
                holder.getBinding()!!.coverImage.visibility = View.GONE
            }
        }
        holder.getBinding()!!.footerLayout.isClickable = true
        holder.getBinding()!!.statsLayout.setOnClickListener {
            try {
                // Contact ids from 1 to 10000 are used directly; any other value, such as 0 or
                // 20000, is looked up again by phone number through CallLogManager before the
                // system contact is opened.
                val lookupKey: Long =
                    if (contactDetail.contactId <= 10000 && contactDetail.contactId > 0) {
                        contactDetail.contactId
                    } else {
                        val callLogManager = CallLogManager(mContext)
                        callLogManager.getContactId(contactDetail.phoneNumber)
                    }
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setData(
                    Uri.withAppendedPath(
                        ContactsContract.Contacts.CONTENT_URI,
                        lookupKey.toString()
                    )
                )
                mContext.startActivity(intent)
            } catch (e: Exception) {
            }
        }
        // Tap behaviour: during an add-contact flow with at least one call in progress, the tap
        // calls the contact directly. Otherwise it toggles the row between collapsed and expanded.
        holder.getBinding()!!.footerLayout.setOnClickListener {
            try {
                if (isForAddContact && CallManager.getInstance().calls != null &&
                    CallManager.getInstance().calls.size >= 1
                ) {
                    mItemClickListener.call(contactDetail)
                } else {
                    // Collapse path: hides the strip and arrow, restores the badge (not in
                    // personalize mode), clears the selection and tells the host that no details
                    // are visible.
                    if (holder.getBinding()!!.contentLayout.visibility == View.VISIBLE) {
                        holder.getBinding()!!.contentLayout.visibility = View.GONE
                        holder.getBinding()!!.avatarImage.visibility = View.GONE
                        if (!fromPersonalize) {
                            if (contactDetail.is_verified == 1) {
                                holder.getBinding()!!.coverImage.visibility = View.VISIBLE
                            } else {
                                holder.getBinding()!!.coverImage.visibility = View.GONE
                            }
                        }
                        if (videoInfoList.isNotEmpty()) {
                            holder.getBinding()!!.titleText.visibility = View.GONE
                        }
                        linearLayoutSelected = null
                        upArrowSelected = null
                        mItemClickListener.contactDetailVisible(false)
                    } else {
                        holder.getBinding()!!.contentLayout.visibility = View.VISIBLE
                        holder.getBinding()!!.avatarImage.visibility = View.VISIBLE
                        holder.getBinding()!!.coverImage.visibility = View.GONE
                        if (videoInfoList.isNotEmpty()) {
                            holder.getBinding()!!.titleText.visibility = View.VISIBLE
                        }
                        // Another row's content is hidden only when it is a different view, so a
                        // recycled holder that reuses the same layout is not hidden and then shown
                        // again.
                        if (linearLayoutSelected !== holder.getBinding()!!.contentLayout) hideLastSelectedView(linearLayoutSelected, upArrowSelected)
                        // The title above the strip is only shown when there is more than one
                        // video, which overrides the setting just above it.
                        if (videoInfoList.size > 1) {
                            holder.getBinding()!!.titleText.visibility = View.VISIBLE
                        } else {
                            holder.getBinding()!!.titleText.visibility = View.GONE
                        }
                        showVideoExpand(
                            holder, holder.getBinding()!!.recyclerView,
                            contactDetail.phoneNumber, contactDetail.name!!,
                            holder.getBinding()!!.includedProfile, holder.getBinding()!!.labelText,
                        )
                        // The selection is recorded after showVideoExpand so the next expand can
                        // collapse this row.
                        linearLayoutSelected = holder.getBinding()!!.contentLayout
                        upArrowSelected = holder.getBinding()!!.avatarImage
                        holder.getBinding()!!.contentLayout.visibility = View.VISIBLE
                        mItemClickListener.ItemClicked(i)
                        mItemClickListener.contactDetailVisible(true)
                    }
                }
            } catch (e: Exception) {
            }
        }
        // On a collapsed row, a long press vibrates for 100 ms and hands the name view and contact
        // to the host. Returning false leaves the event unconsumed, so the platform can still
        // deliver the normal tap when the finger is released.
        holder.getBinding()!!.footerLayout.setOnLongClickListener {
            try {
                if (holder.getBinding()!!.contentLayout.visibility == View.GONE) {
                    try {
                        val vibrator = mContext
                            .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        vibrator.vibrate(100)
                    } catch (e: Exception) {
                        AppLogger.exception(TAG, e)
                    }
                    mItemClickListener.itemLongClicked(
                        i,
                        holder.getBinding()!!.subtitleText,
                        contactDetail
                    )
                }
            } catch (e: Exception) {
            }
            false
        }
        // The icon depends on the flag cached by checkWhatsappInstalled, not on a fresh check at
        // each bind.
        if (isWhatsAppInstalled) {
            holder.getBinding()!!.whatsappIcon.visibility = View.VISIBLE
        } else {
            holder.getBinding()!!.whatsappIcon.visibility = View.GONE
        }
        holder.getBinding()!!.callIcon.setOnClickListener {
            mItemClickListener.call(contactDetail)
        }
        holder.getBinding()!!.messageIcon.setOnClickListener {
            mItemClickListener.message(contactDetail)
        }
        holder.getBinding()!!.whatsappIcon.setOnClickListener {
            AppUtils.openWhatsApp(mContext, contactDetail.phoneNumber, "Contacts", "Yes")
        }
        // Logs an analytics event, then opens the ask dialog; a null contact name throws here,
        // outside any catch.
        holder.getBinding()!!.askButton.setOnClickListener {
            try {
                AppUtils.callWithDetails(
                    mContext, "Page Visit", "Ask_Action", "", "", "", "", "SCR_Contacts",
                    "", "Play-Tune Recommendation used", "", "", "", "", "", mPrefs.segmentId, "241"
                )
            } catch (e: Exception) {
                AppLogger.error(TAG, "onBindViewHolder: ", e)
            }
            askForPlayTune(contactDetail.phoneNumber, contactDetail.name!!)
        }


    }


    /**
     * Every row uses the same ProfileBinding layout, so viewType is not read.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ProfileBinding.inflate(LayoutInflater.from(parent.context))
        return BindingViewHolder(binding)
    }


    /**
     * Only runs once a row has been expanded. It redraws the strip, reloads the tune mapping from
     * the database and restyles the remembered row's first-video block with the phone and name
     * held by PlayTuneAdapter.
     */
    fun refreshPlayTuneAdapter() {
        if (playTuneAdapter != null) {
            playTuneAdapter!!.notifyDataSetChanged()
            contactInfoList = DBManager.getInstance(mContext)
                .getContactsByPhone(mPrefs.userNumber)
            if (viewHolder != null) {
                defaultTuneHandling(
                    viewHolder!!,
                    playTuneAdapter!!.getPhoneNumber()!!,
                    playTuneAdapter!!.getContactName()!!, 0
                )
            }
        }
    }

    /**
     * Removes from the shown list (and from the master list too while they are the same object).
     * The full notify after notifyItemRemoved rebinds every row, so click handlers that captured
     * old positions get the new ones.
     */
    fun removeItem(index: Int) {
        mContactDetailList.removeAt(index)
        notifyItemRemoved(index)
        notifyDataSetChanged()
    }

    /**
     * When true, tapping a row during an active call calls the contact instead of expanding the
     * row.
     */
    fun setIsForAddContact(isForAddContact: Boolean) {
        this.isForAddContact = isForAddContact
    }

    /**
     * Replaces the contacts, when given, with separate copies for the master and shown lists,
     * reloads the tune mapping and rebuilds the section index. It always rebuilds the video list,
     * keeping the default tune even if it is not downloaded and any other video only when the
     * database marks it downloaded for this user. A null contact list keeps the current contacts
     * but still updates the videos.
     */
    @SuppressLint("NewApi")
    fun setListData(
        listNewData: List<ContactDetail>?,
        mergedVideoList: List<MergeVideoInfo>
    ) {
        try {
            if (listNewData != null) {
                mAllContactsList = ArrayList(listNewData)
                mContactDetailList = ArrayList(listNewData)
                contactInfoList = DBManager.getInstance(mContext)
                    .getContactsByPhone(mPrefs.userNumber)
                getSections()
            }
            videoInfoList = ArrayList()
            val db: DBManager = DBManager.getInstance(mContext)
            val userNumber: String = mPrefs.userNumber
            val defaultTuneId: String = mPrefs.defaultTuneId
            for (mergedVideoInfo in mergedVideoList) {
                if (defaultTuneId == mergedVideoInfo.getVideoId()) {
                    videoInfoList.add(mergedVideoInfo)
                } else if (db.isVideoDownloaded(
                        "VideoInfo",
                        "videoId",
                        mergedVideoInfo.getVideoId(),
                        userNumber
                    )
                ) {
                    videoInfoList.add(mergedVideoInfo)
                }
            }
            notifyDataSetChanged()
        } catch (e: Exception) {
            AppLogger.exception(TAG, e)
        }
    }

    /**
     * Holds the generated binding for one contact row; in the shown code the binding is set only
     * at construction, so getBinding returns it for the holder's whole life.
     */
    class BindingViewHolder(binding: ProfileBinding) : RecyclerView.ViewHolder(binding.root) {
        private var binding: ProfileBinding? = binding

        fun getBinding(): ProfileBinding? {
            return binding
        }
    }

}

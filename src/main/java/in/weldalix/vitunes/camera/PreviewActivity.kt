package `in`.weldalix.vitunes.camera

import analytics2.StoryEvents
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import api.ApiCallManager
import app.callback.ScrollListener
import app.callback.StickerSelectListener
import app.callback.StickersDataListener
import app.callback.TextClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.otaliastudios.transcoder.Transcoder
import com.otaliastudios.transcoder.TranscoderListener
import com.otaliastudios.transcoder.resize.PassThroughResizer
import com.otaliastudios.transcoder.source.TrimDataSource
import com.otaliastudios.transcoder.source.UriDataSource
import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy
import com.otaliastudios.transcoder.validator.WriteAlwaysValidator
import app.common.AppDialogUtils
import app.common.AppLogger
import app.common.LoadingAnimationHelper
import composer.MovieComposer
import app.binding.MainScreenBinding3
import app.effects.EffectClickListener
import app.effects.EffectItemClickListener
import app.effects.SettingEffectClickListener
import app.storage.CacheFileHelper
import filters.BlurFilter
import filters.BrightnessFilter
import filters.ContrastFilter
import filters.EffectCategory
import filters.EffectItem
import filters.EffectValue
import filters.FilterAdapter
import filters.FilterRepository
import filters.FilterType
import filters.GammaFilter
import filters.GlFilter
import filters.HueFilter
import filters.SaturationFilter
import filters.SettingFilterAdapter
import filters.SharpnessFilter
import filters.TemperatureFilter
import filters.VignetteFilter
import filters.WhiteBalanceFilter
import iamutkarshtiwari.github.io.ananas.editimage.utils.Matrix3
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.camera.pickvideo.VideoImagePickerActivity
import `in`.weldalix.vitunes.camera.pickvideo.beans.FinalFileMetaData
import `in`.weldalix.vitunes.camera.sticker.StickerItem
import `in`.weldalix.vitunes.model.apimodel.response.StickersResponse
import `in`.weldalix.vitunes.model.apimodel.response.UserStoryDetailsList
import `in`.weldalix.vitunes.room.AppDatabase
import `in`.weldalix.vitunes.util.AppUtils
import `in`.weldalix.vitunes.view.adapter.PreviewPlayerAdapter
import `in`.weldalix.vitunes.view.adapter.PreviewPlayerAdapter.ImageViewHolder
import `in`.weldalix.vitunes.view.adapter.PreviewPlayerAdapter.PreviewPlayerViewHolder
import `in`.weldalix.vitunes.view.adapter.StickersAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.Single
import java.io.File
import java.util.concurrent.Future
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import io.reactivex.schedulers.Schedulers
import player.ResizeMode
import app.prefs.AppSettings
import app.data.ContactRepository
import app.data.DatabaseProvider
import `in`.weldalix.vitunes.view.adapter.TextStickersAdapter

/**
 * Serves as its own listener for sticker paging results, filter and setting taps, sticker and font
 * picks and button clicks, so the adapters and ApiCallManager call back straight into this
 * activity's methods.
 */
class PreviewActivity : AppCompatActivity(), StickersDataListener, EffectClickListener,
    SettingEffectClickListener, StickerSelectListener, TextClickListener, View.OnClickListener {

    companion object {
        private const val TAG = "PreviewActivity"
    }

    /**
     * Inflated in onCreate before bindData runs; every view access below goes through it, so
     * reading it before onCreate throws the lateinit access exception.
     */
    lateinit var binding: MainScreenBinding3
    /**
     * Time in milliseconds of the last back press recorded by backPressedHandeling; TIME_DELAY
     * below is the window, in milliseconds, in which a second press counts as confirmation.
     */
    private var backPressed: Long = 0
    private var TIME_DELAY = 2000
    private var filterTypes: List<FilterType>? = null
    private var filterAdapter: FilterAdapter? = null

    /**
     * Built by createFilterAdjuster on each filter or setting tap; the seek bar listener feeds its
     * progress through it, and a null value makes the seek bar do nothing for the current filter.
     */
    private var adjuster: EffectItemClickListener? = null
    /**
     * Filter sheet hosting both the filter list and the setting list, only one of which is visible
     * at a time; the other two sheets hold the sticker grid and the text sticker editor.
     */
    private var filterSheetBehavior: BottomSheetBehavior<*>? = null
    private var sheetBehaviorStickers: BottomSheetBehavior<LinearLayout>? = null
    private var sheetBehaviorTextStickers: BottomSheetBehavior<LinearLayout>? = null
    /**
     * Maps from filter key, such as "F0" or "S0", to effect item, loaded from FilterRepository in
     * bottomSheetInit; range writes start, progress and end values back into their entries.
     */
    private var allFilters: Map<String, EffectItem>? = null
    private var settingFilters: Map<String, EffectItem>? = null
    private var settingFilterAdapter: SettingFilterAdapter? = null
    /**
     * Stories built during one post attempt, in file order; reset on each tap of the post frame
     * and handed to openPostVideoActivity once every position has been processed.
     */
    var storiesToUpload: MutableList<UserStoryDetailsList.Story>? = null
    /**
     * Index of the visible pager page, kept by onPageSelected; it is both an index into the
     * adapter's selected files and the position used to fetch the holder for every editing action.
     */
    private var currentFilePosition = 0
    private var stickersAdapter: StickersAdapter? = null
    private var isScreenVisible = false
    /**
     * Audience choice copied from AppSettings.songSizeWidth: 0 means nothing chosen yet and makes
     * posting show the share sheet first, while 1, 2 and 3 give the My Contacts, Excluded and
     * Included labels.
     */
    private var storySharedPrefs = 0
    /**
     * Contact counts for the Included and Excluded modes; openPostVideoActivity refuses to post in
     * mode 3 or 2 while the matching count is 0.
     */
    private var includedContacts: Int = 0
    private var excludedContacts: Int = 0
    /**
     * Maintained by the global layout listener in bindData and read before hiding the keyboard in
     * several click handlers.
     */
    private var isKeyBoardOpen: Boolean = false
    /**
     * Holds the RxJava subscription that renders stickers onto an image; cleared before each new
     * render and in onPause, disposed in onDestroy.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Last successful sticker page response; its currentPage and lastPage decide whether the
     * grid's scroll listener asks for another page.
     */
    private var stickerResponse: StickersResponse? = null
    /**
     * True while a sticker page request is out, so scrolling does not send a second one; onSuccess
     * and onFailure set it back to false.
     */
    private var loading = false
    private var previousTotal = 0
    /**
     * Future of the running trim, kept so onStop can cancel the transcode when the screen stops.
     */
    private var mTranscodeFuture: Future<Void>? = null
    /**
     * Number of sticker items left beyond the visible ones at which the next page is requested.
     */
    private val visibleThreshold = 5
    /**
     * Whether text stickers get the filled background; toggled by the fill colour button and read
     * by setDefaultFonts and convertTextToBitMap.
     */
    private var isFillColor = false
    private var previewPlayerAdapter: PreviewPlayerAdapter? = null
    private var textStickersAdapter: TextStickersAdapter? = null
    /**
     * Font index 0 to 5 picked in onTextClick; convertTextToBitMap maps the same index to the same
     * font file, so the sticker matches the preview text box.
     */
    private var fontPosition: Int = 0
    /**
     * One single-entry map per video that must be trimmed, keyed by that video's position in the
     * selected files, so a trim result can be written back to the right file.
     */
    private var videoToBeEditMap: List<Map<Int, FinalFileMetaData<*>>>? = null
    /**
     * Page that onPageSelected treats as the one being left; it is overwritten with the new
     * position at the end of each selection.
     */
    private var lastSelectedPage = 0

    //Result launcher for get more videos
    private val galleyActivityForResultLauncher = registerForActivityResult<Intent, ActivityResult>(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK && result.data != null) {
            // Picked files come back under the same "selected_files" key used by the starting
            // intent and are appended to the pages already shown.
            val data = result.data
            val subImages =
                data!!.getParcelableArrayListExtra<FinalFileMetaData<*>>("selected_files")

            previewPlayerAdapter?.let { adapter ->
                adapter.appendFiles(subImages)
                // At five or more pages the add-more button is hidden, matching the remaining
                // count sent as photo_counts when the picker is opened.
                if (adapter.itemCount >= 5) {
                    binding.logoImage.visibility = View.GONE
                }
            }
        }
    }

    //Result launcher for get more videos
    private val cameraActivityResultLauncher = registerForActivityResult<Intent, ActivityResult>(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK && result.data != null) {
            val data = result.data
            val subImages =
                data!!.getParcelableArrayListExtra<FinalFileMetaData<*>>("selected_files")

            // Camera captures are handled exactly like gallery picks: appended to the pager, with
            // the add-more button hidden once there are five pages.
            previewPlayerAdapter?.let { adapter ->
                adapter.appendFiles(subImages)
                if (adapter.itemCount >= 5) {
                    binding.logoImage.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Builds the pager from the intent's files and wires the post, clear, add-more and send
     * buttons plus the keyboard watcher, then loads the audience label and creates the bottom
     * sheets; onCreate calls it once, after binding is set.
     */
    private fun bindData() {

        val mediaFiles =
            intent.getParcelableArrayListExtra<FinalFileMetaData<*>>("selected_files")

        storiesToUpload = ArrayList()

        // The adapter owns the selected-files list that captions, trims and story building all
        // read and change, so it is created before any listener that touches it.
        previewPlayerAdapter = PreviewPlayerAdapter(this@PreviewActivity, mediaFiles)

        binding.previewViewpager.adapter = previewPlayerAdapter
        binding.previewViewpager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // Registered here and unregistered in onDestroy; it drives caption saving and player
        // switching whenever the page changes.
        binding.previewViewpager.registerOnPageChangeCallback(onPageChangeCallBack)
        // Keeps up to five pages on each side of the current one created; makeFinalImageStory and
        // makeFinalVideoStory return without adding a story when the holder for a position is
        // null, so the posting chain needs those pages to exist.
        binding.previewViewpager.offscreenPageLimit = 5
        // progressLayoutVisibility also resets the progress text and hides the spinner, so the
        // layout starts in its plain uploading state.
        progressLayoutVisibility(binding.loadingProgressLayout, View.GONE)


        // A first batch of five or more files leaves no room to add more, so the add-more button
        // is hidden from the start.
        mediaFiles?.let {
            if (it.size >= 5) {
                binding.logoImage.visibility = View.GONE
            }
        }

        // Post button: saves the visible page's caption, then either asks for an audience or
        // starts the posting chain.
        binding.dialogFrame.setOnClickListener {

            if (isKeyBoardOpen) {
                AppUtils.hideKeyboard(this)
            }

            AppUtils.disableTemporarily(binding.dialogFrame)
            // A fresh list so a post attempt never carries stories built by an earlier, abandoned
            // attempt.
            storiesToUpload = ArrayList()

            //Saving story caption
            previewPlayerAdapter?.run {
                // Captions are otherwise saved only when the page changes, so the visible page's
                // caption is copied to its file here; an empty box leaves that file's description
                // as it was.
                getSelectedFiles()?.let { itList ->
                    if (currentFilePosition < itList.size) {
                        val fileMetaData = itList[currentFilePosition]
                        if (binding.captionEditText.text.isNotEmpty()) {
                            fileMetaData.description = binding.captionEditText.text.toString()
                        }
                    }
                }
            }

            // With no audience chosen the share sheet is shown instead of posting; choosing one
            // only updates the label, and the user taps post again to start setStoryFinalData.
            if (storySharedPrefs == 0) {
                AppDialogUtils.showContentShareSheet(this@PreviewActivity, object : ScrollListener {
                    // Stores the pick in AppSettings.songSizeWidth and reloads the label through
                    // setStoryPreferences, which takes its counts from the contact database.
                    override fun onItemSelected(selectedItem: Int) {
                        AppSettings(this@PreviewActivity).songSizeWidth =
                            selectedItem
                        setStoryPreferences()
                    }

                    // Updates the label only when the scrolled position equals the stored choice;
                    // for example stored choice 2, pos 2 and count 4 give "Story (4 Excluded)" and
                    // excludedContacts 4.
                    override fun onScrolled(pos: Int, count: Int) {
                        val prefs = AppSettings(this@PreviewActivity)
                        storySharedPrefs = prefs.songSizeWidth
                        if (pos == storySharedPrefs) {
                            if (storySharedPrefs == 1) {
                                binding.counterText.text = "Story (My Contacts)"
                            } else if (storySharedPrefs == 2) {
                                binding.counterText.text =
                                    "Story ($count Excluded)"
                                setExcludedContacts(count)
                            } else if (storySharedPrefs == 3) {
                                binding.counterText.text =
                                    "Story ($count Included)"
                                setIncludedContacts(count)
                            } else {
                                binding.counterText.text = "Story (My Contacts)"
                            }
                        }
                    }
                })
            } else {
                setStoryFinalData()
            }

        }

        // Leaves without posting and reports RESULT_CANCELED to the caller.
        binding.clearButton.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }

        // Opens more media from the same source the first files came from, as given by
        // "videoSource"; any other value does nothing.
        binding.logoImage.setOnClickListener {
            if (intent.hasExtra("videoSource")) {
                // The comparison is case-sensitive, so only exactly "Gallery" or "Camera" match.
                if (intent.getStringExtra("videoSource").equals("Gallery", ignoreCase = false)) {
                    previewPlayerAdapter?.getSelectedFiles()?.let { itList ->
                        val galleryIntent =
                            Intent(this@PreviewActivity, VideoImagePickerActivity::class.java)
                        // Sends how many more files fit: with 3 pages already, 5 - 3 = 2 more may
                        // be picked.
                        galleryIntent.putExtra(
                            "photo_counts",
                            5 - itList.size
                        )
                        galleryIntent.putExtra(
                            "add_more_story",
                            true
                        )
                        galleyActivityForResultLauncher.launch(galleryIntent)
                        overridePendingTransition(
                            R.anim.slide_up_anim,
                            R.anim.no_animation
                        )
                    }
                } else if (intent.getStringExtra("videoSource")
                        .equals("Camera", ignoreCase = false)
                ) {
                    // The camera gets no remaining count, only the add_more_story flag; its result
                    // goes to cameraActivityResultLauncher.
                    val cameraIntent =
                        Intent(this@PreviewActivity, BaseCameraActivity::class.java)
                    cameraIntent.putExtra(
                        "add_more_story",
                        true
                    )
                    cameraActivityResultLauncher.launch(cameraIntent)
                    overridePendingTransition(
                        R.anim.slide_up_anim,
                        R.anim.no_animation
                    )
                }
            }
        }

        // The send icon only reopens the audience sheet to change the choice and label; it does
        // not start posting.
        binding.sendIcon.setOnClickListener {
            AppDialogUtils.showContentShareSheet(this@PreviewActivity, object : ScrollListener {
                override fun onItemSelected(selectedItem: Int) {
                    AppSettings(this@PreviewActivity).songSizeWidth =
                        selectedItem
                    setStoryPreferences()
                }

                override fun onScrolled(pos: Int, count: Int) {
                    val prefs = AppSettings(this@PreviewActivity)
                    storySharedPrefs = prefs.songSizeWidth
                    if (pos == storySharedPrefs) {
                        if (storySharedPrefs == 1) {
                            binding.counterText.text = "Story (My Contacts)"
                        } else if (storySharedPrefs == 2) {
                            binding.counterText.text =
                                "Story ($count Excluded)"
                            setExcludedContacts(count)
                        } else if (storySharedPrefs == 3) {
                            binding.counterText.text =
                                "Story ($count Included)"
                            setIncludedContacts(count)
                        } else {
                            binding.counterText.text = "Story (My Contacts)"
                        }
                    }
                }
            })
        }

        // Runs on every layout pass of the header; the keyboard counts as open when the visible
        // frame ends above the screen bottom, for example height 2000 and bottom 1200 give 800 >
        // 0.
        binding.headerFrame.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            binding.headerFrame.getWindowVisibleDisplayFrame(r)

            val screenHeight: Int = binding.headerFrame.context.resources.displayMetrics.heightPixels
            val keypadHeight: Int = screenHeight - r.bottom

            if (keypadHeight > 0) {
                if (!isKeyBoardOpen) {
                    isKeyBoardOpen = true
                }
            } else if (isKeyBoardOpen) {
                isKeyBoardOpen = false
            }
        }
        // Audience label and sheets are set up last, after the pager and listeners exist; the
        // label fills in asynchronously from a coroutine.
        setStoryPreferences()
        bottomSheetInit()
    }

    /**
     * Keeps per-page state in step with the pager: scrolling hides the filter sheet, and selecting
     * a page moves the caption between files, pauses the old video, starts the new one and shows
     * editing buttons that fit the page type.
     */
    private val onPageChangeCallBack: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Filters always target the current page, so the filter sheet is hidden as soon as
                // the pager starts moving.
                filterSheetBehavior?.let {
                    if (it.state == BottomSheetBehavior.STATE_EXPANDED) {
                        it.state = BottomSheetBehavior.STATE_HIDDEN
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            override fun onPageSelected(position: Int) {

                super.onPageSelected(position)
                // Updated first so the holder lookups and caption load below address the newly
                // shown page.
                currentFilePosition = position

                // Page that was shown before this selection
                lastSelectedPage = if (position == 0 && lastSelectedPage <= 0) {
                    position
                } else {
                    if (position > lastSelectedPage) {
                        position - 1
                    } else {
                        position + 1
                    }
                }

                previewPlayerAdapter?.let { adapter ->

                    var viewHolder = adapter.getViewHolder(
                        lastSelectedPage,
                        binding.previewViewpager)
                    // The old page's caption is moved into its file before the new one is loaded,
                    // since both pages share the one caption box; saveStoryCaption also empties
                    // the box.
                    saveStoryCaption(lastSelectedPage)

                    var newViewHolder = adapter.getViewHolder(
                        currentFilePosition,
                        binding.previewViewpager)
                    // Loads the new page's saved caption; a file with no description leaves the
                    // box as saveStoryCaption left it.
                    getStoryCaption(currentFilePosition)

                    // Only video holders have a player to pause; image holders need nothing.
                    viewHolder?.let{ holder ->
                        when(holder){
                            is PreviewPlayerViewHolder -> {
                                holder.pausePlayer()
                            }
                            else->{}
                        }

                    }

                    // Video pages get the adjust and filter buttons and start playing at this
                    // position; image pages hide them because filters are applied only to video
                    // holders.
                    newViewHolder?.let{ holder ->
                        when(holder){
                            is PreviewPlayerViewHolder -> {
                                binding.extraActionButton.visibility = View.GONE
                                binding.adjustButton.visibility = View.VISIBLE
                                binding.filterButton.visibility = View.VISIBLE
                                holder.startVideoPLayer(currentFilePosition)
                            }

                            is ImageViewHolder -> {
                                binding.extraActionButton.visibility = View.GONE
                                binding.adjustButton.visibility = View.GONE
                                binding.filterButton.visibility = View.GONE
                            }

                            else-> {}
                        }
                    }
                }

                // Stores the real position so the next selection starts from the page actually
                // shown.
                lastSelectedPage = position
            }
        }

    /**
     * Puts a file's saved description into the caption box; positions past the end and files
     * without a description leave the box unchanged.
     */
    private fun getStoryCaption(position: Int) {
        previewPlayerAdapter?.run {
            getSelectedFiles()?.let {

                if (position < it.size) {
                    val data = it[position]

                    data.description?.let { caption ->
                        binding.captionEditText.setText(caption)
                    }
                }
            }
        }
    }

    /**
     * Copies the caption box into the description of the file at position and empties the box; an
     * empty box leaves the file's current description in place.
     */
    private fun saveStoryCaption(position: Int) {
        previewPlayerAdapter?.run {
            getSelectedFiles()?.let {

                if (position < it.size) {
                    val data = it[position]
                    if (binding.captionEditText.text.isNotEmpty()) {
                        data.description = binding.captionEditText.text.toString()
                        binding.captionEditText.setText("")
                    }
                }
            }
        }
    }

    /**
     * Starts posting: records the post event, pauses the visible video, lists the videos that need
     * a trim, then runs the trimVideo chain, which ends in uploadStory(0), or calls uploadStory(0)
     * at once when no video needs trimming.
     */
    private fun setStoryFinalData() {
        progressLayoutVisibility(binding.loadingProgressLayout, View.VISIBLE)

        previewPlayerAdapter?.let { adapter ->
            try {
                // The audience label sent with the event is "My Contacts" for 1, empty for 2 and
                // "Only share with" for anything else; a failure here is only logged and posting
                // carries on.
                StoryEvents.clickPostStory(
                    this@PreviewActivity,
                    AppSettings(this@PreviewActivity).userCode,
                    if (AppSettings(this@PreviewActivity).songSizeWidth == 1) "My Contacts" else if (AppSettings(
                            this@PreviewActivity
                        ).songSizeWidth == 2
                    ) "" else "Only share with",
                    intent.getStringExtra("videoSource"),
                    adapter.itemCount.toString()
                )
            } catch (e: Exception) {
                AppLogger.logException("PreviewActivity", e)
            }

            val playerViewHolder = adapter.getViewHolder(
                currentFilePosition,
                binding.previewViewpager)

            // The visible video is paused so playback does not run while its file is re-encoded.
            if (playerViewHolder is PreviewPlayerAdapter.PreviewPlayerViewHolder) {
                playerViewHolder.pausePlayer()
            }

            adapter.getSelectedFiles()?.let { itList ->

                if (itList.isNotEmpty() && itList.size > 0) {
                    // Rebuilt on every post attempt so trims from an earlier attempt are not
                    // repeated.
                    videoToBeEditMap = ArrayList()

                    // Image files, those with imageFile set, are never trimmed; a 20-second video
                    // of 20 MB is still listed because of its size.
                    for (i in itList.indices) {

                        //Trim only videos longer than 30.5 seconds or larger than 16 MB
                        if (itList[i].imageFile == null && (AppUtils.getVideoProperties(
                                this@PreviewActivity,
                                itList[i].finalPath
                            ).videoDuration > 30500 || AppUtils.getFileSizeMb(itList[i].finalPath) > 16)
                        ) {
                            // The key is the file's position in the selected files, which
                            // trimVideo uses as localIndex when storing the trimmed path.
                            val map: MutableMap<Int, FinalFileMetaData<*>> = HashMap()
                            map[i] = itList[i]
                            (videoToBeEditMap as ArrayList<Map<Int, FinalFileMetaData<*>>>).add(
                                map
                            )
                        }
                    }

                    // A non-empty list starts trimming at entry 0; uploading then begins only
                    // after the last trim completes.
                    videoToBeEditMap?.let {
                        if (it.isNotEmpty()) {
                            trimVideo(0)
                        } else {
                            uploadStory(0)
                        }
                    }

                    if (videoToBeEditMap == null) {
                        uploadStory(0)
                    }
                }
            }
        }
    }

    /**
     * Loads the story sharing preference and shows the matching label.
     */
    fun setStoryPreferences() {
        // Runs on the main dispatcher; for modes 2 and 3 the contact repository is asked for the
        // count twice, once for the label and once for the stored count.
        CoroutineScope(Dispatchers.Main).launch {
            val database: AppDatabase = DatabaseProvider.getDatabase(
                ViTunesApplication.getInstance().applicationContext
            )
            val contactRepository: ContactRepository = ContactRepository(database)
            setStorySharedPrefs(AppSettings(this@PreviewActivity).songSizeWidth)
            if (getStorySharedPrefs() == 1) {
                binding.counterText.text = "Story (My Contacts)"
            } else if (getStorySharedPrefs() == 2) {
                binding.counterText.text =
                    "Story (" + contactRepository.getExcludedContactCount() + " Excluded)"
                setExcludedContacts(contactRepository.getExcludedContactCount())
            } else if (getStorySharedPrefs() == 3) {
                binding.counterText.text =
                    "Story (" + contactRepository.getIncludedContactCount() + " Included)"
                setIncludedContacts(contactRepository.getIncludedContactCount())
            } else {
                binding.counterText.text = "Story (My Contacts)"
            }
        }
    }

    /**
     * Trims entry index of videoToBeEditMap into a new cache file with the Transcoder library; on
     * completion it repoints that file to the copy and calls itself with index + 1, and past the
     * last entry it starts uploadStory(0). Failure or cancel ends the chain with the progress
     * layout hidden.
     */
    fun trimVideo(index: Int) {
        try {
            videoToBeEditMap?.let { itList ->

                if (index < itList.size) {
                    val map = itList[index]
                    var videoPath: String? = null
                    var localIndex = 0
                    var startTimeUs: Long = 0
                    var endTimeUs: Long = 0

                    // Each map holds a single entry, so this loop just reads that file's position,
                    // path and cut points.
                    for ((key, value) in map) {
                        localIndex = key
                        videoPath = value.finalPath
                        // Multiplying by 1000, then dividing and multiplying by 1,000,000 rounds
                        // down to a multiple of 1,000,000: 12345 becomes 12,345,000 and then
                        // 12,000,000.
                        startTimeUs = value.startTime * 1000 / 1000000 * 1000000
                        // An endTime of 0 or below keeps endTimeUs at 0, which the trim source
                        // treats as no cut from the end.
                        if (value.endTime > 0) {
                            endTimeUs = value.endTime * 1000 / 1000000 * 1000000
                        }
                    }

                    AppLogger.e(
                        TAG,
                        "File size before trim: " + AppUtils.getFileSizeMb(videoPath) + " MB"
                    )
                    // Numbering starts at 1, so the file at position 0 shows as "Trimming video
                    // no. 1".
                    binding.progressText.text = "Trimming video no. " + (localIndex + 1)

                    val outputVideoPath = videoPath?.let {

                        val destination = CacheFileHelper.getTrimmedVideoPath(
                            this@PreviewActivity
                        )

                        // The pass-through resizer keeps the original frame size while the output
                        // is written at 30 frames per second.
                        val options = DefaultVideoStrategy.Builder()
                            .addResizer(PassThroughResizer())
                            .frameRate(30) // 30fps
                            .build()

                        val transcoderType = Transcoder.into(destination)
                        val source = UriDataSource(
                            this@PreviewActivity,
                            Uri.parse(it)
                        )
                        // Shows the progress layout and spinner, set back to zero for this video.
                        setProgressPercent(0.0)
                        // With a videoDuration of 40,000 and an endTimeUs of 25,000,000, the cut
                        // from the end is 40,000 × 1000 − 25,000,000 = 15,000,000; an end beyond
                        // the duration makes the difference negative, which maxOf turns into 0.
                        AppLogger.e(TAG, "start $startTimeUs and end $endTimeUs")
                        // TrimDataSource takes the time to cut from the end, so the end
                        // position becomes duration minus end; no end set cuts nothing.
                        transcoderType.addDataSource(
                            TrimDataSource(
                                source,
                                startTimeUs,
                                if (endTimeUs > 0) maxOf(0L, AppUtils.getVideoProperties(this@PreviewActivity, it).videoDuration * 1000 - endTimeUs) else 0L
                            )
                        )
                        // Kept so onStop can cancel this transcode through the future.
                        mTranscodeFuture = transcoderType
                            .setListener(object : TranscoderListener {
                                // Completion repoints the file at localIndex to the trimmed copy,
                                // which applyFilter later reads as its source, then moves to the
                                // next entry; if the output file is absent the chain goes no
                                // further.
                                override fun onTranscodeCompleted(successCode: Int) {
                                    AppLogger.e(TAG, "onTranscodeCompleted$successCode")
                                    try {
                                        // Progress is reported through setProgressPercent, which
                                        // scales its argument by 100 before setting the spinner.
                                        setProgressPercent(100.0)
                                        previewPlayerAdapter?.let { localAdapter ->

                                            if (File(destination).exists()) {
                                                localAdapter.getSelectedFiles()!![localIndex].finalPath =
                                                    destination
                                                // The trimmed copy already starts and ends at the
                                                // chosen points, so no further cut applies to it.
                                                localAdapter.getSelectedFiles()!![localIndex].setStartPosition(0)
                                                localAdapter.getSelectedFiles()!![localIndex].setEndPosition(0)

                                                AppLogger.e(
                                                    TAG,
                                                    "onTranscodeCompleted File size: " + AppUtils.getFileSizeMb(
                                                        destination
                                                    ) + " MB"
                                                )

                                                trimVideo(index + 1)
                                            } else {
                                                AppLogger.e(TAG, "Something went wrong")
                                            }
                                        }
                                    } catch (e: Exception) {
                                        AppLogger.logException(TAG, e)
                                    }
                                }

                                // A cancel, such as the one onStop requests, hides the progress
                                // layout and ends the chain without posting.
                                override fun onTranscodeCanceled() {
                                    AppLogger.e(TAG, "onTranscodeCanceled")
                                    progressLayoutVisibility(binding.loadingProgressLayout, View.GONE)
                                }

                                // A failed trim shows a toast and ends the chain, so no story from
                                // this attempt is posted.
                                override fun onTranscodeFailed(exception: Throwable) {
                                    AppLogger.e(TAG, "onTranscodeFailed $exception")
                                    progressLayoutVisibility(binding.loadingProgressLayout, View.GONE)
                                    AppUtils.showToast(
                                        this@PreviewActivity,
                                        getString(R.string.failed_to_trim_video)
                                    )
                                }

                                // The Transcoder library reports progress as a fraction from 0 to
                                // 1, which setProgressPercent turns into 0 to 100, for example
                                // 0.42 into 42.
                                override fun onTranscodeProgress(progress: Double) {
                                    AppLogger.e(TAG, "onTranscodeProgress$progress")
                                    setProgressPercent(progress)
                                }
                            })
                            .setVideoTrackStrategy(options)
                            .setVideoRotation(0)
                            // A clip that could pass through unchanged is still written, so the
                            // trim is applied and the output file is not left empty.
                            .setValidator(WriteAlwaysValidator())
                            .transcode()
                    }

                    // The result is null only when the entry had no path, in which case the entry
                    // is skipped and the next one trimmed.
                    if (outputVideoPath == null) {
                        trimVideo(index + 1)
                    }
                } else {
                    // Every listed video is trimmed, so story building starts from the first
                    // position.
                    uploadStory(0)
                }
            }
        } catch (e: Exception) {
            // Any exception in this step ends the chain after logging.
            AppLogger.e(TAG, "trimVideo Exception $e")
        }

    }

    /**
     * Shows the progress layout and spinner and sets the spinner to progress times 100, truncated,
     * so 0.425 gives 42.
     */
    private fun setProgressPercent(progress: Double) {
        binding.loadingProgressLayout.visibility = View.VISIBLE
        binding.spinner.visibility = View.VISIBLE
        val progressPercent = (progress * 100).toInt()
        binding.spinner.progress = progressPercent
    }

    /**
     * Final step of the chain: hides the progress, checks the audience again and, with a valid
     * choice and a logged-in user, hands the stories to AppDialogUtils.uploadStoriesToPost and
     * finishes with RESULT_OK.
     */
    private fun openPostVideoActivity(mStories: MutableList<UserStoryDetailsList.Story>?) {
        try {
            progressLayoutVisibility(binding.loadingProgressLayout, View.GONE)
            // Without a chosen audience the share sheet is shown; the stories built so far are
            // discarded on the next post tap, because that tap resets storiesToUpload.
            if (storySharedPrefs == 0) {
                AppDialogUtils.showContentShareSheet(this@PreviewActivity, object : ScrollListener {
                    override fun onItemSelected(selectedItem: Int) {
                        AppSettings(this@PreviewActivity).songSizeWidth =
                            selectedItem
                        setStoryPreferences()
                    }

                    override fun onScrolled(pos: Int, count: Int) {
                        val prefs = AppSettings(this@PreviewActivity)
                        storySharedPrefs = prefs.songSizeWidth
                        if (pos == storySharedPrefs) {
                            if (storySharedPrefs == 1) {
                                binding.counterText.text = "Story (My Contacts)"
                            } else if (storySharedPrefs == 2) {
                                binding.counterText.text =
                                    "Story ($count Excluded)"
                                setExcludedContacts(count)
                            } else if (storySharedPrefs == 3) {
                                binding.counterText.text =
                                    "Story ($count Included)"
                                setIncludedContacts(count)
                            } else {
                                binding.counterText.text = "Story (My Contacts)"
                            }
                        }
                    }
                })
            } else if (storySharedPrefs == 2 && excludedContacts == 0) {
                AppUtils.showToast(
                    this@PreviewActivity,
                    getString(R.string.please_select_minimum_one_contact)
                )
            } else if (storySharedPrefs == 3 && includedContacts == 0) {
                AppUtils.showToast(
                    this@PreviewActivity,
                    getString(R.string.please_select_minimum_one_contact)
                )
            } else {
                // Only a logged-in user, per AppSettings.isLoginScreen, can post; otherwise a
                // toast asks to log in and the screen stays open.
                mStories?.let { stories ->
                    if (AppSettings(this@PreviewActivity).isLoginScreen) {
                        AppDialogUtils.uploadStoriesToPost(
                            this@PreviewActivity,
                            AppSettings(this@PreviewActivity).userCode,
                            stories,
                            storySharedPrefs,
                            1
                        )
                        setResult(RESULT_OK)
                        finish()
                    } else {
                        AppUtils.showToast(
                            this@PreviewActivity,
                            getString(R.string.login_first)
                        )
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.e("PreviewPlayerAdapter", "" + e)
        }
    }

    /**
     * Resizes the sticker container of the visible page to the given width and height, only when
     * that page holds a video; image pages and a missing holder are ignored.
     */
    fun setStickersLayoutHeightAndWidth(width: Int, height: Int) {
        try {
            previewPlayerAdapter?.let { adapter ->
                when (val viewHolder = adapter.getViewHolder(
                    currentFilePosition,
                    binding.previewViewpager
                )) {
                    is PreviewPlayerViewHolder -> {
                        val layoutParams =
                            viewHolder.binding.stickerContainer.layoutParams
                        (layoutParams as ConstraintLayout.LayoutParams).height = height
                        layoutParams.width = width
                        viewHolder.binding.stickerContainer.layoutParams = layoutParams
                        viewHolder.binding.stickerContainer.requestLayout()
                    }

                    else -> {

                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.e("PreviewPlayerAdapter", "" + e)
        }
    }


    /**
     * Routes the editing buttons to onClick, loads the filter and setting maps with the defaults
     * "F0" and "S0" selected, builds the three lists, sets fill off with the default font, wires
     * the seek bar, and creates the three sheets hidden with their callbacks.
     */
    fun bottomSheetInit() {

        binding.addTextButton.setOnClickListener(this)

        binding.adjustButton.setOnClickListener(this)

        binding.extraActionButton.setOnClickListener(this)

        binding.stickerButton.setOnClickListener(this)

        binding.closeStickersButton.setOnClickListener(this)

        binding.filterButton.setOnClickListener(this)

        binding.textDoneButton.setOnClickListener(this)

        binding.fillColorButton.setOnClickListener(this)

        allFilters = HashMap()
        allFilters = FilterRepository.getAllFilters()

        settingFilters = HashMap()
        settingFilters = FilterRepository.getSettingFilters()

        // Both default keys must exist in the repository maps; a missing one throws here, which
        // only onCreate's catch handles, leaving the rest of setup undone.
        allFilters!!["F0"]!!.setSelected(true)
        settingFilters!!["S0"]!!.setSelected(true)

        setupFilterView(allFilters)
        setupSettingFilterView(settingFilters)
        setupStickers()
        setupTextFilter()
        // Fill state is set before the font because setDefaultFonts reads isFillColor to choose
        // the text colour.
        selectUnSelectBg(false)
        setDefaultFonts("fonts/t6.ttf", R.color.text_color_100)

        // Each progress change moves the current video's selected GL filter through adjuster and
        // resets the combined filter on the player; it relies on glSelectedFilter, which
        // filterClick and settingClick set together with adjuster.
        binding.volumeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

                // Setting the progress in code, as filterClick and settingClick do, also fires
                // this listener, so the stored value is applied to the filter again.
                previewPlayerAdapter!!.let { adapter ->
                    val viewHolder =
                        adapter.getViewHolder(currentFilePosition, binding.previewViewpager)

                    if (viewHolder is PreviewPlayerAdapter.PreviewPlayerViewHolder && adjuster != null) {
                        adjuster!!.onEffectItemClick(viewHolder.glSelectedFilter!!, progress)
                        if (viewHolder.gpuPlayerView != null) {
                            viewHolder.gpuPlayerView!!.setGlFilter(viewHolder.glFilter)
                        }
                    }

                }

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // The filter sheet starts hidden; its callback does nothing, so only clicks, page scrolls,
        // back and onStop change its state.
        filterSheetBehavior = BottomSheetBehavior.from(binding.searchBar)
        filterSheetBehavior!!.state = BottomSheetBehavior.STATE_HIDDEN

        filterSheetBehavior!!.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {}

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })


        // On expanding, the sticker sheet asks for page 1 unless stickers are already loaded or a
        // request is out; a drag or collapse is answered by expanding it again.
        sheetBehaviorStickers = BottomSheetBehavior.from(binding.toolbarLayout)
        sheetBehaviorStickers!!.state = BottomSheetBehavior.STATE_HIDDEN

        sheetBehaviorStickers!!.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // Load the first stickers page unless stickers are already there or loading
                        if (stickerResponse != null) {
                            val stickersList = stickerResponse!!.stickersList
                            if (!(stickersList == null || stickersList.isEmpty()) || loading) {
                                return
                            }
                        }
                        // showAnimation shows the loading view only while the grid is still empty.
                        showAnimation()
                        ApiCallManager.getInstance(this@PreviewActivity)!!
                            .callStickersListData(this@PreviewActivity, 1)
                    }

                    BottomSheetBehavior.STATE_DRAGGING,
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        AppUtils.hideKeyboard(this@PreviewActivity)
                        sheetBehaviorStickers!!.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        // Collapsing the text sheet hides the keyboard, and dragging hides it and expands the
        // sheet again.
        sheetBehaviorTextStickers = BottomSheetBehavior.from(binding.filterLayout).apply {
            state = BottomSheetBehavior.STATE_HIDDEN
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {

                    when (newState) {
                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            AppUtils.hideKeyboard(this@PreviewActivity)
                        }

                        BottomSheetBehavior.STATE_DRAGGING -> {
                            AppUtils.hideKeyboard(this@PreviewActivity)
                            sheetBehaviorTextStickers!!.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })

        }

    }

    fun getAdjuster(): EffectItemClickListener? {
        return adjuster
    }

    fun setAdjuster(adjuster: EffectItemClickListener?) {
        this.adjuster = adjuster
    }

    /**
     * Accessors used by setStoryPreferences so the label and the stored choice stay in step.
     */
    fun getStorySharedPrefs(): Int {
        return storySharedPrefs
    }

    fun setStorySharedPrefs(share: Int) {
        storySharedPrefs = share
    }

    fun getExcludedContacts(): Int {
        return excludedContacts
    }

    fun getIncludedContacts(): Int {
        return includedContacts
    }

    fun setExcludedContacts(excluded: Int) {
        excludedContacts = excluded
    }

    fun setIncludedContacts(included: Int) {
        includedContacts = included
    }

    /**
     * Lays out the filter items in a horizontal list; taps on them come back through
     * onEffectClick, which forwards to filterClick.
     */
    private fun setupFilterView(allFilters: Map<String, EffectItem>?) {
        try {
            filterTypes = FilterType.all()
            filterAdapter = FilterAdapter(this, this, allFilters)
            val layoutManager =
                LinearLayoutManager(this)
            layoutManager.orientation = RecyclerView.HORIZONTAL
            binding.filterRecyclerView.layoutManager = layoutManager
            binding.filterRecyclerView.adapter = filterAdapter
        } catch (e: Exception) {
            AppLogger.e("PreviewPlayerAdapter", "" + e)
        }
    }

    /**
     * Same layout for the setting items; their taps reach settingClick through
     * onSettingEffectClick.
     */
    private fun setupSettingFilterView(allFilters: Map<String, EffectItem>?) {
        try {
            settingFilterAdapter = SettingFilterAdapter(this, this, allFilters)
            val layoutManager =
                LinearLayoutManager(this)
            layoutManager.orientation = RecyclerView.HORIZONTAL
            binding.settingFilterRecyclerView.layoutManager = layoutManager
            binding.settingFilterRecyclerView.adapter = settingFilterAdapter
        } catch (e: Exception) {
            AppLogger.e("PreviewPlayerAdapter", "" + e)
        }
    }

    /**
     * Index 0 to 5 picks the font file and colour for the text box; other indices only store
     * fontPosition. The colour shows only while fill is off, since setDefaultFonts then uses
     * text_color_80 instead.
     */
    override fun onTextClick(position: Int) {
        try {
            fontPosition = position
            when (position) {
                0 -> setDefaultFonts("fonts/t6.ttf", R.color.text_title_dark)
                1 -> setDefaultFonts("fonts/t2.ttf", R.color.text_title)
                2 -> setDefaultFonts("fonts/t3.ttf", R.color.text_sub_title)
                3 -> setDefaultFonts("fonts/t4.ttf", R.color.deep_orange_90)
                4 -> setDefaultFonts("fonts/t5.ttf", R.color.light_green_a700)
                5 -> setDefaultFonts("fonts/t1.ttf", R.color.text_color_100)
            }
            AppUtils.toggleKeyboard(this@PreviewActivity)
        } catch (e: java.lang.Exception) {
            AppLogger.logException(TAG, e)
        }
    }

    /**
     * Horizontal list of fonts whose taps arrive in onTextClick.
     */
    private fun setupTextFilter() {
        textStickersAdapter = TextStickersAdapter(this@PreviewActivity, this)
        val layoutManager =
            LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        binding.statusList.layoutManager = layoutManager
        binding.statusList.adapter = textStickersAdapter
    }

    /**
     * Loads the typeface from the app assets on every call and applies it, plus a colour chosen by
     * the fill state, to the text box.
     */
    private fun setDefaultFonts(fontPath: String, colorCode: Int) {
        val faceToBeDisplayed = Typeface.createFromAsset(
            assets,
            fontPath
        )

        binding.etTextSticker.typeface = faceToBeDisplayed

        if (isFillColor) {
            binding.etTextSticker.setTextColor(resources.getColor(R.color.text_color_80))
        } else {
            binding.etTextSticker.setTextColor(resources.getColor(colorCode))
        }
    }

    fun onLongStickerSelected() {

    }

    /**
     * Hides the first expanded sheet, checked in the order filter, text, stickers, and returns
     * true; returns false when none was expanded.
     */
    fun closeBottomSheets(): Boolean {

        filterSheetBehavior?.let {
            if (it.state == BottomSheetBehavior.STATE_EXPANDED) {
                it.state = BottomSheetBehavior.STATE_HIDDEN
                return true
            }
        }

        sheetBehaviorTextStickers?.let {
            if (it.state == BottomSheetBehavior.STATE_EXPANDED) {
                it.state = BottomSheetBehavior.STATE_HIDDEN
                return true
            }
        }

        sheetBehaviorStickers?.let {
            if (it.state == BottomSheetBehavior.STATE_EXPANDED) {
                it.state = BottomSheetBehavior.STATE_HIDDEN
                return true
            }
        }
        return false
    }

    /**
     * Closes the sticker sheet and adds the picked bitmap to the sticker view of the visible page,
     * for video and image pages alike.
     */
    override fun onStickerSelected(bitmapSticker: Bitmap, stickerId: Int) {
        if (sheetBehaviorStickers!!.state == BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehaviorStickers!!.state = BottomSheetBehavior.STATE_HIDDEN
        }

        previewPlayerAdapter!!.let { adapter ->
            when (val viewHolder =
                adapter.getViewHolder(currentFilePosition, binding.previewViewpager)) {
                is PreviewPlayerAdapter.PreviewPlayerViewHolder -> {
                    viewHolder.binding.stickerView.visibility = View.VISIBLE
                    viewHolder.binding.stickerView.addSticker(bitmapSticker)
                }

                is PreviewPlayerAdapter.ImageViewHolder -> {
                    viewHolder.binding.stickerView.visibility = View.VISIBLE
                    viewHolder.binding.stickerView.addSticker(bitmapSticker)
                }

                else -> {

                }
            }
        }
    }

    /**
     * iterate over the bank, draw every sticker onto the canvas.
     */
    private fun handleImage(
        canvas: Canvas,
        matrix: Matrix,
        holder: PreviewPlayerAdapter.ImageViewHolder
    ) {
        // Sticker entries are kept in a LinkedHashMap, so they are drawn in insertion order and
        // later stickers land on top of earlier ones.
        val bank: LinkedHashMap<Int, StickerItem> = holder.binding.stickerView.bank
        for (index in bank.keys) {
            val item = bank[index]!!
            // The view transform is applied to a copy, so each sticker's own matrix is left as
            // it is.
            val drawMatrix = Matrix(item.matrix)
            // The sticker's own placement is applied first, then the inverse view matrix from
            // applyStickerToImage, taking it from view space into the bitmap's pixels.
            drawMatrix.postConcat(matrix)
            canvas.drawBitmap(item.bitmap, drawMatrix, null)
        }

    }

    /**
     * Builds the image story for position: with stickers, renders them onto the holder's thumbnail
     * off the main thread, saves that as a JPEG at a new cache path and posts it; without stickers
     * it posts imagePath unchanged. Both paths append to storiesToUpload and call
     * uploadStory(position + 1); a missing or non-image holder returns without continuing.
     */
    fun makeFinalImageStory(imagePath: String, position: Int) {
        try {
            previewPlayerAdapter?.let { adapter ->
                val viewHolder =
                    adapter.getViewHolder(position, binding.previewViewpager)

                if (viewHolder == null || viewHolder !is PreviewPlayerAdapter.ImageViewHolder) {
                    return
                }

                AppLogger.e("PreviewActivity", "makeFinalStory mediaType " + viewHolder.viewType)
                if (viewHolder.binding.stickerView.visibility == View.VISIBLE) {
                    viewHolder.binding.stickerView.clear()
                }

                var mediaPath = imagePath
                // Only a non-empty sticker collection triggers rendering; otherwise the original
                // image path is posted.
                if (viewHolder.binding.stickerView.bank != null && viewHolder.binding.stickerView.bank.size > 0) {
                    val b: Bitmap? = viewHolder.thumbnail

                    b?.let {

                        // The story then points at the rendered file instead of the picked image.
                        mediaPath = CacheFileHelper.getFinalImagePathWithFilter(this)
                        // Cancels any earlier sticker render before this one starts.
                        compositeDisposable.clear()
                        val stickerEditSingle: Single<Bitmap> = applyStickerToImage(b, viewHolder)

                        // Rendering runs on the computation scheduler; writing the JPEG at quality
                        // 100 and continuing the chain happen on the main thread.
                        val disposable: Disposable = stickerEditSingle
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { stickered ->
                                    // The rendered picture is written to the story path, which is
                                    // what gets posted.
                                    java.io.FileOutputStream(mediaPath).use { stickered.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                                    adapter.getSelectedFiles()?.let { itList ->
                                        val model = itList[position]
                                        val description: String = model.description ?: ""

                                        val story = UserStoryDetailsList.Story(
                                            "",
                                            description,
                                            0, 0,
                                            "image",
                                            mediaPath,
                                            0, "",
                                            0, ""
                                        )
                                        storiesToUpload?.add(story)
                                        // Moves the chain to the next file through uploadStory.
                                        uploadStory(position + 1)
                                    }
                                },
                                { throwable ->
                                    AppLogger.e(TAG, "" + throwable)
                                    // A render error hides the progress and ends the chain without
                                    // posting.
                                    progressLayoutVisibility(binding.loadingProgressLayout, View.GONE)
                                }
                            )

                        compositeDisposable.add(disposable)
                    }

                } else {
                    // No stickers: the story uses the image path passed in and the chain continues
                    // at once.
                    adapter.getSelectedFiles()?.let { itList ->
                        val model = itList[position]
                        val description: String = model.description ?: ""

                        val story = UserStoryDetailsList.Story(
                            "",
                            description,
                            0, 0,
                            "image",
                            mediaPath,
                            0, "",
                            0, ""
                        )
                        storiesToUpload?.add(story)
                        uploadStory(position + 1)
                    }
                }
            }

        } catch (e: java.lang.Exception) {
            AppLogger.e(TAG, "event error $e")
        }
    }


    /**
     * apply the stickers to a bitmap.
     */
    private fun applyStickerToImage(
        bitmap: Bitmap,
        viewHolder: PreviewPlayerAdapter.ImageViewHolder
    ): Single<Bitmap> {
        return Single.fromCallable {
            // The image view's matrix maps the bitmap onto the screen; it is inverted below so
            // sticker placements taken on screen land on the right bitmap pixels.
            val editMatrix: Matrix = viewHolder.binding.imageTouch.imageViewMatrix

            /** mutable bitmap that will be edited.  */
            val mutableImage: Bitmap =
                Bitmap.createBitmap(bitmap)
                    .copy(Bitmap.Config.ARGB_8888, true)

            /** canvas  */
            val canvas: Canvas = Canvas(mutableImage)

            // An Android Matrix exposes its 3×3 values as nine floats in row order, which Matrix3
            // takes for the inversion.
            val originalValues = FloatArray(9)
            editMatrix.getValues(originalValues)

            val matrixData = Matrix3(originalValues).inverseMatrix()

            val matrix = Matrix()
            matrix.setValues(matrixData.getValues())
            handleImage(canvas, matrix, viewHolder)

            mutableImage
        }
    }

    /**
     * Builds the video story for position: stickers are scaled into a bitmap stored as entry 2 of
     * the holder's filtersList, and the GL filter is rebuilt from three entries. A video left on
     * the default "S0" and "F0" entries with nothing else posts its path unchanged; any other goes
     * to applyFilter to be re-encoded. A missing or non-video holder returns without continuing.
     */
    fun makeFinalVideoStory(videoPath: String, position: Int) {
        try {
            previewPlayerAdapter?.let { adapter ->

                val viewHolder =
                    adapter.getViewHolder(position, binding.previewViewpager)

                if (viewHolder == null || viewHolder !is PreviewPlayerViewHolder) {
                    return
                }

                AppLogger.e("PreviewActivity", "makeFinalStory mediaType " + viewHolder.viewType)
                if (viewHolder.binding.stickerView.visibility == View.VISIBLE) {
                    viewHolder.binding.stickerView.clear()
                }
                // The preview is paused and the composer cleared so applyFilter starts a fresh
                // one; onBackPressed looks at this composer to see whether encoding is running.
                viewHolder.pauseFilterView()
                viewHolder.mMovieComposer = null

                val videoProperties = AppUtils.getVideoProperties(
                    this,
                    videoPath
                )

                if (viewHolder.binding.stickerView.bank != null && viewHolder.binding.stickerView.bank.size > 0) {
                    val sticker: Bitmap? = viewHolder.getStickerBitMap()
                    val metrics = DisplayMetrics()
                    windowManager.defaultDisplay.getMetrics(metrics)

                    val tempHeight = metrics.heightPixels
                    val tempWidth = metrics.widthPixels

                    // Each side is the smaller of screen and video: a 1080×2340 screen with a
                    // 1080×1920 video gives width 1080 and height 1920.
                    val height =
                        if (tempHeight > videoProperties.videoHeight) {
                            videoProperties.videoHeight
                        } else {
                            tempHeight
                        }

                    val width =
                        if (tempWidth > videoProperties.videoWidth) {
                            videoProperties.videoWidth
                        } else {
                            tempWidth
                        }

                    val customBitmap: Bitmap = Bitmap.createScaledBitmap(
                        sticker!!,
                        width, height, true)

                    val stickerEffect = EffectItem()
                    stickerEffect.setFilter(EffectValue(customBitmap, 0, 0))

                    // Entry 2 carries the sticker bitmap as a filter value, so it is burned into
                    // the encoded video with the other two filters.
                    viewHolder.filtersList!![2] = stickerEffect

                    if (viewHolder.filtersList != null && viewHolder.filtersList!!.size > 1) {
                        viewHolder.glFilter =
                            GlFilter(
                                viewHolder.filtersList!![0]!!.getFilter(),
                                viewHolder.filtersList!![1]!!.getFilter(),
                                viewHolder.filtersList!![2]!!.getFilter()
                            )
                    }
                }

                if (viewHolder.filtersList != null && viewHolder.filtersList!!.isNotEmpty()) {
                    // Each flag is true when its entry (0 the setting, 1 the filter) is not the default key.
                    viewHolder.isBrightness = !viewHolder.filtersList!![0]!!.getType().equals("S0", true)
                    viewHolder.isFilter = !viewHolder.filtersList!![1]!!.getType().equals("F0", true)
                }

                // The size must be exactly 2, so a video with a sticker entry always goes through
                // applyFilter even on default filters.
                if (viewHolder.mp4VideoUri != null && viewHolder.filtersList != null && viewHolder.filtersList!![0] != null && viewHolder.filtersList!![0]!!.getType()
                        .equals("S0", ignoreCase = true)
                    && viewHolder.filtersList!![1] != null && viewHolder.filtersList!![1]!!.getType()
                        .equals("F0", ignoreCase = true) && viewHolder.filtersList!!.size == 2
                ) {
                    // No sticker and default filters: the original video is uploaded as it is
                    adapter.getSelectedFiles()?.let { itList ->
                        val model = itList[position]
                        val description: String = model.description ?: ""

                        val story = UserStoryDetailsList.Story(
                            "",
                            description,
                            0, 0,
                            "video",
                            "",
                            0, videoPath,
                            0, ""
                        )

                        storiesToUpload?.add(story)
                        uploadStory(position + 1)
                    }

                } else {
                    // Any non-default filter or setting, or a sticker, needs a re-encode before
                    // the story can be posted.
                    applyFilter(viewHolder, position)
                }
            }
        } catch (e: java.lang.Exception) {
            AppLogger.e(TAG, "event error $e")
        }
    }


    /**
     * Processes one position of the post chain: shows the progress, sends image files to
     * makeFinalImageStory with the image file's path and video files to makeFinalVideoStory with
     * finalPath. Each of those calls back with position + 1, so three files run positions 0, 1 and
     * 2, and position 3 hands storiesToUpload to openPostVideoActivity.
     */
    fun uploadStory(storyPosition: Int) {
        previewPlayerAdapter?.let {  adapter ->

            progressLayoutVisibility(binding.loadingProgressLayout, View.VISIBLE)

            adapter.getSelectedFiles()?.let { itList ->

                if (storyPosition < itList.size) {
                    val model = itList[storyPosition]

                    // A set imageFile marks the file as a picture; a null one makes it a video
                    // read from finalPath, which may be a trimmed copy.
                    model.imageFile?.let { mediaUri ->
                        val imagePath = mediaUri.path
                        makeFinalImageStory(imagePath, storyPosition)
                    } ?: run {
                        val videoPath = model.finalPath
                        makeFinalVideoStory(videoPath, storyPosition)
                    }

                } else {
                    openPostVideoActivity(storiesToUpload)
                }
            }
        }
    }

    /**
     * Re-encodes the video at position through MovieComposer with the holder's combined GL filter
     * into a new cache file; completion clears the sticker view, drops entry 2, posts a video
     * story pointing at the new file and continues with position + 1.
     */
    private fun applyFilter(viewHolder: PreviewPlayerViewHolder, position: Int) {
        try {
            val destPath = CacheFileHelper.getFinalVideoPathWithFilter(this)

            // The source is the file's finalPath, the trimmed copy once trimVideo has run.
            viewHolder.mMovieComposer = MovieComposer(
                previewPlayerAdapter!!.getSelectedFiles()!![position].finalPath,
                destPath
            )
                .setFilter(viewHolder.glFilter)
                .setAudioEnabled(false)
                .setMuteOriginal(false)
                .setLooping(false)
                .setListener(object : MovieComposer.Listener {
                    override fun onProgress(progress: Double) {
                        AppLogger.d(
                            "PreviewPlayerAdapter",
                            "onProgress = $progress"
                        )
                        runOnUiThread { }
                    }

                    override fun onCompleted() {
                        AppLogger.d("PreviewActivity", "onCompleted()")
                        runOnUiThread {
                            viewHolder.binding.stickerView.reset()
                            viewHolder.binding.stickerView.visibility = View.GONE
                            viewHolder.binding.stickerContainer.visibility = View.GONE
                            // The sticker entry added by makeFinalVideoStory is removed so the
                            // page's list is back to its two filter entries.
                            if (viewHolder.filtersList != null && viewHolder.filtersList!!.size == 3) {
                                viewHolder.filtersList!!.remove(2)
                            }

                            previewPlayerAdapter?.let { adapter ->
                                adapter.getSelectedFiles()?.let { itList ->
                                    val model = itList[position]
                                    val description: String = model.description ?: ""

                                    val story = UserStoryDetailsList.Story(
                                        "",
                                        description,
                                        0, 0,
                                        "video",
                                        "",
                                        0, destPath,
                                        0, ""
                                    )

                                    // Unlike the unchanged-video path, the story points at the
                                    // filtered file written to destPath.
                                    storiesToUpload?.add(story)
                                    uploadStory(position + 1)
                                }
                            }
                        }
                    }

                    override fun onCanceled() {
                        runOnUiThread { }
                    }

                    // Neither failure nor cancel goes on from this position; failure also hides
                    // the progress layout.
                    override fun onFailed(exception: Exception) {
                        AppLogger.e(
                            "PreviewPlayerAdapter",
                            "onFailed()$exception"
                        )
                        runOnUiThread {
                            progressLayoutVisibility(binding.loadingProgressLayout, View.GONE)
                        }
                    }
                })
                .start()
        } catch (e: java.lang.Exception) {
            AppLogger.e("PreviewPlayerAdapter", "" + e)
        }
    }

    /**
     * Besides setting visibility it always resets the text to uploading_story, hides the spinner
     * and plays the loading animation, so setProgressPercent must run after it to show the
     * spinner.
     */
    fun progressLayoutVisibility(progressLayout: View, visibility: Int) {
        progressLayout.visibility = visibility
        binding.progressText.setText(R.string.uploading_story)
        binding.spinner.visibility = View.GONE
        LoadingAnimationHelper.playLoadingAnimation(
            true, binding.videoCreateAnimation
        )
    }

    /**
     * Returns true when called again within TIME_DELAY milliseconds of the recorded press,
     * otherwise records now and returns false; presses at 10,000 and 11,500 give false then true,
     * and a true result leaves the recorded time unchanged.
     */
    private fun backPressedHandeling(): Boolean {
        try {
            return if (backPressed + TIME_DELAY > System.currentTimeMillis()) {
                true
            } else {
                backPressed = System.currentTimeMillis()
                false
            }
        } catch (e: java.lang.Exception) {
            AppLogger.e(TAG, e.toString())
        }
        return false
    }

    /**
     * Back first hides the first expanded sheet (filter, text, stickers); closing the text sheet
     * also clears focus and restores the video's size and playback. Otherwise a running composer
     * on a video page needs a second press within TIME_DELAY to cancel and leave. On image pages
     * the cast to the video holder throws, and the catch then calls super.onBackPressed.
     */
    override fun onBackPressed() {
        try {
            val viewHolder = previewPlayerAdapter!!.getViewHolder(
                currentFilePosition,
                binding.previewViewpager
            )

            filterSheetBehavior?.run {
                if (state == BottomSheetBehavior.STATE_EXPANDED) {
                    state = BottomSheetBehavior.STATE_HIDDEN
                    return
                }
            }

            sheetBehaviorTextStickers?.run {
                if (state == BottomSheetBehavior.STATE_EXPANDED) {
                    state = BottomSheetBehavior.STATE_HIDDEN
                    // Focus is cleared so the text box stops taking keyboard input once its sheet
                    // is gone.
                    if (binding.etTextSticker.isFocused) {
                        binding.etTextSticker.clearFocus()
                    }

                    if (viewHolder is PreviewPlayerViewHolder && viewHolder.gpuPlayerView != null) {
                        // Undoes the fit-to-width resize applied when the text sheet opened.
                        viewHolder.gpuPlayerView!!.applyResizeMode(
                            ResizeMode.RESIZE_NONE,
                            this@PreviewActivity
                        )
                        viewHolder.resumePlayer()
                    }

                    return
                }
            }

            sheetBehaviorStickers?.run {
                if (state == BottomSheetBehavior.STATE_EXPANDED) {
                    state = BottomSheetBehavior.STATE_HIDDEN
                    return
                }
            }

            (viewHolder as PreviewPlayerViewHolder).mMovieComposer?.run {
                // A running encode is cancelled only on a confirmed second press; the first press
                // shows a toast and keeps the screen.
                if (isRunning) {
                    if (backPressedHandeling()) {
                        cancel()
                        super.onBackPressed()
                    } else {
                        AppUtils.showToast(
                            this@PreviewActivity,
                            getString(R.string.duplicating_upload)
                        )
                    }
                    return
                }
            }
            super.onBackPressed()
        } catch (e: java.lang.Exception) {
            AppLogger.e(TAG, e.toString())
            super.onBackPressed()
        }
    }

    /**
     * Applies setting item model to the visible video page: builds its adjuster, marks its filter
     * for the seek bar, moves the seek bar to its stored progress when shown, stores it as entry
     * 0, and sets a GL filter combining entries 0 and 1 on the player.
     */
    fun settingClick(model: EffectItem?) {
        previewPlayerAdapter!!.let { adapter ->

            when (val viewHolder =
                adapter.getViewHolder(currentFilePosition, binding.previewViewpager)) {
                is PreviewPlayerViewHolder -> {
                    adjuster = createFilterAdjuster(model!!.getType())

                    viewHolder.glSelectedFilter = model.getFilter()

                    if (binding.seekBarLayout.visibility == View.VISIBLE) {
                        // This fires the seek bar listener, which re-applies the stored value; for
                        // "S2" with progress 50 that is 0 + 2 × 0.5 = 1.0.
                        binding.volumeSeekBar.progress = model.getProgress().toInt()
                    }

                    viewHolder.filtersList!![0] = model

                    // The rebuilt filter takes only entries 0 and 1, so any sticker entry is left
                    // out of the live preview.
                    if (viewHolder.filtersList != null && viewHolder.filtersList!!.size > 1) {
                        viewHolder.glFilter =
                            GlFilter(
                                viewHolder.filtersList!![0]!!.getFilter(),
                                viewHolder.filtersList!![1]!!.getFilter()
                            )
                    }

                    if (viewHolder.gpuPlayerView != null) {
                        viewHolder.gpuPlayerView!!.setGlFilter(viewHolder.glFilter)
                    }
                }

                else -> {

                }
            }
        }
    }

    /**
     * Switches the sheet to the setting list and re-applies the page's entry 0, so the seek bar
     * and adjuster follow the current setting.
     */
    private fun settingFilterVisible() {
        try {
            binding.filterRecyclerView.visibility = View.GONE
            binding.settingFilterRecyclerView.visibility = View.VISIBLE

            previewPlayerAdapter!!.let { adapter ->

                when (val viewHolder =
                    adapter.getViewHolder(currentFilePosition, binding.previewViewpager)) {
                    is PreviewPlayerViewHolder -> {

                        viewHolder.filtersList!!.run {
                            if (get(0) != null) {
                                settingClick(get(0))
                            }
                        }
                    }

                    else -> {

                    }
                }

            }
        } catch (e: Exception) {
            AppLogger.e(
                "PreviewPlayerAdapter",
                "" + e
            )
        }
    }

    /**
     * Three-column sticker grid that asks for the next page as the user nears the end of the
     * loaded items.
     */
    private fun setupStickers() {
        val stickersLayoutManager = GridLayoutManager(this, 3)
        binding.stickerList.layoutManager = stickersLayoutManager
        stickersAdapter =
            StickersAdapter(this@PreviewActivity, this)
        binding.stickerList.adapter = stickersAdapter
        binding.stickerList.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val visibleItemCount = binding.stickerList.childCount
                val totalItemCount = stickersLayoutManager.itemCount
                val firstVisibleItem = stickersLayoutManager.findFirstVisibleItemPosition()
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        previousTotal = totalItemCount
                    }
                }
                // With 30 items, 12 visible and the first visible at 14, 30 − 12 = 18 ≤ 14 + 5 =
                // 19, so page currentPage + 1 is requested if it is below lastPage.
                if (!loading && totalItemCount - visibleItemCount <= firstVisibleItem + visibleThreshold && stickerResponse != null
                    && stickerResponse!!.currentPage < stickerResponse!!.lastPage
                ) {
                    loading = true
                    ApiCallManager.getInstance(
                        this@PreviewActivity
                    )!!.callStickersListData(
                        this@PreviewActivity, stickerResponse!!.currentPage + 1
                    )
                }
            }
        })
    }

    /**
     * Clears the loading flag; a 200 response becomes the paging state and its stickers are
     * appended. Any other code keeps the previous response, and hideAnimation closes the sheet if
     * the grid is still empty.
     */
    override fun onSuccess(responseCode: Int, stickersResponse: StickersResponse) {
        loading = false
        if (responseCode == 200) {
            stickerResponse = stickersResponse
            if (stickersResponse.stickersList != null && stickersResponse.stickersList.size > 0) {
                binding.uploadProgress.visibility = View.GONE
                stickersAdapter!!.addStickers(stickersResponse.stickersList)
            }
        }
        hideAnimation()
    }

    /**
     * A failed request frees the loading flag so the next scroll or sheet opening can ask again.
     */
    override fun onFailure() {
        loading = false
        hideAnimation()
    }

    /**
     * Stores the fill state and styles both the fill button and the text box to match;
     * setDefaultFonts later keeps text_color_80 while fill is on.
     */
    private fun selectUnSelectBg(isFillColorSelected: Boolean) {
        isFillColor = isFillColorSelected
        if (isFillColor) {
            binding.fillColorButton.background =
                resources.getDrawable(R.drawable.solide_white_5_border)
            binding.etTextSticker.background =
                resources.getDrawable(R.drawable.solid_white_10_without_corner)
            binding.etTextSticker.setTextColor(resources.getColor(R.color.text_color_80))
            binding.etTextSticker.setHintTextColor(resources.getColor(R.color.text_title_dark_50))
        } else {
            binding.fillColorButton.background =
                resources.getDrawable(R.drawable.stroke_border_with_5_corner)
            binding.etTextSticker.setBackgroundColor(resources.getColor(R.color.transparent))
            binding.etTextSticker.setTextColor(resources.getColor(R.color.bg_sound_bar_all))
            binding.etTextSticker.setHintTextColor(resources.getColor(R.color.bg_sound_bar_all))
        }
    }

    /**
     * render the text into a bitmap and add it as a sticker to the current page.
     */
    private fun convertTextToBitMap(context: Context, text: String, isFillColor: Boolean) {
        try {
            // The sticker layout is inflated with no parent, so it exists only to be measured and
            // drawn into a bitmap.
            val inflater =
                ( context.getSystemService("layout_inflater")) as LayoutInflater
            val view: View = inflater.inflate(R.layout.view_text_sticker, null)

            val tv = view.findViewById<TextView>(R.id.text)

            tv.text = text
            if (isFillColor) {
                tv.background = context.resources.getDrawable(R.drawable.solid_white_10_without_corner)
                tv.setTextColor(resources.getColor(R.color.text_color_80))
            } else {
                tv.setBackgroundColor(context.resources.getColor(R.color.transparent))
                tv.setTextColor(resources.getColor(R.color.bg_sound_bar_all))
            }
            // Uses the same index-to-font mapping as onTextClick, so the sticker matches what was
            // typed; an index outside 0 to 5 keeps the layout's own font.
            when (fontPosition) {
                0 -> tv.typeface = Typeface.createFromAsset(context.assets, "fonts/t6.ttf")

                1 -> tv.typeface = Typeface.createFromAsset(context.assets, "fonts/t2.ttf")

                2 -> tv.typeface = Typeface.createFromAsset(context.assets, "fonts/t3.ttf")

                3 -> tv.typeface = Typeface.createFromAsset(context.assets, "fonts/t4.ttf")

                4 -> tv.typeface = Typeface.createFromAsset(context.assets, "fonts/t5.ttf")

                5 -> tv.typeface = Typeface.createFromAsset(context.assets, "fonts/t1.ttf")
            }
            // Unspecified measure specs let the view take its natural text size, which layout then
            // uses as the drawing cache size.
            view.measure(
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                ), View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                )
            )
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            view.isDrawingCacheEnabled = true
            view.buildDrawingCache()
            val bm: Bitmap? = view.drawingCache

            // Without a drawing cache no sticker is added.
            if (bm != null) {
                previewPlayerAdapter!!.let { adapter ->
                    when (val viewHolder =
                        adapter.getViewHolder(currentFilePosition, binding.previewViewpager)) {
                        is PreviewPlayerViewHolder -> {
                            viewHolder.binding.stickerView.addSticker(bm)
                        }

                        is ImageViewHolder -> {
                            viewHolder.binding.stickerView.addSticker(bm)
                        }

                        else -> {

                        }
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.e("PreviewPlayerAdapter", "" + e)
        }
    }

    /**
     * Toggles the sticker sheet: closing resumes the video or hides an image page's sticker view,
     * while opening hides the keyboard, shows the sticker views and pauses the video.
     */
    private fun closeOpenStickerBottomSheet() {
        try {
            previewPlayerAdapter!!.let { adapter ->
                val viewHolder = adapter.getViewHolder(
                    currentFilePosition, binding.previewViewpager

                )
                if (sheetBehaviorStickers!!.state == BottomSheetBehavior.STATE_EXPANDED) {
                    sheetBehaviorStickers!!.state = BottomSheetBehavior.STATE_HIDDEN
                    when (viewHolder) {
                        is PreviewPlayerViewHolder -> {
                            viewHolder.resumePlayer()
                        }

                        is ImageViewHolder -> {
                            viewHolder.binding.stickerView.visibility = View.GONE
                        }

                        else -> {

                        }
                    }
                } else {
                    if (isKeyBoardOpen) {
                        AppUtils.hideKeyboard(this@PreviewActivity)
                    }
                    sheetBehaviorStickers!!.state = BottomSheetBehavior.STATE_EXPANDED
                    when (viewHolder) {
                        is PreviewPlayerViewHolder -> {
                            viewHolder.binding.stickerView.visibility = View.VISIBLE
                            viewHolder.binding.stickerContainer.visibility = View.VISIBLE
                            viewHolder.pausePlayer()
                        }

                        is ImageViewHolder -> {
                            viewHolder.binding.stickerView.visibility = View.VISIBLE
                        }

                        else -> {

                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            AppLogger.e("PreviewActivity", "" + e)
        }
    }

    /**
     * Same steps as settingClick for a colour filter item, stored as entry 1 of the visible video
     * page's filtersList.
     */
    fun filterClick(model: EffectItem?) {
        previewPlayerAdapter!!.let { adapter ->

            val viewHolder =  adapter.getViewHolder(
                currentFilePosition,
                binding.previewViewpager
            )

            when (viewHolder) {
                is PreviewPlayerViewHolder -> {
                    adjuster = createFilterAdjuster(model!!.getType())
                    viewHolder.glSelectedFilter = model.getFilter()

                    if (binding.seekBarLayout.visibility == View.VISIBLE) {
                        binding.volumeSeekBar.progress = model.getProgress().toInt()
                    }

                    viewHolder.filtersList!![1] = model

                    if (viewHolder.filtersList != null && viewHolder.filtersList!!.size > 1) {
                        viewHolder.glFilter =
                            GlFilter(
                                viewHolder.filtersList!![0]!!.getFilter(),
                                viewHolder.filtersList!![1]!!.getFilter()
                            )
                    }

                    if (viewHolder.gpuPlayerView != null) {
                        viewHolder.gpuPlayerView!!.setGlFilter(viewHolder.glFilter)
                    }
                }

                else -> {

                }
            }
        }
    }

    /**
     * create a proper filter adjuster.
     *
     * @param name filter name.
     * @return an adjuster for this filter.
     */
    private fun createFilterAdjuster(name: String?): EffectItemClickListener? {

        // Each key gets a listener that turns seek bar progress 0 to 100 into that filter's range
        // and records it through range; "F3" at 25 gives 0 + 360 × 0.25 = 90. Keys not listed,
        // such as "F0" and "S0", give null, so the seek bar does nothing for them. Only "S1"
        // checks the filter type; the others cast, so the filter passed must be of the matching
        // class.
        return name?.run {
            when (this) {
                "F3" -> {
                    object : EffectItemClickListener {
                        override fun onEffectItemClick(filter: EffectCategory, progress: Int) {
                            (filter as HueFilter).setValue(
                                range(
                                    this@run,
                                    progress,
                                    0f,
                                    360f
                                )
                            )
                        }
                    }
                }

                "F4" -> {
                    object : EffectItemClickListener {
                        override fun onEffectItemClick(filter: EffectCategory, progress: Int) {
                            (filter as BrightnessFilter).setValue(
                                range(
                                    this@run,
                                    progress,
                                    0f,
                                    1f
                                )
                            )
                        }
                    }
                }

                "F5" -> {
                    object : EffectItemClickListener {
                        override fun onEffectItemClick(filter: EffectCategory, progress: Int) {
                            (filter as ContrastFilter).setValue(
                                range(
                                    this@run,
                                    progress,
                                    0f,
                                    1f
                                )
                            )
                        }
                    }
                }

                "F6" -> {
                    object : EffectItemClickListener {
                        override fun onEffectItemClick(filter: EffectCategory, progress: Int) {
                            (filter as GammaFilter).setValue(
                                range(
                                    this@run,
                                    progress,
                                    -1.2f,
                                    1.2f
                                )
                            )
                        }
                    }
                }

                "S1" -> {
                    object : EffectItemClickListener {
                        override fun onEffectItemClick(filter: EffectCategory, progress: Int) {
                            if (filter is TemperatureFilter) {
                                filter.setValue(
                                    range(
                                        this@run,
                                        progress,
                                        -1f,
                                        1f
                                    )
                                )
                            }
                        }
                    }
                }

                "S2" -> {
                    object : EffectItemClickListener {
                        override fun onEffectItemClick(
                            filter: EffectCategory,
                            progress: Int
                        ) {
                            (filter as SaturationFilter).setValue(
                                range(
                                    this@run,
                                    progress,
                                    0f,
                                    2f
                                )
                            )
                        }
                    }
                }

                "S3" -> {
                    object : EffectItemClickListener {
                        override fun onEffectItemClick(filter: EffectCategory, progress: Int) {
                            (filter as VignetteFilter).setRadius(
                                range(
                                    this@run,
                                    progress,
                                    0f,
                                    1f
                                )
                            )
                            // Scale uses the two-argument range, so only the radius is recorded in
                            // the map; progress 40 sets both to 0.4.
                            filter.setScale(
                                range(
                                    progress,
                                    0f,
                                    1f
                                )
                            )
                        }
                    }
                }

                "F12" -> {
                    object : EffectItemClickListener {
                        override fun onEffectItemClick(filter: EffectCategory, progress: Int) {
                            (filter as WhiteBalanceFilter).setValue(
                                range(
                                    this@run,
                                    progress,
                                    2000f,
                                    8000f
                                )
                            )
                        }
                    }
                }

                "F10" -> {
                    object : EffectItemClickListener {
                        override fun onEffectItemClick(filter: EffectCategory, progress: Int) {
                            (filter as SharpnessFilter).setValue(
                                range(
                                    this@run,
                                    progress,
                                    0f,
                                    2f
                                )
                            )
                        }
                    }
                }

                "F9" -> {
                    object : EffectItemClickListener {
                        override fun onEffectItemClick(filter: EffectCategory, progress: Int) {
                            (filter as BlurFilter).setValue(
                                range(
                                    this@run,
                                    progress,
                                    1f,
                                    50f
                                ).toInt()
                            )
                        }
                    }
                }

                else -> null
            }
        }
    }


    /**
     * maps a percentage onto the range between start and end.
     */
    private fun range(percentage: Int, start: Float, end: Float): Float {
        // Linear mapping: 50 percent of 2000 to 8000 gives 6000 × 0.5 + 2000 = 5000.
        return (end - start) * percentage / 100f + start
    }

    /**
     * recalculate the range.
     *
     * @param type filter key whose start, progress and end are stored.
     * @param progress progress from user.
     * @param begin min value.
     * @param end max value.
     * @return range value from your passing in.
     */
    private fun range(type: String, progress: Int, begin: Float, end: Float): Float {
        // Records start, progress and end on the entry for type, filter map first, then setting
        // map; the stored progress is what filterClick and settingClick later put back on the seek
        // bar. "F6" at 75 gives 2.4 × 0.75 − 1.2 = 0.6.
        if (allFilters!![type] != null) {
            allFilters!!.run {
                get(type)!!.setStartValue(begin)
                get(type)!!.setProgress(progress)
                get(type)!!.setEndValue(end)
            }
        } else if (settingFilters!![type] != null) {
            settingFilters!!.run {
                get(type)!!.setStartValue(begin)
                get(type)!!.setProgress(progress)
                get(type)!!.setEndValue(end)
            }
        }

        return (end - begin) * progress / 100f + begin
    }


    /**
     * Filter list taps are handled by filterClick, setting list taps by settingClick.
     */
    override fun onEffectClick(filterType: EffectItem, position: Int) {
        filterClick(filterType)
    }

    override fun onSettingEffectClick(filterType: EffectItem, position: Int) {
        settingClick(filterType)
    }

    /**
     * The loading view is shown only while the grid has no stickers; with stickers present it goes
     * straight to hideAnimation.
     */
    private fun showAnimation() {
        if (stickersAdapter != null && stickersAdapter!!.itemCount > 0) {
            hideAnimation()
            return
        }
        binding.stickerLoadingView.visibility = View.VISIBLE
    }

    /**
     * Always hides the loading view; with an empty grid it also calls closeOpenStickerBottomSheet,
     * which toggles the sheet, closing it when it is open.
     */
    private fun hideAnimation() {
        binding.stickerLoadingView.visibility = View.GONE

        if (stickersAdapter != null && stickersAdapter!!.itemCount != 0) {
            return
        }
        closeOpenStickerBottomSheet()
    }

    /**
     * Single click handler for the editing buttons registered in bottomSheetInit, dispatched by
     * view id.
     */
    override fun onClick(view: View?) {
        when (view?.id) {

            // Closes the sticker sheet, then toggles the text sheet: closing resumes the video,
            // opening shows an empty focused text box with the keyboard and pauses the video
            // fitted to width.
            R.id.addTextButton -> {
                sheetBehaviorStickers?.run {
                    if (state == BottomSheetBehavior.STATE_EXPANDED) {
                        state = BottomSheetBehavior.STATE_HIDDEN
                    }
                }

                sheetBehaviorTextStickers!!.run {
                    if (state == BottomSheetBehavior.STATE_EXPANDED) {
                        state = BottomSheetBehavior.STATE_HIDDEN
                        try {
                            previewPlayerAdapter!!.let { adapter ->
                                val viewHolder = adapter.getViewHolder(
                                    currentFilePosition, binding.previewViewpager

                                )
                                when (viewHolder) {
                                    is PreviewPlayerViewHolder -> viewHolder.resumePlayer()
                                    else -> {

                                    }
                                }
                            }

                        } catch (e: Exception) {
                            AppLogger.logException(TAG, e)
                        }
                    } else {
                        if (isKeyBoardOpen) {
                            AppUtils.hideKeyboard(this@PreviewActivity)
                        }

                        state = BottomSheetBehavior.STATE_EXPANDED
                        // The peek height is set to the full display height while the text sheet
                        // is open.
                        peekHeight = Resources.getSystem().displayMetrics.heightPixels

                        binding.etTextSticker.isActivated = true
                        binding.etTextSticker.isCursorVisible = true
                        binding.etTextSticker.requestFocus()
                        binding.etTextSticker.setText("")

                        AppUtils.toggleKeyboard(this@PreviewActivity)


                        try {
                            previewPlayerAdapter!!.let { adapter ->
                                val viewHolder = adapter.getViewHolder(
                                    currentFilePosition,
                                    binding.previewViewpager
                                )

                                when (viewHolder) {
                                    is PreviewPlayerViewHolder -> {
                                        run {
                                            viewHolder.binding.stickerView.visibility = View.VISIBLE
                                            viewHolder.binding.stickerContainer.visibility = View.VISIBLE
                                            viewHolder.pausePlayer()

                                            viewHolder.gpuPlayerView!!.applyResizeMode(
                                                ResizeMode.RESIZE_FIT_WIDTH,
                                                this@PreviewActivity
                                            )
                                        }
                                    }

                                    else -> {

                                    }
                                }
                            }
                        } catch (e: Exception) {
                            AppLogger.logException(TAG, e)
                        }
                    }
                }
            }

            R.id.closeStickersButton -> {
                closeOpenStickerBottomSheet()
            }

            // Expanded with settings shown switches to filters; expanded with filters shown hides
            // the sheet; hidden expands it with filters.
            R.id.filterButton -> {
                filterSheetBehavior!!.run {
                    if (state == BottomSheetBehavior.STATE_EXPANDED) {
                        if (binding.settingFilterRecyclerView.visibility == View.VISIBLE) {
                            filterVisible()
                        } else {
                            state = BottomSheetBehavior.STATE_HIDDEN
                        }
                    } else {
                        AppUtils.hideKeyboard(this@PreviewActivity)
                        state = BottomSheetBehavior.STATE_EXPANDED
                        filterVisible()
                    }
                }
            }

            // Closes the text sheet before toggling the sticker sheet, so the two are not open
            // together.
            R.id.stickerButton -> {
                sheetBehaviorTextStickers?.run {
                    if (state == BottomSheetBehavior.STATE_EXPANDED) {
                        state = BottomSheetBehavior.STATE_HIDDEN
                    }
                }

                closeOpenStickerBottomSheet()
            }

            R.id.textDoneButton -> {
                if (isKeyBoardOpen) {
                    AppUtils.hideKeyboard(this@PreviewActivity)
                    if (binding.etTextSticker.isFocused) {
                        binding.etTextSticker.clearFocus()
                    }
                }

                // Give the keyboard time to close before rendering the text sticker
                CoroutineScope(Dispatchers.Main).launch {
                    delay(100)

                    // Only non-empty text becomes a sticker; either way the sheet closes and a
                    // video page resumes at its normal size.
                    if (binding.etTextSticker.text.isNotEmpty()) {
                        convertTextToBitMap(
                            this@PreviewActivity,
                            binding.etTextSticker.text.toString(),
                            isFillColor
                        )
                    }

                    sheetBehaviorTextStickers!!.run {
                        if (state == BottomSheetBehavior.STATE_EXPANDED) {
                            state = BottomSheetBehavior.STATE_HIDDEN
                        }
                    }

                    try {
                        previewPlayerAdapter!!.let { adapter ->
                            val viewHolder = adapter.getViewHolder(
                                currentFilePosition,
                                binding.previewViewpager
                            )

                            when (viewHolder) {
                                is PreviewPlayerViewHolder -> {
                                    run {
                                        viewHolder.resumePlayer()
                                        viewHolder.gpuPlayerView!!.applyResizeMode(
                                            ResizeMode.RESIZE_NONE,
                                            this@PreviewActivity
                                        )
                                    }
                                }

                                else -> {

                                }
                            }
                        }
                    } catch (e: Exception) {
                        AppLogger.logException(TAG, e)
                    }
                }
            }

            /**
             * toggle the settings filters, after the keyboard has been closed.
             */
            R.id.adjustButton -> {
                CoroutineScope(Dispatchers.Main).launch {
                    if (isKeyBoardOpen) {
                        AppUtils.hideKeyboard(this@PreviewActivity)
                        delay(100)
                    }

                    filterSheetBehavior!!.run {
                        if (state == BottomSheetBehavior.STATE_EXPANDED) {
                            // Mirrors the filter button: settings already shown hides the sheet,
                            // filters shown switches to settings.
                            if (binding.filterRecyclerView.visibility == View.GONE) {
                                state = BottomSheetBehavior.STATE_HIDDEN
                            } else {
                                settingFilterVisible()
                            }
                        } else {
                            state = BottomSheetBehavior.STATE_EXPANDED
                            settingFilterVisible()
                        }
                    }
                }
            }

            // Flips the fill state, restyling the fill button and text box at once.
            R.id.fillColorButton -> {
                selectUnSelectBg(!isFillColor)
            }
        }
    }


    /**
     * Switches the sheet to the filter list and re-applies the page's entry 1, so the seek bar and
     * adjuster follow the current filter.
     */
    private fun filterVisible() {
        try {
            binding.filterRecyclerView.visibility = View.VISIBLE
            binding.settingFilterRecyclerView.visibility = View.GONE

            previewPlayerAdapter!!.let { adapter ->
                val viewHolder =
                    adapter.getViewHolder(currentFilePosition, binding.previewViewpager)

                if (viewHolder is PreviewPlayerViewHolder) {
                    viewHolder.filtersList!!.run {
                        if (get(1) != null) {
                            filterClick(get(1))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.e(
                "PreviewPlayerAdapter",
                "" + e
            )
        }
    }

    /**
     * Pauses the visible video and hides the keyboard; clearing compositeDisposable disposes a
     * sticker render still running, so that story is neither written nor appended.
     */
    override fun onPause() {
        super.onPause()
        try {
            isScreenVisible = false
            AppUtils.hideKeyboard(this@PreviewActivity)
            previewPlayerAdapter?.let { adapter ->
                val viewHolder =
                    adapter.getViewHolder(currentFilePosition, binding.previewViewpager)

                if (viewHolder is PreviewPlayerViewHolder) {
                    viewHolder.pausePlayer()
                }
            }

            compositeDisposable.clear()
        } catch (e: Exception) {
            AppLogger.e(TAG, "" + e)
        }
    }

    /**
     * Skipped while the progress layout is visible so posting is not disturbed; otherwise the
     * visible video restarts and entries 0 and 1 are re-applied, leaving the seek bar and adjuster
     * on entry 1 since filterClick runs last.
     */
    override fun onResume() {
        super.onResume()

        try {
            AppLogger.d(TAG, "Preview on onResume")
            isScreenVisible = true

            if (binding.loadingProgressLayout.visibility != View.VISIBLE) {
                previewPlayerAdapter?.let { adapter ->
                    val viewHolder =
                        adapter.getViewHolder(currentFilePosition, binding.previewViewpager)

                    if (viewHolder is PreviewPlayerViewHolder) {
                        viewHolder.startVideoPLayer(currentFilePosition)

                        if (viewHolder.filtersList != null && !viewHolder.filtersList!!.isEmpty() && viewHolder.filtersList!![0] != null) {
                            settingClick(viewHolder.filtersList!![0])
                        }

                        if (viewHolder.filtersList != null && !viewHolder.filtersList!!.isEmpty() && viewHolder.filtersList!![1] != null) {
                            filterClick(viewHolder.filtersList!![1])
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.e(TAG, "" + e)
        }
    }

    /**
     * Releases every video player, cancels a running trim through its future, hides all three
     * sheets and drops the text box's focus.
     */
    override fun onStop() {
        super.onStop()
        try {

            stopAllVideoPlayer()

            mTranscodeFuture?.cancel(true)
            AppLogger.d(TAG, "Preview on onStop")
            filterSheetBehavior?.run {
                if (state == BottomSheetBehavior.STATE_EXPANDED) {
                    state = BottomSheetBehavior.STATE_HIDDEN
                }
            }

            sheetBehaviorTextStickers?.run {
                if (state == BottomSheetBehavior.STATE_EXPANDED) {
                    state = BottomSheetBehavior.STATE_HIDDEN
                }
            }

            sheetBehaviorStickers?.run {
                if (state == BottomSheetBehavior.STATE_EXPANDED) {
                    state = BottomSheetBehavior.STATE_HIDDEN
                }
            }

            if (binding.etTextSticker.isFocused) {
                binding.etTextSticker.clearFocus()
            }
        } catch (e: Exception) {
            AppLogger.e(TAG, "" + e)
        }
    }

    override fun onStart() {
        super.onStart()
        AppLogger.d(TAG, "Preview on onStart")
    }

    /**
     * Unregisters the page callback added in bindData and disposes any remaining sticker render
     * subscription.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            binding.previewViewpager.unregisterOnPageChangeCallback(onPageChangeCallBack)
            compositeDisposable.dispose()
        } catch (e: Exception) {
            AppLogger.logException(TAG, e)
        }
    }

    /**
     * Releases the player of every video page; each position has its own try so one failure does
     * not stop the rest.
     */
    fun stopAllVideoPlayer() {
        try {
            previewPlayerAdapter?.let { adapter ->
                for (i in 0 until adapter.getSelectedFiles()!!.size) {
                    try {
                        val viewHolder = adapter.getViewHolder(i, binding.previewViewpager)

                        if (viewHolder is PreviewPlayerViewHolder) {
                            viewHolder.releasePlayer()
                            viewHolder.pauseRedProgressAnimation()
                        }
                    } catch (e: Exception) {
                        AppLogger.e("PreviewActivity", "" + e.toString())
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            AppLogger.e("StoryPlayerActivity", "" + e.toString())
        }
    }

    fun getVideoToBeEditMap(): List<Map<Int, FinalFileMetaData<*>>>? {
        return videoToBeEditMap
    }

    fun setVideoToBeEditMap(videoToBeEditMap: List<Map<Int, FinalFileMetaData<*>>>?) {
        this.videoToBeEditMap = videoToBeEditMap
    }

    fun getMTranscodeFuture(): Future<Void>? {
        return mTranscodeFuture
    }

    fun setMTranscodeFuture(mTranscodeFuture: Future<Void>?) {
        this.mTranscodeFuture = mTranscodeFuture
    }

    /**
     * The binding is inflated and set as the content view before bindData, which depends on it; an
     * exception during setup is only logged.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            binding = MainScreenBinding3.inflate(layoutInflater)
            setContentView(binding.root)
            bindData()
        } catch (e: Exception) {
            AppLogger.e(TAG, "" + e)
        }
    }

    /**
     * Turns swipe paging on or off; with false the user cannot swipe, though ViewPager2 still
     * accepts page changes made in code.
     */
    fun setViewPagerUserInput(flag: Boolean){
        binding.previewViewpager.isUserInputEnabled = flag
    }
}

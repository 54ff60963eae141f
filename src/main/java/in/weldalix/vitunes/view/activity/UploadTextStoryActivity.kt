/*
 * Lets the user compose a text-only story, typed in an asset font on a colored canvas, then
 * captures that canvas as a JPEG and hands it to AppDialogUtils.uploadStoriesToPost. onCreate
 * inflates the binding, wires the font list and every listener, applies the default font and
 * starts loading the sharing label. The sharing mode is an int read from
 * AppSettings.getSongSizeWidth() and cached in storySharedPrefs; together with excludedContacts
 * and includedContacts it is written by setStoryPreferences and by the share-sheet callbacks, and
 * read by setStoryFinalData to decide between showing the share sheet, showing a toast or posting.
 * A TextWatcher resizes the text by length and drops characters past ten lines, and a layout
 * listener closes the font list and color popup when the keyboard appears to open.
 */
package `in`.weldalix.vitunes.view.activity

import android.app.Activity
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.UploadTextStoryBinding
import app.storage.CacheFileHelper
import app.callback.ConfirmDialogListener
import app.callback.ScrollListener
import app.callback.TextClickListener
import app.common.AppDialogUtils
import app.common.AppLogger
import app.common.ContactPopups
import app.data.ContactDao
import app.data.ContactRepository
import app.data.DatabaseProvider
import app.prefs.AppSettings
import analytics2.StoryEvents
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.model.apimodel.response.UserStoryDetailsList
import `in`.weldalix.vitunes.util.AppUtils
import `in`.weldalix.vitunes.view.adapter.TextStickersAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStream

class UploadTextStoryActivity : AppCompatActivity(), TextClickListener {

    private val TAG = "UploadTextStoryActivity"
    /**
     * Set in onCreate before anything else runs; every later !! depends on that. Public so the
     * nested listener classes can reach the views.
     */
    var mBinding: UploadTextStoryBinding? = null
    /**
     * Last index passed to onTextClick; it is only written here.
     */
    private var mFontPosition = 0
    /**
     * Kept so that a canvas tap or an opening keyboard can dismiss it; replaced each time the
     * background-color button is tapped.
     */
    private var mPopupWindow: PopupWindow? = null
    /**
     * Index 0 to 4 written by ColorSelectionListener and passed as the color argument when the
     * popup is built.
     */
    var mSelectedColorIndex = 0

    /**
     * afterTextChanged picks one of these by text length; TextView.setTextSize(float) treats the
     * value as sp.
     */
    private var textSizeSmall =  20f
    private var textSizeMedium =  32f
    private var textSizeLarge = 42f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = UploadTextStoryBinding.inflate(layoutInflater)
        setContentView(mBinding!!.root)

        // The adapter is set up first; setDefaultFonts and setStoryPreferences need the binding
        // inflated just above.
        setupTextFilter()
        setClickListener()
        // Same font and color as position 0 in onTextClick, so the initial look matches the first
        // list entry.
        setDefaultFonts("fonts/t6.ttf", R.color.kPrimaryText)
        setStoryPreferences()
    }

    private fun setupTextFilter() {

        // The activity is passed as the TextClickListener, so taps on list items arrive in
        // onTextClick.
        mTextStickersAdapter = TextStickersAdapter(this, this)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        mBinding!!.textStickersList.layoutManager = layoutManager
        mBinding!!.textStickersList.adapter = mTextStickersAdapter
    }

    /**
     * Maps list positions 0 to 5 to asset fonts, not in numeric file order (position 0 uses t6,
     * position 5 uses t1); any other position changes nothing. A missing asset makes
     * createFromAsset throw, which is logged here.
     */
    override fun onTextClick(position: Int) {
        try {
            mFontPosition = position
            when (mFontPosition) {
                0 -> setDefaultFonts("fonts/t6.ttf", R.color.kPrimaryText)
                1 -> setDefaultFonts("fonts/t2.ttf", R.color.kPrimaryText)
                2 -> setDefaultFonts("fonts/t3.ttf", R.color.kPrimaryText)
                3 -> setDefaultFonts("fonts/t4.ttf", R.color.kPrimaryText)
                4 -> setDefaultFonts("fonts/t5.ttf", R.color.kPrimaryText)
                5 -> setDefaultFonts("fonts/t1.ttf", R.color.kPrimaryText)
            }
        } catch (e: Exception) {
            AppLogger.logException(TAG, e)
        }
    }

    /**
     * This method applies the given asset font and text color to the EditText.
     */
    private fun setDefaultFonts(fontName: String?, color: Int) {
        // The typeface is loaded from assets on every call; nothing is cached.
        val font = Typeface.createFromAsset(assets, fontName)
        mBinding!!.storyEditText.typeface = font
        mBinding!!.storyEditText.setTextColor(resources.getColor(color))
    }


    private fun setClickListener() {

        mBinding!!.backButton.setOnClickListener {
            // The result is set before onBackPressed, which may still show the discard dialog when
            // text is present.
            setResult(Activity.RESULT_CANCELED)
            onBackPressed()
        }

        mBinding!!.ivBackgroundColor.setOnClickListener {
            AppUtils.hideKeyboard(this)
            val color = mSelectedColorIndex
            mPopupWindow = ContactPopups().createPhotoPickerPopup(this, color, mBinding!!.ivBackgroundColor, ColorSelectionListener(this))
        }

        // Tapping the canvas closes the font list if shown and dismisses the color popup if it is
        // showing.
        mBinding!!.canvasView.setOnClickListener {
            if (mBinding!!.textStickersList.visibility == View.VISIBLE)
                mBinding!!.textStickersList.visibility = View.GONE


            mPopupWindow?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
        }

        mBinding!!.stickersToggle.setOnClickListener {
            AppUtils.hideKeyboard(this)
            // Toggle for Display of Recycler View according to need of user
           if(mBinding!!.textStickersList.visibility  == View.GONE){
               mBinding!!.textStickersList.visibility  = View.VISIBLE
           }else{
               mBinding!!.textStickersList.visibility  = View.GONE
           }
        }

        mBinding!!.postButton.setOnClickListener {
            // Empty text is ignored; afterTextChanged also hides this button while the text is
            // empty.
            if (mBinding!!.storyEditText.text.isNotEmpty()) {
                AppUtils.disableTemporarily(mBinding!!.postButton)
                AppUtils.hideKeyboard(this) // Hide the key-board
                try {
                    // Analytics label comes from the sharing mode: 1 gives "My Contacts", 2 an
                    // empty string, anything else "Only share with". A failure here is only logged
                    // and posting still goes ahead.
                    StoryEvents.clickPostStory(this, AppSettings(this).getUserCode(), when (AppSettings(this).getSongSizeWidth()) {
                        1 -> "My Contacts"
                        2 -> ""
                        else -> "Only share with"
                               },
                        "Text","1")
                } catch (e: Exception) {
                    AppLogger.logException(TAG, e)
                }
                setStoryFinalData()
            }
        }

        mBinding!!.shareSheetButton.setOnClickListener {
            AppDialogUtils.showContentShareSheet(this, StorySharingCallback(this))
        }

        // Listener to change text size on typing
        mBinding!!.storyEditText.addTextChangedListener(object : TextWatcher {
            // Set by onTextChanged and read by afterTextChanged for the same edit.
            var ignoreChange = false
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Check the number of newlines
                val lineCount = `s`.toString().split("\\n".toRegex()).dropLastWhile { it.isEmpty() }
                    .size
                // Eleven or more lines flag the edit for truncation in afterTextChanged.
                if (lineCount > 10) {
                    ignoreChange = true
                    AppUtils.showToast(this@UploadTextStoryActivity, getString(R.string.msg_story_text_limit))
                    return
                }
                ignoreChange = false
            }

            override fun afterTextChanged(s: Editable) {
                try {
                    if (mBinding!!.storyEditText.text.isNotEmpty()) {
                        mBinding!!.postButton.visibility = View.VISIBLE
                    } else {
                        mBinding!!.postButton.visibility = View.INVISIBLE
                    }
                    // Example: 46 characters use 42f, 47 use 32f, 102 or more use 20f.
                    if (s.length < 47) {
                        mBinding!!.storyEditText.setTextSize(textSizeLarge)
                    } else if (s.length < 102) {
                        mBinding!!.storyEditText.setTextSize(textSizeMedium)
                    } else {
                        mBinding!!.storyEditText.setTextSize(textSizeSmall)
                    }

                    // The 700-character check only shows a toast; it trims whitespace first, runs
                    // only while the field has focus, and leaves the text unchanged.
                    if (mBinding!!.storyEditText.isFocused) {
                        val enteredText = mBinding!!.storyEditText.text.toString().trim()
                        if (enteredText.length >= 700) {
                            AppUtils.showToast(this@UploadTextStoryActivity, getString(R.string.msg_story_text_limit))
                        }
                    }

                    // Runs after sizing. setText removes the last character of the whole text and
                    // re-enters this watcher; if the shorter text has ten lines or fewer, the
                    // nested onTextChanged clears the flag and nothing more happens, otherwise
                    // another character is removed. The cursor is then moved to the end.
                    if (ignoreChange) {
                        mBinding!!.storyEditText.setText(s.toString().substring(0, s.toString().length - 1))
                        mBinding!!.storyEditText.setSelection(mBinding!!.storyEditText.getText().length)
                    }

                } catch (e: Exception) {
                    AppLogger.logError(TAG, "afterTextChanged: ", e)
                }
            }
        })

        // This listener is detected for if the keyboard is visible/hidden and change UI accordingly
        mBinding!!.root.viewTreeObserver.addOnGlobalLayoutListener {
            try {
                val rect = Rect()
                // The visible frame excludes the keyboard, so its height subtracted from the root
                // view height approximates the keyboard height.
                mBinding!!.root.getWindowVisibleDisplayFrame(rect)

                val screenHeight = mBinding!!.root.rootView.height
                val keypadHeight = screenHeight - (rect.bottom - rect.top)

                // Example: a root height of 2400 and a visible height of 1500 give 900, above 500,
                // so the list and popup close.
                if (keypadHeight > 500) { // 500 is the threshold for keyboard height
                    if (mBinding!!.textStickersList.visibility == View.VISIBLE) mBinding!!.textStickersList.visibility = View.GONE
                    mPopupWindow?.let {
                        if (it.isShowing) {
                            it.dismiss()
                        }
                    }
                }
            } catch (e: Exception) {
                AppLogger.logError(TAG, "", e)
            }
        }


    }


    /**
     * Contact counts for modes 2 (excluded) and 3 (included); a count of zero in the active mode
     * blocks posting.
     */
    var excludedContacts = 0
    var includedContacts = 0

    /**
     * Captures the story canvas as an image and posts it with the selected sharing preference.
     */
    private fun setStoryFinalData() {
        // Hides the cursor before capture so it does not appear in the image.
        mBinding!!.storyEditText.isCursorVisible = false
        // A null bitmap ends the method without feedback.
        val bitmap = AppUtils.captureView(mBinding!!.canvasView)
        if (bitmap != null) {
            val path = CacheFileHelper.getTempImagePath(this)
            val fileOutputStream = FileOutputStream(path)
            // Written as a JPEG at quality 50 to the temporary cache path that becomes the story's
            // file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream)
            val file = File(path)
            if (file.exists()) {
                // Posting is allowed only when this setting is true; otherwise msg_login_check is
                // shown.
                if (AppSettings(this).isLoginScreen()) {
                    // Mode 0 means no sharing choice is cached, so the share sheet opens instead
                    // of posting and the user must tap post again. The listener repeats what
                    // StorySharingCallback does.
                    if (storySharedPrefs == 0) {
                        AppDialogUtils.showContentShareSheet(this, object : ScrollListener {
                            override fun onItemSelected(position: Int) {
                                AppSettings(this@UploadTextStoryActivity).setSongSizeWidth(position)
                                setStoryPreferences()
                            }

                            override fun onScrolled(type: Int, param2: Int) {
                                storySharedPrefs = AppSettings(this@UploadTextStoryActivity).getSongSizeWidth()

                                if (type == storySharedPrefs) {
                                    if(storySharedPrefs == 1){
                                        mBinding!!.sharingStatusText.text = "Story (My Contacts)"
                                    }
                                    else if(storySharedPrefs == 2){
                                        mBinding!!.sharingStatusText.text = "Story ($param2 Excluded)"
                                        excludedContacts = param2
                                    }
                                    else if (storySharedPrefs == 3){
                                        mBinding!!.sharingStatusText.text = "Story ($param2 Included)"
                                        includedContacts = param2
                                    }
                                    else {
                                        mBinding!!.sharingStatusText.text = "Story (My Contacts)"
                                    }


                                }
                            }
                        })

                    } else if (storySharedPrefs == 2 && excludedContacts == 0) {
                        AppUtils.showToast(this, getString(R.string.msg_custom_contact_range))
                    }
                    else if (storySharedPrefs == 3 && includedContacts == 0) {
                        AppUtils.showToast(this, getString(R.string.msg_custom_contact_range))
                    }
                    else {
                        // Image Flow
                        val storyList: MutableList<UserStoryDetailsList.Story> = ArrayList()
                        val story = UserStoryDetailsList.Story(
                            "", "", 0, 0, "image",
                            file.path, 0, "", 0, ""
                        )
                        storyList.add(story)
                        AppDialogUtils.uploadStoriesToPost(this, AppSettings(this).getUserCode(), storyList, storySharedPrefs, 1)

                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                } else {
                    AppUtils.showToast(this, getString(R.string.msg_login_check))
                }
            }
        }
    }


    /**
     * Applies the background color picked in the color popup.
     */
    private class ColorSelectionListener(val activity: UploadTextStoryActivity) : ContactPopups.PopupClickListener {

        override fun onViewClick(view: View) {
            when (view.id) {

                R.id.color_black -> {  // Black
                    activity.mSelectedColorIndex = 0
                    activity.mBinding!!.canvasView.setBackgroundResource(R.color.color_black)
                    activity.mBinding!!.colorIndicator.setBackgroundResource(R.color.color_black)
                }

                R.id.color_white -> {  // White
                    activity.mSelectedColorIndex = 1
                    activity.mBinding!!.canvasView.setBackgroundResource(R.color.color_white)
                    activity.mBinding!!.colorIndicator.setBackgroundResource(R.color.color_white)
                }

                R.id.color_orange -> {  // Orange
                    activity.mSelectedColorIndex = 2
                    activity.mBinding!!.canvasView.setBackgroundResource(R.color.color_orange)
                    activity.mBinding!!.colorIndicator.setBackgroundResource(R.color.color_orange)
                }

                R.id.color_purple -> {  // Purple
                    activity.mSelectedColorIndex = 3
                    activity.mBinding!!.canvasView.setBackgroundResource(R.color.color_purple)
                    activity.mBinding!!.colorIndicator.setBackgroundResource(R.color.color_purple)
                }

                R.id.color_pink -> {  // Pink
                    activity.mSelectedColorIndex = 4
                    activity.mBinding!!.canvasView.setBackgroundResource(R.color.color_pink)
                    activity.mBinding!!.colorIndicator.setBackgroundResource(R.color.color_pink)
                }
                else -> {}
            }
        }
    }

    /**
     * Updates the sharing status when the share sheet selection changes.
     */
    private class StorySharingCallback(val activity: UploadTextStoryActivity) : ScrollListener {
        override fun onItemSelected(position: Int) {

            AppSettings(activity).setSongSizeWidth(position)
            activity.setStoryPreferences()

        }

        override fun onScrolled(type: Int, param2: Int) {

          activity.storySharedPrefs = AppSettings(activity).getSongSizeWidth()

            if (type == activity.storySharedPrefs) {
                // Labels here say "Excluded"/"Included", while setStoryPreferences writes
                // "Exclude"/"Include".
                if(activity.storySharedPrefs == 1){
                    activity.mBinding!!.sharingStatusText.text = "Story (My Contacts)"
                }
                else if(activity.storySharedPrefs == 2){
                    activity.mBinding!!.sharingStatusText.text = "Story ($param2 Excluded)"
                    activity.excludedContacts = param2
                }
                else if (activity.storySharedPrefs == 3){
                    activity.mBinding!!.sharingStatusText.text = "Story ($param2 Included)"
                    activity.includedContacts = param2
                }
                else {
                    activity.mBinding!!.sharingStatusText.text = "Story (My Contacts)"
                } }

            }
        }



    private var mTextStickersAdapter: TextStickersAdapter? = null
    /**
     * Cached sharing mode; it stays 0 until setStoryPreferences or a share-sheet callback sets it.
     */
    var storySharedPrefs = 0

    fun setStoryPreferences(){
        // Runs on the main dispatcher; the label and the count field each query the repository
        // separately, so each count is read twice.
        CoroutineScope(Dispatchers.Main).launch {
            val db = DatabaseProvider.getDatabase(ViTunesApplication.getInstance().applicationContext)
            val contactRepository: ContactDao = ContactRepository(db)
            storySharedPrefs = AppSettings(this@UploadTextStoryActivity).getSongSizeWidth()
            // Modes 1 and any unknown value both show "My Contacts"; only modes 2 and 3 show and
            // store a count.
            if (storySharedPrefs == 1) {
                mBinding!!.sharingStatusText.text = "Story (My Contacts)"
            }
            else if (storySharedPrefs == 2) {
                mBinding!!.sharingStatusText.text =
                    "Story (${contactRepository.getExcludedContactCount()} Exclude)"
                excludedContacts = contactRepository.getExcludedContactCount()
            }
            else if (storySharedPrefs == 3) {
                mBinding!!.sharingStatusText.text =
                    "Story (${contactRepository.getIncludedContactCount()} Include)"
                includedContacts = contactRepository.getIncludedContactCount()
            }
            else {
                mBinding!!.sharingStatusText.text = "Story (My Contacts)"
            }

        }
    }

    @Throws(FileNotFoundException::class)
    fun saveMediaToStorage(bitmap: Bitmap): String {
        // The file name comes from the current time in milliseconds.
        val filename = "${System.currentTimeMillis()}.jpg"
        var fos: OutputStream? = null
        var imagePath: String? = null
        // On Android Q and later the image is inserted through MediaStore under Pictures; on
        // earlier versions it is written straight into the public Pictures directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this?.contentResolver?.also { resolver ->

                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
                val imageUri: Uri? = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                fos = imageUri?.let { resolver.openOutputStream(it) }
                // On Q and later the returned string is the content URI's path joined with the
                // file name, not a file-system path.
                imagePath = imageUri!!.path + "/" + filename
            }
        } else {
            val imagesDir =
                Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_PICTURES).toString()
            val image = File(imagesDir, filename)
            fos = image.outputStream()
            imagePath = image.path
        }

        // Written at quality 100; if no stream was opened nothing is written, but a path is still
        // returned.
        fos?.use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
        return imagePath!!
    }

    override fun onBackPressed() {
        val text = mBinding!!.storyEditText.getText().toString()
        // Non-empty text asks for confirmation; confirming finishes the activity, and cancelling
        // keeps it open.
        if(text.isNotEmpty()) {
            AppDialogUtils.showConfirmDialog(this, getString(R.string.msg_discard_story), "", getString(R.string.discard), getString(R.string.cancel),
                object : ConfirmDialogListener {
                    override fun onConfirm() {
                        finish()
                    }
                })
        }else{
            super.onBackPressed()
        }
    }

}

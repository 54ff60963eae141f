/*
 * Lets the user pick one image, rotate it upright, edit it and store it as a saved dialer
 * background, and shows the saved backgrounds in a three-column grid with a delete prompt. The
 * upload button and grid position 0 both start the same flow: onImageClick checks the dialer role
 * and read permission, pickImageLauncher hands the choice to onVideoPickResult,
 * handleSelectedFiles rewrites the file upright, and openEditor starts the editor. The editor's
 * result returns through onPickImageResult to handleEditResult, which saves the background and
 * opens the viewer. Grid positions above 0 map to list index position minus one, and sourcePath
 * and scrollState carry state across these launcher round trips.
 */
package `in`.weldalix.vitunes.view.fragment

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import android.view.Window

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import editor.ImageEditorBuilder

import io.reactivex.disposables.CompositeDisposable

import analytics2.StoryEventLogger

import databinding.FragmentDialerUploadBinding
import app.callback.ImageActionListener
import app.common.AppLogger
import app.common.ImageFileStorage

import background.storage.BackgroundEntity

import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.base.BaseFragment
import `in`.weldalix.vitunes.base.BasePermissionActivity
import `in`.weldalix.vitunes.base.Result
import `in`.weldalix.vitunes.base.ViewModelFactory
import `in`.weldalix.vitunes.camera.pickvideo.VideoImagePickerActivity
import `in`.weldalix.vitunes.camera.pickvideo.beans.FinalFileMetaData
import `in`.weldalix.vitunes.util.AppUtils
import `in`.weldalix.vitunes.view.activity.DialerBackgroundViewActivity
import `in`.weldalix.vitunes.view.activity.MainActivity
import `in`.weldalix.vitunes.view.adapter.GalleryAdapter
import `in`.weldalix.vitunes.view.viewmodel.ContactsViewModel2

import app.data.ContactRepository
import app.data.DatabaseProvider

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel

/**
 * Acts as the ImageActionListener for its own GalleryAdapter, so grid taps and delete requests
 * come back to onImageClick and onImageDelete.
 */
class DialerUploadFragment : BaseFragment<FragmentDialerUploadBinding, ContactsViewModel2>(),
    ImageActionListener {
    private val disposables = CompositeDisposable()
    /**
     * Log tag shared by every AppLogger call in this class.
     */
    private val tag = "UploadsFragment"
    /**
     * Created on the first non-empty list in observeUiState and reused after that; onImageDelete
     * does nothing while it is still null.
     */
    private var adapter: GalleryAdapter? = null
    /**
     * Path of the picked image between handleSelectedFiles and the editor round trip;
     * clearTempFile resets it to null.
     */
    private var sourcePath: String? = null
    /**
     * Picker scroll position returned by the picker and sent back on the next launch, so reopening
     * the picker restores where the user was.
     */
    private var scrollState: Parcelable? = null
    /**
     * Registered in a property initializer because registerForActivityResult has to be called
     * before the fragment reaches the CREATED state; registering later throws.
     */
    private val pickImageLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { this.onVideoPickResult(it) }

    /**
     * Only the first selected file is used, and only when its final path is non-empty and exists
     * on disk; otherwise the result is dropped without feedback. A missing result intent fails on
     * the non-null assertion and is only logged by the catch.
     */
    private fun onVideoPickResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            try {
                val paths = ArrayList<String>()
                val data: ArrayList<FinalFileMetaData<*>>?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data = result.data!!.getParcelableArrayListExtra(
                        "selected_files",
                        FinalFileMetaData::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    data = result.data!!.getParcelableArrayListExtra("selected_files")
                }

                // The scroll state is kept even when no usable file comes back, so the next launch
                // still restores the position.
                if (result.data!!.hasExtra("scroll_state")) {
                    scrollState = result.data!!.getParcelableExtra("scroll_state")
                }

                if (!data.isNullOrEmpty() && data.size > 0 && !TextUtils.isEmpty(data[0].getFinalPath()) && File(
                        data[0].getFinalPath()
                    ).exists()
                ) {
                    AppLogger.logDebug(tag,"\nList:- $paths")
                    paths.add(data[0].getFinalPath())
                    handleSelectedFiles(paths)
                }
            } catch (e: Exception) {
                AppLogger.logDebug(tag, "Video Select error")
            }
        }
    }

    /**
     * Receives the editor's result; openEditor is the only caller that launches it.
     */
    private val editImageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onPickImageResult(result) }

    /**
     * When the editor returns without RESULT_OK, the temp state is cleared and the picker is
     * reopened under the same dialer and permission checks as onImageClick, so backing out of the
     * editor lands back in the picker. Any exception is swallowed.
     */
    private fun onPickImageResult(result: ActivityResult) {
        try {
        // With RESULT_OK the result intent is force-unwrapped, so a null intent throws and is
        // swallowed by the outer catch, and then neither the save nor the viewer happens.
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
                handleEditResult(data!!)
        } else {
            clearTempFile()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (AppUtils.isDefaultDialer(context)) {
                    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                                && BasePermissionActivity.hasAllPermissions(
                            requireContext(),
                            Manifest.permission.READ_MEDIA_IMAGES
                        ))
                        || BasePermissionActivity.hasAllPermissions(
                            requireContext(),
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                    ) {
                        val intent = Intent(requireContext(), VideoImagePickerActivity::class.java)
                        scrollState?.let {
                            intent.putExtra("scroll_state", it)
                        }
                        // These extras limit the picker to one image and no videos; the pre-M
                        // branch below launches without them or the scroll state.
                        intent.putExtra("photo_counts", 1)
                        intent.putExtra("only_image", true)
                        pickImageLauncher.launch(intent)
                        requireActivity().overridePendingTransition(
                            R.anim.enter_from_bottom,
                            R.anim.exit_to_bottom
                        )
                    } else {
                        (activity as MainActivity).requestStoragePermission()
                    }
                } else {
                    (activity as MainActivity).requestDialerRole("Upload")
                }
            } else {
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                            && BasePermissionActivity.hasAllPermissions(
                        requireContext(),
                        Manifest.permission.READ_MEDIA_IMAGES
                    ))
                    || BasePermissionActivity.hasAllPermissions(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                ) {
                    val intent = Intent(requireContext(), VideoImagePickerActivity::class.java)
                    pickImageLauncher.launch(intent)
                } else {
                    (activity as MainActivity).requestStoragePermission()
                }
            }
        }
        } catch (_: Exception) {
        }
    }

    /**
     * An edited result is saved from output_path, falling back to a copy of the picked source. An
     * unedited one is copied from source_path. Every copied image lands in a fresh file from
     * createImageFile. The viewer is opened afterwards in every case, including after the error toast.
     */
    private fun handleEditResult(data: Intent) {
        // source_path and output_path are read from the editor's result intent, while the fallback
        // branch uses the fragment's own sourcePath.
        val inputPath = data.getStringExtra("source_path")
        val outputPath = data.getStringExtra("output_path")
        val isEdited = data.getBooleanExtra("is_image_edited", false)
        if (isEdited) {
            if (!TextUtils.isEmpty(outputPath) && File(outputPath!!).exists()) {
                mViewModel.saveBackgroundAndLoad(BackgroundEntity(outputPath, 0))
            } else if (!TextUtils.isEmpty(sourcePath) && File(sourcePath!!).exists()) {
                // A new destination file is made for each copy, so the saved background no longer
                // depends on the picked file that clearTempFile may later remove.
                val destFile = ImageFileStorage.createImageFile(activity)
                try {
                    val srcFile = File(sourcePath!!)
                    copyFile(srcFile, destFile)
                    mViewModel.saveBackgroundAndLoad(BackgroundEntity(destFile.path, 0))
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } else {
                AppUtils.showToast(activity, getString(R.string.error_msg_common))
            }
        }
        // When source_path is absent, File(null) throws NullPointerException, which the
        // IOException catch does not handle; it reaches onPickImageResult's catch-all and skips
        // the viewer launch below.
        if (!isEdited) {
            val destFile = ImageFileStorage.createImageFile(activity)
            try {
                val srcFile = File(inputPath)
                copyFile(srcFile, destFile)
                mViewModel.saveBackgroundAndLoad(BackgroundEntity(destFile.path, 0))
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        // Runs before the viewer starts so sourcePath is null by the time the user comes back and
        // picks again.
        clearTempFile()
        startActivity(
            Intent(activity, DialerBackgroundViewActivity::class.java).apply {
                // Position 0 with isFromAdd opens the viewer on the first saved background.
                putExtra("position", 0)
                putExtra("type", "MySavedDialerBG")
                putExtra("isFromAdd", true)
            })
        requireActivity().overridePendingTransition(
            R.anim.enter_from_bottom,
            R.anim.exit_to_bottom
        )
        StoryEventLogger.logAddBackgroundSave(requireContext(),mPrefs!!.userCode)
    }

    private fun handleSelectedFiles(selectedFiles: List<String>) {
        // Only the first path is used; handleSelectedFiles is called with a one-element list from
        // onVideoPickResult.
        if (selectedFiles.size > 0) {
            sourcePath = selectedFiles[0]
            // Rewrites the picked file in place before the editor reads it, so the editor gets
            // upright pixels.
            fixImageOrientation(sourcePath, activity)
            openEditor()
        } else {
            AppUtils.showToast(activity, "Please select Image")
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_dialer_upload
    }

    /**
     * The provider is scoped to this fragment, so the same ContactsViewModel2 instance survives
     * configuration changes and the repository built here is used only the first time.
     */
    override fun getViewModel(): ContactsViewModel2 {
        val repository =
            ContactRepository(DatabaseProvider.getDatabase(ViTunesApplication.getInstance().applicationContext))
        val factory = ViewModelFactory(repository)
        return ViewModelProvider(this,factory)[ContactsViewModel2::class.java]
    }

    override fun getViewBinding(): FragmentDialerUploadBinding {
        return FragmentDialerUploadBinding.inflate(layoutInflater)
    }

    override fun bindVariable() {
    }

    /**
     * clear() disposes the current subscriptions but leaves the container usable after resume;
     * onDestroy uses dispose(), after which any later additions are disposed at once.
     */
    override fun onPause() {
        super.onPause()
        AppLogger.logInfo(tag, "onPause")
        disposables.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.logInfo(tag, "onDestroy")
        disposables.dispose()
    }

    /**
     * A success state with a null or empty list shows the empty view; any other non-success state
     * leaves the views unchanged. The unchecked cast can fail for unexpected data, and that
     * failure is only logged.
     */
    private fun observeUiState() {
        mBinding.recyclerView.layoutManager =
            GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false)
        mViewModel.uiState.observe(viewLifecycleOwner) { state ->
            if (state is Result.Success<*>) {
                try {
                    val list: List<BackgroundEntity>? = state.data as MutableList<BackgroundEntity>?
                    if (!list.isNullOrEmpty() && list.isNotEmpty()) {
                        mBinding.emptyView.visibility = View.GONE
                        mBinding.recyclerView.visibility = View.VISIBLE
                        AppLogger.logDebug(tag, "onPostExecute:")
                        if (adapter == null) {
                            // Built once so later emissions only swap items through setItems and
                            // the RecyclerView keeps its adapter.
                            adapter = GalleryAdapter(activity, this)
                            mBinding.recyclerView.adapter = adapter
                        }
                        adapter?.setItems(list)
                    } else {
                        mBinding.emptyView.visibility = View.VISIBLE
                        mBinding.recyclerView.visibility = View.GONE
                    }
                }  catch (e: Exception) {
                    AppLogger.logError(tag, "onPostExecute: ", e)
                }
            }
        }
        // Called after the observer is attached, so the first emission from this load reaches the
        // grid.
        mViewModel.loadContacts()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any exception while wiring the button or the observer is swallowed, which leaves the
        // screen without a working upload button.
        try {
        mBinding.uploadButton.setOnClickListener { onUploadClick(it) }
        observeUiState()
        } catch (_: Exception) {
        }
    }

    private fun onUploadClick(view: View) {
        onImageClick(0)
    }

    /**
     * Position 0 is the add action. From API 23 the app must be the default dialer first,
     * otherwise the dialer role is requested; then READ_MEDIA_IMAGES on API 33+ or
     * READ_EXTERNAL_STORAGE on any level must be granted, otherwise storage permission is
     * requested.
     */
    override fun onImageClick(position: Int) {
        if (position == 0) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (AppUtils.isDefaultDialer(context)) {
                        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                                    && BasePermissionActivity.hasAllPermissions(
                                requireContext(),
                                Manifest.permission.READ_MEDIA_IMAGES
                            ))
                            || BasePermissionActivity.hasAllPermissions(
                                requireContext(),
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                        ) {
                            val intent =
                                Intent(requireContext(), VideoImagePickerActivity::class.java)
                            scrollState?.let {
                                intent.putExtra("scroll_state", it)
                            }
                            intent.putExtra("photo_counts", 1)
                            intent.putExtra("only_image", true)
                            pickImageLauncher.launch(intent)
                            requireActivity().overridePendingTransition(
                                R.anim.enter_from_bottom,
                                R.anim.exit_to_bottom
                            )
                            StoryEventLogger.logUploadsAddBackground(requireContext(),mPrefs!!.userCode)
                        } else {
                            (activity as MainActivity).requestStoragePermission()
                        }
                    } else {
                        (activity as MainActivity).requestDialerRole("Upload")
                    }
                } else {
                    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                                && BasePermissionActivity.hasAllPermissions(
                            requireContext(),
                            Manifest.permission.READ_MEDIA_IMAGES
                        ))
                        || BasePermissionActivity.hasAllPermissions(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    ) {
                        val intent = Intent(requireContext(), VideoImagePickerActivity::class.java)
                        pickImageLauncher.launch(intent)
                    } else {
                        (activity as MainActivity).requestStoragePermission()
                    }
                }
            } catch (_: Exception) {
            }
        } else {
            // Grid positions are shifted by one from list indices; for example, grid position 3
            // opens saved background index 2. Unlike the save path, isFromAdd is not set here.
            startActivity(
                Intent(activity, DialerBackgroundViewActivity::class.java).apply {
                    putExtra("position", position - 1)
                    putExtra("type", "MySavedDialerBG")
                })
            requireActivity().overridePendingTransition(
                R.anim.enter_from_bottom,
                R.anim.exit_to_bottom
            )
        }
    }

    /**
     * The editor is launched only when the built intent carries a non-empty source_path, so a null
     * sourcePath ends quietly without a toast. The destination file is created before any check,
     * whether or not the editor opens.
     */
    private fun openEditor() {
        val destFile: File = ImageFileStorage.createImageFile(activity)
        try {
            val intent = ImageEditorBuilder(
                requireActivity(),
                sourcePath,
                destFile.absolutePath
            )
                .configureFrame().configureRatio().configureScale().configureGrid().configureSize()
                .configureColors().configureToolbar().configureMenu().setFreeStyle(true).build()
            if (!TextUtils.isEmpty(intent.getStringExtra("source_path"))) {
                editImageLauncher.launch(intent)
            }
        } catch (e: Exception) {
            Toast.makeText(activity, "Please choose an image for edit", Toast.LENGTH_SHORT).show()
            return
        }
    }

    /**
     * Decodes, downscales with scaleBitmap and re-encodes the file at path in every case, even
     * when the orientation is normal, so every picked image is overwritten with a scaled copy. IO,
     * null and out-of-memory failures are swallowed and the method returns without reporting them.
     */
    fun fixImageOrientation(path: String?, context: Context?) {
        try {
            var bitmap = BitmapFactory.decodeFile(path)
            bitmap = scaleBitmap(bitmap, context!!)
            val ei = ExifInterface(path!!)
            val orientation = ei.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            var rotatedBitmap: Bitmap? = null

            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> {
                    rotatedBitmap = rotateBitmap(bitmap, 90f)
                    if (rotatedBitmap != null) {
                        saveBitmap(rotatedBitmap, File(path))
                    }
                }

                ExifInterface.ORIENTATION_ROTATE_180 -> {
                    rotatedBitmap = rotateBitmap(bitmap, 180f)
                    if (rotatedBitmap != null) {
                        saveBitmap(rotatedBitmap, File(path))
                    }
                }

                // Raw orientation value 5 is grouped with ROTATE_270 and gets the same 270 degree
                // rotation.
                ExifInterface.ORIENTATION_ROTATE_270, 5 -> {
                    rotatedBitmap = rotateBitmap(bitmap, 270f)
                    if (rotatedBitmap != null) {
                        saveBitmap(rotatedBitmap, File(path))
                    }
                }

                else -> {
                    saveBitmap(bitmap, File(path))
                }
            }
            // Both bitmaps are recycled only after they have been written, because saveBitmap
            // needs their pixels.
            bitmap.recycle()
            rotatedBitmap?.recycle()
        } catch (_: IOException) {
        } catch (_: NullPointerException) {
        } catch (_: OutOfMemoryError) {
        }
    }

    /**
     * Caps the long side at 640 dp and the square side at 320 dp, converted to pixels with the
     * display density. For example, a 4000x3000 image at density 2 gives maxWidth 1280, ratio
     * 3.125 and height 960, so the result is 1280x960. A 200x100 image gives ratio 0.15625 and
     * becomes 1280x640, so small images are enlarged.
     */
    private fun scaleBitmap(bm: Bitmap, mContext: Context): Bitmap {
        var bm = bm
        val width = bm.width
        val height = bm.height
        var maxWidth = 0
        var maxHeight = 0
        if (width > height) {
            // landscape
            maxWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 640f,
                mContext.resources.displayMetrics
            ).toInt()
            maxHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 320f,
                mContext.resources.displayMetrics
            ).toInt()
        } else if (width < height) {
            // portrait
            maxWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 320f,
                mContext.resources.displayMetrics
            ).toInt()
            maxHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 640f,
                mContext.resources.displayMetrics
            ).toInt()
        } else {
            // square
            maxWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 320f,
                mContext.resources.displayMetrics
            ).toInt()
            maxHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 320f,
                mContext.resources.displayMetrics
            ).toInt()
        }

        var scaledWidth = maxWidth
        var scaledHeight = maxHeight
        // Only the long side's cap drives the ratio; the short side is derived from it and not
        // clamped, which is why 960 can exceed the 640 pixel maxHeight in the example above.
        if (width > height) {
            // landscape
            val ratio = width.toFloat() / maxWidth
            scaledHeight = (height / ratio).toInt()
        } else if (height > width) {
            // portrait
            val ratio = height.toFloat() / maxHeight
            scaledWidth = (width / ratio).toInt()
        }
        bm = Bitmap.createScaledBitmap(bm, scaledWidth, scaledHeight, true)
        return bm
    }

    /**
     * With filter true the rotated copy is smoothed; the source bitmap is left unchanged and is
     * recycled by the caller.
     */
    fun rotateBitmap(source: Bitmap, angle: Float): Bitmap? {
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(
            source, 0, 0, source.width, source.height,
            matrix, true
        )
    }

    /**
     * Overwrites the file whatever its extension; with alpha it becomes PNG, where the quality
     * value is ignored, and without alpha it becomes JPEG at quality 100. Write failures are
     * swallowed, and any close failure, including a null stream, is ignored too.
     */
    fun saveBitmap(mBitmap: Bitmap, file: File?) {
        var stream: FileOutputStream? = null
        try {
            stream = FileOutputStream(file)
            // keep transparency only where the bitmap has an alpha channel
            if (mBitmap.hasAlpha()) {
                mBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            } else {
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            }
        } catch (_: Exception) {
        } finally {
            try {
                stream!!.close()
            } catch (_: Throwable) {
            }
        }
    }

    /**
     * java.io.File.delete removes a directory only when it is empty, so a filter directory that
     * still holds files stays in place; sourcePath is reset either way.
     */
    private fun clearTempFile() {
        val directory: File = ImageFileStorage.getPictureFilterDir()
        if (directory.isDirectory) {
            directory.delete()
        }
        sourcePath = null
    }

    @Throws(IOException::class)
    private fun copyFile(src: File, dst: File) {
        if (!src.exists()) return
        val inChannel: FileChannel? = FileInputStream(src).channel
        val outChannel: FileChannel? = FileOutputStream(dst).channel
        if (outChannel != null && inChannel != null) {
            outChannel.transferFrom(inChannel, 0, inChannel.size())
        }
        if (inChannel != null) inChannel.close()
        if (outChannel != null) outChannel.close()
    }

    /**
     * Position 0 is the add tile and cannot be deleted. The item list is captured now and passed
     * to the confirm handler, so the index refers to the list shown when the dialog opened.
     */
    override fun onImageDelete(position: Int) {
        if (adapter == null) return
        if (position == 0) {
            return
        }
        val temp = adapter!!.getItems()
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_c2c)
        // The dialog cannot be cancelled by back press or outside taps, so it closes only through
        // one of its two buttons.
        dialog.setCancelable(false)
        val description: TextView = dialog.findViewById(R.id.txtDesc)
        val tvYes: TextView = dialog.findViewById(R.id.tvYes)
        val tvNo: TextView = dialog.findViewById(R.id.tvNo)
        val tvTitle: TextView = dialog.findViewById(R.id.tvTitle)
        tvTitle.text = "Delete"
        // The view with id tvNo shows "Yes" and confirms the delete, while tvYes shows "No" and
        // only dismisses; the listeners below follow the labels, not the ids.
        tvNo.text = "Yes"
        tvYes.text = "No"
        description.text = "Are you sure, you want to delete this background?"
        tvYes.setOnClickListener { dismissDialog(dialog,it) }
        tvNo.setOnClickListener { onDeleteConfirmed(dialog,temp,position,it) }
        val window = dialog.window
        window!!.setGravity(Gravity.CENTER)
        dialog.show()
    }

    private fun dismissDialog(dialog: Dialog,view: View) {
        dialog.dismiss()
    }

    /**
     * Uses the same position minus one mapping as onImageClick. If the deleted entity's id,
     * compared as a string, matches the stored custom call background id, all four custom
     * background preferences are reset before the image file is removed from disk.
     */
    private fun onDeleteConfirmed(dialog: Dialog, temp: List<BackgroundEntity>, position: Int,view: View) {
        dialog.dismiss()
        val id = temp[position - 1].id
        val path = temp[position - 1].imagePath
        mViewModel.refreshAfterDelay(temp[position - 1])
        if (id.toString() == mPrefs!!.customCallBgId) {
            mPrefs!!.customCallBgPath = ""
            mPrefs!!.customCallBgId = ""
            mPrefs!!.customCallBgEnabled = false
            mPrefs!!.customCallBgType = ""
            // Only notified when hosted by MainActivity, so other hosts keep their current
            // background state until they reload it.
            if (activity is MainActivity) {
                (activity as MainActivity).onSubscriptionRefresh()
            }
            AppUtils.showToast(activity, "Dialer Background set to default")
        }
        val file = File(path)
        if (file.exists()) {
            file.delete()
        }
    }

    companion object {
        /**
         * Plain factory with no arguments; the fragment needs nothing passed in, since all its
         * state comes from the view model and launcher results.
         */
        fun createFragment(): DialerUploadFragment {
            return DialerUploadFragment()
        }
    }
}

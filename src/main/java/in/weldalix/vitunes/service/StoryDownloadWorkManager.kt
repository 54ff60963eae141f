/*
 * Runs one of three story jobs, chosen by the "action" string in the worker's input data. The
 * first fetches a user's stories through ApiCallManager and stores the newest one against that
 * user's contact row. The second clears a contact's story fields when a given server URL matches.
 * The third copies a story into shared media storage. Videos go through DownloadManager, whose
 * callback records the file path in onDownloadBuildLocation and reads it back in
 * onDownloadCompleted; images go through ImageDownloadTask. doWork only starts this work in
 * callbacks and coroutines and returns without waiting for it.
 */
package `in`.weldalix.vitunes.service

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.text.TextUtils
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.common.AppLogger
import app.common.CallLogConstants
import download.DownloadManager
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.model.apimodel.response.StoryUserListResponse
import `in`.weldalix.vitunes.model.apimodel.response.UserStoryDetailsList
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import listener.DownloadCallback
import api.ApiCallManager
import app.callback.UserStoriesDetailsListener
import app.data.ContactDao
import app.data.ContactRepository
import app.data.DatabaseProvider
import app.contacts.ContactEntity

/**
 * Worker built by WorkManager. mContext is kept and reused for the download manager, the content
 * resolver and broadcasts.
 */
class StoryDownloadWorkManager(var mContext: Context, workerParams: WorkerParameters) : Worker(mContext, workerParams) {

    companion object {
        const val TAG = "StoryDownloadWorkManager"
    }

    /**
     * Compares the action against three CallLogConstants values, ignoring case; a null or
     * unmatched action does nothing. Every path returns Result.success(), including the ones that
     * catch and log an exception.
     */
    override fun doWork(): Result {
        val action = inputData.getString("action")
        val userCode = inputData.getString("userCode")
        if (action != null && action.equals(CallLogConstants.userStoryDownloadAction, true)) {
            try {
                AppLogger.debug(TAG, "StoryDownloadWorkManager ${System.currentTimeMillis()}")
                AppLogger.debug(TAG, "userCode : $userCode $this")
                if (userCode != null) {
                    // If getInstance returns null, the !! throws here; the catch below logs it and
                    // the worker still reports success.
                    val apiCallManager = ApiCallManager.getInstance(mContext)!!
                    // The 0 passed here comes back as the listener's index argument.
                    apiCallManager.getUserStories(userCode, 0, object : UserStoriesDetailsListener {
                        // A failed story lookup is dropped without logging, and the contact keeps
                        // whatever story it had.
                        override fun onFailureUserStoriesDetails(msg: String, index: Int) {

                        }

                        override fun onSuccessUserStoriesDetails(userStoryDetailsList: UserStoryDetailsList, userCode: String, index: Int, data: StoryUserListResponse.UsersData?) {
                            // The callback hands the suspend download to a Default-dispatcher
                            // coroutine, because downloadUserStory reads and writes the database.
                            CoroutineScope(Dispatchers.Default).launch {
                                downloadUserStory(userCode, userStoryDetailsList)
                            }
                        }
                    })
                }
            } catch (e: Exception) {
                AppLogger.error(TAG, e)
            }
        } else if (action != null && action.equals(CallLogConstants.removeUserStoryAction, true)) {
            try {
                AppLogger.debug(TAG, "StoryDownloadWorkManager ${System.currentTimeMillis()}")
                val storyURL = inputData.getString("storyURL")
                // Both userCode and storyURL are needed; if either is missing, the removal is
                // skipped without a log.
                if (userCode != null && storyURL != null) {
                    CoroutineScope(Dispatchers.Default).launch {
                        checkAndRemoveUserStory(userCode, storyURL)
                    }
                }
            } catch (e: Exception) {
                AppLogger.error(TAG, e)
            }
        } else if (action != null && action.equals(CallLogConstants.saveStoryAction, true)) {
            try {
                val storyUrl = inputData.getString("storyURL")
                val mediaType = inputData.getString("mediaType")
                val storyId = inputData.getString("storyId")
                // The save runs on Default, and the Main-scoped coroutine only waits for it to
                // finish.
                CoroutineScope(Dispatchers.Main).launch {
                    CoroutineScope(Dispatchers.Default).async {
                        // TextUtils.isEmpty treats null as empty, so the !! on storyId and
                        // mediaType below cannot fail once this check passes.
                        if (storyUrl != null && !TextUtils.isEmpty(mediaType) && !TextUtils.isEmpty(storyId)) {
                            saveStoryFromServer(storyId!!, storyUrl, mediaType!!)
                        }
                    }.await()
                }
            } catch (e: Exception) {
                AppLogger.error(TAG, e)
            }
        }
        return Result.success()
    }

    /**
     * Takes the last story in the list as the current one and decides whether the contact needs a
     * new download. Example: with isStoryDownloaded 1 and a stored URL "a", a new URL "b" starts a
     * download, while "a" again does nothing.
     */
    private suspend fun downloadUserStory(userCode: String, userStoryDetailsList: UserStoryDetailsList) {
        // A new repository is built on each call over the database supplied by DatabaseProvider.
        val dao: ContactDao = ContactRepository(DatabaseProvider.getDatabase(ViTunesApplication.getInstance().applicationContext))
        try {
            val contact = dao.getContactByUserCode(userCode)
            val storiesList = userStoryDetailsList.stories
            // last() throws on an empty stories list; the catch below logs it and nothing is
            // downloaded.
            val story = storiesList.last()
            val storyMediaType = story.mediaType
            if (storyMediaType != null) {
                // Only "image" takes the thumbnail URL, and every other type takes videoUrl.
                // downloadStoryFromServer acts only on "video" and "image", so any other type ends
                // up doing nothing.
                var storyUrl: String = if (storyMediaType == "image") {
                    story.thumbnailUrl
                } else {
                    story.videoUrl
                }
                // A user code with no matching contact row is ignored.
                if (contact != null) {
                    // 0 means no story is stored for this contact, so the story is always
                    // downloaded.
                    if (contact.isStoryDownloaded == 0) {
                        downloadStoryFromServer(contact, storyUrl, storyMediaType, story._id)
                    } else if (contact.isStoryDownloaded == 1) {
                        // With the flag at 1, a null storyServerUrl makes the !! throw, which is
                        // caught and logged below. An empty stored URL skips the download.
                        if (contact.storyServerUrl!!.length > 0 && contact.storyServerUrl != storyUrl) {
                            downloadStoryFromServer(contact, storyUrl, storyMediaType, story._id)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.error(TAG, e)
        }
    }

    /**
     * Resets a contact's story fields only when it holds a downloaded story whose server URL
     * equals the one being removed. storyLocalUrl and the file it points to are left untouched.
     */
    private suspend fun checkAndRemoveUserStory(userCode: String, storyURL: String) {
        val dao: ContactDao = ContactRepository(DatabaseProvider.getDatabase(ViTunesApplication.getInstance().applicationContext))
        try {
            val contact = dao.getContactByUserCode(userCode)
            if (contact != null) {
                if (contact.isStoryDownloaded == 1) {
                    if (contact.storyServerUrl!!.length > 0 && contact.storyServerUrl == storyURL) {
                        contact.storyServerUrl = null
                        contact.storyServerUrl = null
                        contact.isStoryDownloaded = 0
                        contact.isStoryViewed = 0
                        contact.storyId = ""
                        // The cleared fields are persisted in one update, so the next story fetch
                        // sees isStoryDownloaded 0 and downloads again.
                        dao.updateContact(contact)
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.error(TAG, e)
        }
    }

    /**
     * Video goes through DownloadManager and image goes through ImageDownloadTask. Both end by
     * writing the same story fields onto the contact. The parameter videoUrl holds the image URL
     * in the image case.
     */
    private fun downloadStoryFromServer(contact: ContactEntity, videoUrl: String, mediaType: String, storyId: String) {
        AppLogger.debug(TAG, "downloadStoryFromServer videoUrl: $videoUrl")
        if (mediaType == "video") {
            // Captured by the callback below. It stays null unless onDownloadBuildLocation runs
            // before onDownloadCompleted.
            var location: String? = null
            val downloadManager = DownloadManager(mContext)
            downloadManager.initialize(mContext, "downloadManager/cache/", 1, object : DownloadCallback {
                override fun onDownloadStarted(p0: Long) {
                    AppLogger.debug(TAG, "OnDownloadStarted")
                }

                override fun onDownloadFinished(p0: Long) {
                    AppLogger.debug(TAG, "OnDownloadFinished")
                }

                override fun onDownloadIdle(p0: Long) {
                }

                override fun onDownloadCompleted(p0: Long) {
                    AppLogger.debug(TAG, "OnDownloadCompleted")
                    // If no location was reported, or the file is missing, the contact row is not
                    // changed.
                    if (location != null) {
                        val file = File(location!!)
                        if (file.exists()) {
                            CoroutineScope(Dispatchers.Default).launch {
                                val dao: ContactDao = ContactRepository(DatabaseProvider.getDatabase(ViTunesApplication.getInstance().applicationContext))
                                // These are the same fields checkAndRemoveUserStory resets.
                                // storyServerUrl is what later fetches compare against to decide
                                // whether to download again.
                                contact.storyLocalUrl = location
                                contact.isStoryViewed = 0
                                contact.isStoryDownloaded = 1
                                contact.storyServerUrl = videoUrl
                                contact.storyId = storyId
                                contact.mediaType = mediaType
                                dao.updateContact(contact)
                                AppLogger.debug(TAG, "contact obj - ${dao.getContactByUserCode(contact.userCode!!)}")
                            }
                        }
                    }
                }

                override fun onDownloadPaused(p0: Long) {
                    AppLogger.debug(TAG, "OnDownloadPaused")
                }

                override fun onDownloadProgress(p0: Long, p1: Double, p2: Long) {
                    AppLogger.debug(TAG, "onDownloadProcess")
                }

                override fun onConnectionLost(p0: Long) {
                    AppLogger.debug(TAG, "connectionLost")
                }

                override fun onDownloadBuildLocation(p0: Long, p1: String?) {
                    AppLogger.debug(TAG, "OnDownloadbuildLocation")
                    location = p1
                }

                override fun onDownloadRebuildStart(p0: Long) {
                    AppLogger.debug(TAG, "OnDownloadRebuildStart")
                }
            })


            // The name comes from the contact's userName and userMobile, so each contact always
            // downloads to the same file name.
            val fileName = "${contact.userName}_${contact.userMobile}.mp4"
            // The previous local story file is deleted before the new task starts.
            if (!TextUtils.isEmpty(contact.storyLocalUrl)) {
                val file = File(contact.storyLocalUrl!!)
                if (file.exists()) {
                    file.delete()
                }
            }
            // The id returned here is the handle that startTask uses to begin the download.
            val downLoadId = downloadManager.createTask(
                fileName,
                videoUrl,
                1,
                true,
                true
            )
            downloadManager.startTask(downLoadId)
        } else if (mediaType == "image") {
            // The URL is passed both to the constructor, where it is stored as the server URL, and
            // to execute, which fetches from it.
            ImageDownloadTask(mContext, contact, videoUrl, storyId, mediaType).execute(videoUrl)
        }
    }

    /**
     * doInBackground fetches and decodes the image. onPostExecute writes it under
     * filesDir/MyImages. It then either updates the given contact or, when the contact is null,
     * copies the file into shared storage.
     */
    inner class ImageDownloadTask(val context: Context, val contact: ContactEntity?, val videoUrl: String, val storyId: String, val mediaType: String) : AsyncTask<String, Void, Bitmap>() {


        override fun onPreExecute() {
        }

        /**
         * Returns null when the fetch throws or the stream does not decode, and onPostExecute then
         * does nothing.
         */
        override fun doInBackground(vararg params: String): Bitmap? {
            val stringUrl = params[0]
            var bitmap: Bitmap? = null
            try {
                val inputStream = URL(stringUrl).openStream()
                bitmap = BitmapFactory.decodeStream(inputStream)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return bitmap
        }

        /**
         * onPostExecute runs on the main thread under AsyncTask, so the file write below happens
         * there.
         */
        @SuppressLint("WrongThread")
        override fun onPostExecute(bitmap: Bitmap?) {
            if (bitmap != null) {
                val root = context.filesDir
                // mkdir creates only this one level, which is enough because filesDir already
                // exists.
                val myDir = File(root, "MyImages")
                if (!myDir.exists()) {
                    myDir.mkdir()
                }
                val fileName: String
                val finalFile: File
                // A contact gets a fixed per-user name that overwrites its earlier image. Without
                // a contact, the current millisecond time gives the file a fresh name each time.
                if (contact != null) {
                    fileName = "${contact.userName}_${contact.userMobile}.jpg"
                    finalFile = File(myDir, fileName)
                } else {
                    fileName = "${System.currentTimeMillis()}.jpg"
                    finalFile = File(myDir, fileName)
                }
                try {
                    finalFile.createNewFile()
                    val bos = ByteArrayOutputStream()
                    bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos)
                    val bitmapdata = bos.toByteArray()

                    val fos = FileOutputStream(finalFile)
                    fos.write(bitmapdata)
                    fos.flush()
                    fos.close()

                    // The contact update and the shared-storage copy both run in a Default
                    // coroutine, off the main thread.
                    if (finalFile.exists()) {
                        CoroutineScope(Dispatchers.Default).launch {
                            if (contact != null) {
                                val dao: ContactDao = ContactRepository(DatabaseProvider.getDatabase(ViTunesApplication.getInstance().applicationContext))
                                contact.storyLocalUrl = finalFile.path
                                contact.isStoryViewed = 0
                                contact.isStoryDownloaded = 1
                                contact.storyServerUrl = videoUrl
                                contact.storyId = storyId
                                contact.mediaType = mediaType
                                dao.updateContact(contact)
                                AppLogger.debug(TAG, "contact obj - ${dao.getContactByUserCode(contact.userCode!!)}")
                            } else {
                                // A null contact means this task came from saveStoryFromServer.
                                // The private copy is moved into the shared collection and then
                                // deleted.
                                saveImageIntoExternalStorageAboveQ(context, finalFile.path)
                            }
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * Saves a story for the user rather than for a contact. A video is downloaded into the cache
     * and then copied into the shared Movies collection; an image goes through ImageDownloadTask
     * with no contact.
     */
    fun saveStoryFromServer(storyId: String, storyUrl: String, mediaType: String) {
        AppLogger.debug(TAG, "saveStoryFromServer storyUrl: $storyUrl")
        if (mediaType == "video") {
            var location: String? = null
            val downloadManager = DownloadManager(mContext)
            downloadManager.initialize(mContext, "downloadManager/cache/", 1, object : DownloadCallback {
                override fun onDownloadStarted(p0: Long) {
                    AppLogger.debug(TAG, "OnDownloadStarted")
                }

                override fun onDownloadFinished(p0: Long) {
                    AppLogger.debug(TAG, "OnDownloadFinished")
                }

                override fun onDownloadIdle(p0: Long) {
                }

                override fun onDownloadCompleted(p0: Long) {
                    AppLogger.debug(TAG, "OnDownloadCompleted")
                    // The finished file is copied on the IO dispatcher, because the copy is
                    // blocking stream work.
                    CoroutineScope(Dispatchers.IO).launch {
                        if (location != null) {
                            if (mediaType == "video") {
                                saveVideoIntoExternalStorageAboveQ(location!!)
                            } else if (mediaType == "image") {
                                saveImageIntoExternalStorageAboveQ(mContext, location!!)
                            }
                        }
                    }
                }

                override fun onDownloadPaused(p0: Long) {
                    AppLogger.debug(TAG, "OnDownloadPaused")
                }

                override fun onDownloadProgress(p0: Long, p1: Double, p2: Long) {
                    AppLogger.debug(TAG, "onDownloadProcess")
                }

                override fun onConnectionLost(p0: Long) {
                    AppLogger.debug(TAG, "connectionLost")
                }

                override fun onDownloadBuildLocation(p0: Long, p1: String?) {
                    AppLogger.debug(TAG, "OnDownloadbuildLocation")
                    location = p1
                }

                override fun onDownloadRebuildStart(p0: Long) {
                    AppLogger.debug(TAG, "OnDownloadRebuildStart")
                }
            })
            // A millisecond timestamp names the cached file, so repeated saves don't collide on
            // the same name.
            val fileName: String
            if (mediaType == "image") {
                fileName = "${(System.currentTimeMillis()).toString()}.jpg"
            } else {
                fileName = "${(System.currentTimeMillis()).toString()}.mp4"
            }
            val downLoadId = downloadManager.createTask(
                fileName,
                storyUrl,
                1,
                true,
                true
            )
            downloadManager.startTask(downLoadId)
        } else if (mediaType == "image") {
            ImageDownloadTask(mContext, null, storyUrl, storyId, mediaType).execute(storyUrl)
        }
    }

    /**
     * Inserts a MediaStore row marked IS_PENDING 1, copies the file through a "w" descriptor, then
     * sets IS_PENDING to 0 so the item becomes visible. Finally it deletes the source file.
     * RELATIVE_PATH and VOLUME_EXTERNAL_PRIMARY belong to the API 29 MediaStore.
     */
    fun saveVideoIntoExternalStorageAboveQ(path: String) {
        val fileName = "ViTune_${System.currentTimeMillis()}.mp4"
        val videoContents = ContentValues().apply {
            put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/Wakau")
            put(MediaStore.Video.Media.TITLE, fileName)
            put(MediaStore.Video.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            // DATE_ADDED is in seconds and DATE_TAKEN in milliseconds, so 1700000000123 ms is
            // stored as 1700000000 s.
            put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
            put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis())
            put(MediaStore.Video.Media.IS_PENDING, 1)
        }

        val collection = MediaStore.Video.Media.getContentUri(
            MediaStore.VOLUME_EXTERNAL_PRIMARY
        )
        // If insert returns null, the !! below throws inside the try and the copy is skipped. The
        // !! in the later update then throws out of this method.
        val videoItemUri = mContext.contentResolver.insert(collection, videoContents)

        try {
            val fileDescriptor: ParcelFileDescriptor
            fileDescriptor = mContext.contentResolver.openFileDescriptor(videoItemUri!!, "w")!!

            val out = FileOutputStream(fileDescriptor.fileDescriptor)
            val `in` = FileInputStream(File(path))
            // Transfer bytes from in to out
            val buf = ByteArray(8192)
            var len = 0
            // read returns -1 at end of file, which ends the loop. A 20000-byte file is copied as
            // 8192, 8192 and 3616 bytes.
            while (`in`.read(buf).also { len = it } > 0) {
                out.write(buf, 0, len)
            }
            out.close()
            `in`.close()
            fileDescriptor.close()
        } catch (e: Exception) {
        }

        // Reusing the cleared values means the update changes only IS_PENDING.
        videoContents.clear()
        videoContents.put(MediaStore.Video.Media.IS_PENDING, 0)
        mContext.contentResolver.update(videoItemUri!!, videoContents, null, null)
        // The source is deleted whether or not the copy above succeeded, because that copy's
        // exceptions are swallowed.
        val file = File(path)
        if (file.exists()) {
            file.delete()
        }
        AppLogger.debug(TAG, "saveImageIntoExternalStorageAboveQ $videoItemUri")
        // The content URI's string form is passed on as if it were a file path.
        galleryUpdatePic(videoItemUri.toString())
    }

    /**
     * Same pending-insert, copy and publish sequence as the video version. Here the whole body
     * sits in a try, so any failure is logged instead of thrown.
     */
    fun saveImageIntoExternalStorageAboveQ(context: Context, sourceVideoPath: String) {
        try {
            val fileName = "ViTune_${System.currentTimeMillis()}.jpg"
            val imageCollectionNew: Uri
            val videoContents = ContentValues().apply {
                put(MediaStore.Images.Media.RELATIVE_PATH, "Download/Wakau")
                put(MediaStore.Images.Media.TITLE, fileName)
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Video.Media.MIME_TYPE, "image/jpg")
                put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
                put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis())
                put(MediaStore.Video.Media.IS_PENDING, 1)
            }

            // On Android Q and later the file goes into the Downloads collection; below Q it goes
            // into the primary external Images collection.
            imageCollectionNew = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Downloads.EXTERNAL_CONTENT_URI
            } else {

                MediaStore.Images.Media.getContentUri(
                    MediaStore.VOLUME_EXTERNAL_PRIMARY
                )
            }
            val videoItemUri = context.contentResolver.insert(imageCollectionNew, videoContents)

            try {
                val fileDescriptor: ParcelFileDescriptor
                fileDescriptor = context.contentResolver.openFileDescriptor(videoItemUri!!, "w")!!

                val out = FileOutputStream(fileDescriptor.fileDescriptor)
                val `in` = FileInputStream(File(sourceVideoPath))
                // Transfer bytes from in to out
                val buf = ByteArray(8192)
                var len = 0
                while (`in`.read(buf).also { len = it } > 0) {
                    out.write(buf, 0, len)
                }
                out.close()
                `in`.close()
                fileDescriptor.close()
            } catch (e: Exception) {
            }

            videoContents.clear()
            videoContents.put(MediaStore.Video.Media.IS_PENDING, 0)
            // The insert used the context argument, but this update goes through mContext's
            // resolver.
            mContext.contentResolver.update(videoItemUri!!, videoContents, null, null)
            val file = File(sourceVideoPath)
            if (file.exists()) {
                file.delete()
            }
            AppLogger.debug(TAG, "saveImageIntoExternalStorageAboveQ $videoItemUri")
            galleryUpdatePic(videoItemUri.toString())
        } catch (e: Exception) {
            AppLogger.error(TAG, e)
        }
    }

    private fun galleryUpdatePic(path: String) {
        try {
            val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val f = File(path)
            val contentUri: Uri = Uri.fromFile(f)
            mediaScanIntent.data = contentUri
            mContext.sendBroadcast(mediaScanIntent)
        } catch (e: Exception) {
            AppLogger.error(TAG, e)
        }
    }


}

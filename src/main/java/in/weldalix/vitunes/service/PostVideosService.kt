/*
 * Runs a foreground service that uploads a batch of stories, one file at a time, to a multipart
 * endpoint and reports progress through a notification and broadcasts. onStartCommand reads the
 * batch from an intent whose action is "postCollectionFile", then launchStoryUpload picks the file
 * at currentIndex and uploadMedia hands it to an image or a video AsyncTask. Each task's
 * onPostExecute parses the JSON reply: on success onSuccessAddStory advances currentIndex and
 * launches the next file or finishes the batch, while any failure cancels the notification and
 * stops the service. The uploader reports bytes to onProgress, which feeds updateNotification, and
 * the static isUploading flag is shared across instances and readable from outside.
 */
package `in`.weldalix.vitunes.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.common.AppLogger
import app.common.MultipartUploader
import app.prefs.AppSettings
import app.callback.ProgressListener
import analytics2.StoryEvents
import app.storage.CacheFileHelper

import com.privomex.videotrim.R

import `in`.weldalix.vitunes.model.VideoPropertiesModel
import `in`.weldalix.vitunes.model.apimodel.request.PostFileRequest
import `in`.weldalix.vitunes.util.AppUtils

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.math.BigDecimal
import java.math.RoundingMode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Implements ProgressListener so that the service itself can be passed to
 * MultipartUploader.addFilePartWithProgress; byte counts for that part then arrive in onProgress.
 */
class PostVideosService : Service(), ProgressListener {

    /**
     * Holds the last notification built from notificationBuilder; it is rebuilt and posted again
     * under notificationId on each progress change.
     */
    private var notification: Notification? = null
    /**
     * Shared builder for the upload notification; updateNotification and showCompletion change and
     * rebuild it, and when it is null updateNotification only recreates it without posting
     * anything.
     */
    private var notificationBuilder: NotificationCompat.Builder? = null
    /**
     * Set to this service in initForeground; getNotificationManager dereferences it with !!, so
     * initForeground must run before any notification call.
     */
    private var context: Context? = null
    /**
     * Recreated on every initForeground; supplies apiBaseUrl, videoIdleTime and userCode for the
     * upload requests and the analytics events.
     */
    var session: AppSettings? = null
        private set
    /**
     * Holds the intent action of the latest command; only "postCollectionFile" starts uploads and
     * selects the batch progress math in updateNotification.
     */
    private var uploadType: String? = null
    /**
     * Running batch progress, counted as 100 units per file, and written only while currentIndex
     * is above zero; the bar is set from its value before that update.
     */
    private var uploadProgress: Int = 0

    /**
     * Holds the current batch in upload order; each new "postCollectionFile" command replaces it.
     */
    private var postFiles: List<PostFileRequest>? = null
    /**
     * Index into postFiles of the file being uploaded; each command resets it to 0 and only
     * onSuccessAddStory advances it.
     */
    private var currentIndex: Int = 0
    /**
     * One fixed id is shared by the foreground notification, every progress update and every
     * cancelNotification call, so all of them act on the same notification.
     */
    val notificationId: Int = 123402

    /**
     * Returns null, so the service can only be started, not bound.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Goes foreground at once, which also sets context and session before any command arrives.
     */
    override fun onCreate() {
        super.onCreate()
        initForeground()
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Runs initForeground again for each non-null intent, which gives a fresh builder and session.
     * A command with any other action changes uploadType but starts nothing. When the intent is
     * null while isUploading is true, the running upload is left alone. Any exception cancels the
     * notification and stops the service.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            if (intent != null) {

                initForeground()

                uploadType = intent.action

                // The action check ignores case, but updateNotification compares uploadType with
                // case, so an action such as "POSTCOLLECTIONFILE" starts uploads yet gets the
                // single-file progress math and no batch counts in the broadcast.
                if (uploadType != null && uploadType.equals("postCollectionFile", ignoreCase = true)) {

                    // getParcelableArrayListExtra returns null when the extra is absent;
                    // postFiles!! in launchStoryUpload then throws inside its try, and that path
                    // stops the service.
                    postFiles = intent.getParcelableArrayListExtra("collection_upload")

                    if (AppUtils.isNetworkConnected(this)) {
                        updateNotification(0)
                        // The currentIndex field is reset here, so a new command starts its batch
                        // from the first file.
                        currentIndex = 0
                        launchStoryUpload(currentIndex, 0)
                    } else {
                        AppLogger.i("PostVideoService", "No connection")
                        AppUtils.cancelNotification(getNotificationManager(), notificationId)
                        stopSelf()
                    }
                }
            } else if (!isUploading) {
                stopSelf()
            }
        } catch (e: Exception) {
            AppLogger.i("PostVideoService", "Exception")
            AppUtils.cancelNotification(getNotificationManager(), notificationId)
            stopSelf()
        }

        // On a sticky restart the intent is null. No upload resumes then, so the service stops.
        return START_STICKY
    }

    /**
     * Runs on a Default-dispatcher coroutine, so the checks and uploadMedia happen off the main
     * thread. The currentIndex parameter shadows the field, and callers pass the field's value. An
     * index past the end, a lost connection, a null postFiles or a thrown exception each clear
     * isUploading, cancel the notification and stop the service.
     */
    private fun launchStoryUpload(currentIndex: Int, progress: Int) {
        CoroutineScope(Dispatchers.Default).launch {
            try {

                // The connection is tested here through the context field and again below through
                // the service itself; both tests must pass before an upload starts.
                if (currentIndex < postFiles!!.size && AppUtils.isNetworkConnected(context)) {
                    AppLogger.i("PostVideoService", "makeStoryUploadRequest $currentIndex")
                    val postFileRequest = postFiles!![currentIndex]
                    if (AppUtils.isNetworkConnected(this@PostVideosService)) {
                        try {
                            uploadMedia(postFileRequest, progress)

                        } catch (e: Exception) {
                            AppLogger.e("PostVideoService", e)
                            isUploading =false
                            AppUtils.cancelNotification(getNotificationManager(), notificationId)
                            stopSelf()
                        }
                    } else {
                        isUploading =false
                        AppUtils.cancelNotification(getNotificationManager(), notificationId)
                        stopSelf()
                    }
                } else {
                    isUploading =false
                    AppUtils.cancelNotification(getNotificationManager(), notificationId)
                    stopSelf()
                }
            } catch (e: Exception) {
                isUploading =false
                AppUtils.cancelNotification(getNotificationManager(), notificationId)
                stopSelf()
            }
        }
    }

    /**
     * Redraws the notification and broadcasts "show_Progress" for a per-file percentage
     * newProgress. For a batch of n files the bar's maximum is 100 * n. Example with n = 4: at
     * currentIndex 2 and newProgress 50, uploadProgress becomes 250 and both the text and the
     * broadcast show 250 / 4 = 62%; at currentIndex 0 and newProgress 40 both show 40 / 4 = 10%.
     * Exceptions are only logged.
     */
    private fun updateNotification(newProgress: Int) {

        try {
            var progress = newProgress
            if (notificationBuilder != null) {
                val builder = notificationBuilder

                if (uploadType.equals("postCollectionFile")) {
                    builder!!.setProgress(100 * postFiles!!.size, uploadProgress, false)
                    // Integer math gives 100 for any non-empty batch; an empty batch divides by
                    // zero here, and the catch below only logs the ArithmeticException.
                    val progressRatio = 100 * postFiles!!.size / postFiles!!.size
                    if (this.currentIndex > 0) {
                        // Adds 100 for each file already done to the current file's percentage,
                        // giving a running total out of 100 * n.
                        uploadProgress = this.currentIndex * progressRatio + progress
                        progress = uploadProgress / postFiles!!.size
                        builder.setContentText((uploadProgress / postFiles!!.size).toString() + "%")
                    } else {
                        progress /= postFiles!!.size
                        builder.setProgress(100 * postFiles!!.size, progress, false)
                        builder.setContentText("$progress%")
                    }
                } else {
                    builder!!.setProgress(100, progress, false)
                    builder.setContentText("$progress%")
                }

                // Build the notification
                notification = builder!!.build()

                // Display the notification
                getNotificationManager()!!.notify(notificationId, notification)

                // Sent with the global sendBroadcast, unlike the local "storyUploaded" broadcast
                // in onSuccessAddStory, so receivers registered for the "show_Progress" action get
                // it.
                val intent = Intent("show_Progress")
                intent.action = "show_Progress"
                intent.putExtra("uploadType", uploadType)

                if (uploadType.equals("postCollectionFile")) {
                    intent.putExtra("uploadingContentNo", this.currentIndex)
                    intent.putExtra("totalUploadingContentNo", postFiles!!.size)
                }

                // Carries the overall percentage computed above for a batch, or newProgress
                // unchanged for other upload types.
                intent.putExtra("show_Progress", progress)
                intent.putExtra("status", "progress")
                sendBroadcast(intent)
            } else {
                // Nothing is posted on this call; a later call finds the builder and posts.
                notificationBuilder = createNotificationBuilder()
                notification = notificationBuilder!!.build()
            }
        } catch (e: Exception) {
            AppLogger.e("PostVideoService", e)
        }
    }

    /**
     * Uploads one image story. execute() runs onPreExecute, then doInBackground on a worker
     * thread, then onPostExecute with its returned string. Only the file at thumbNailToUpload is
     * sent, and uploadMedia passes "" for videoToUpload.
     */
    inner class ImageUploadTask(
        private val thumbNailToUpload: String,
        private val videoToUpload: String,
        private val imageHeight: Int,
        private val imageWidth: Int,
        private val mediaType: String,
        private val caption: String,
        private val shareWith: Int,
        private val isUploaded: Int
    ) : AsyncTask<String, Void, String>() {

        /**
         * Returns the server's raw reply, or null when building or sending the request throws;
         * onPostExecute treats null as a failure.
         */
        override fun doInBackground(vararg params: String): String? {
            try {
                File(this.videoToUpload).name

                val thumbnailFile = File(this.thumbNailToUpload)
                val thumbnailFileName = thumbnailFile.name


                // Configure the MultipartUploader
                val url = this@PostVideosService.session!!.apiBaseUrl + "api/users/story-upload_1_1"
                // The "token" header carries the auth token, stored under the name videoIdleTime.
                val uploader = MultipartUploader(url, "UTF-8", this@PostVideosService.session!!.videoIdleTime)

                // Add form fields
                uploader.addFormField("userCode", this@PostVideosService.session!!.userCode)
                uploader.addFormField("videoHeight", this.imageHeight.toString())
                uploader.addFormField("videoWidth", this.imageWidth.toString())
                uploader.addFormField("mediaType", this.mediaType)
                uploader.addFormField("caption", this.caption)
                uploader.addFormField("shareWith", this.shareWith.toString())
                uploader.addFormField("isUploaded", this.isUploaded.toString())

                // Add file parts
                uploader.addFilePartWithProgress("thumbnail", thumbnailFile, thumbnailFileName, this@PostVideosService)

                // Execute the upload and get the response
                val response = uploader.finish()
                AppLogger.i("PostVideoService", "Multipart Response: $response")


                return response
            } catch (e: Exception) {
                AppLogger.i("PostVideoService", "onFailure: $e")
            }
            return null
        }

        /**
         * Clears isUploading first, so the flag stays false between files until uploadMedia sets
         * it again. A null or empty result stops the service. When "status" equals "success" in
         * any case, analytics gets the reply's code and onSuccessAddStory continues the batch; a
         * failure to read that code is only logged and does not stop the batch.
         */
        override fun onPostExecute(result: String?) {

            AppLogger.i("PostVideoService", "onPostExecute result: $result")

            try {
                isUploading =false
                if (TextUtils.isEmpty(result)) {
                    AppUtils.cancelNotification(
                        this@PostVideosService.getNotificationManager(),
                        this@PostVideosService.notificationId
                    )
                    this@PostVideosService.stopSelf()
                    return
                }

                // Invalid JSON throws here and lands in the outer catch, which cancels the
                // notification and stops the service.
                val response = JSONObject(result!!)


                // A status other than "success", an empty result, a missing status or a parse
                // failure stops it here.
                if (response.has("status")) {
                    try {
                        if (response.getString("status").equals("success", ignoreCase = true)) {

                            try {
                                val code: String = response.getString("code")

                                StoryEvents.endPostingStory(
                                    this@PostVideosService, session!!.userCode, "Success", code, ""
                                )
                            } catch (e: Exception) {
                                AppLogger.e("PostVideoService", e)
                            }

                            this@PostVideosService.onSuccessAddStory()
                        } else {

                            // Without a "code" key no failure event is sent, but the service still
                            // stops below.
                            if (response.has("code")) {

                                try {
                                    val code: String = response.getString("code")

                                    StoryEvents.endPostingStory(
                                        this@PostVideosService, session!!.userCode, "Failure", code, ""
                                    )
                                } catch (e: Exception) {
                                    AppLogger.e("PostVideoService", e)
                                }

                                if (response.getString("code").equals("404", ignoreCase = true)) {
                                }
                            }
                            AppUtils.cancelNotification(
                                this@PostVideosService.getNotificationManager(),
                                this@PostVideosService.notificationId
                            )
                            this@PostVideosService.stopSelf()
                        }
                    } catch (_: Exception) {
                        AppUtils.cancelNotification(
                            this@PostVideosService.getNotificationManager(),
                            this@PostVideosService.notificationId
                        )
                        this@PostVideosService.stopSelf()
                    }

                } else {
                    // With no "status" key, getString("code") throws when code is also absent;
                    // that skips the event but not the stop below.
                    try {
                        val code: String = response.getString("code")

                        StoryEvents.endPostingStory(
                            this@PostVideosService, session!!.userCode, "Failure", code, ""
                        )
                    } catch (e: Exception) {
                        AppLogger.e("PostVideoService", e)
                    }

                    AppUtils.cancelNotification(
                        this@PostVideosService.getNotificationManager(),
                        this@PostVideosService.notificationId
                    )

                    this@PostVideosService.stopSelf()
                }
            } catch (_: Exception) {
                AppUtils.cancelNotification(
                    this@PostVideosService.getNotificationManager(),
                    this@PostVideosService.notificationId
                )
                this@PostVideosService.stopSelf()
            }
        }

        /**
         * Only logs; doInBackground never calls publishProgress, so progress reaches the
         * notification through onProgress instead.
         */
        override fun onProgressUpdate(vararg values: Void) {
            super.onProgressUpdate(*values)
            AppLogger.i("PostVideoService", "onProgressUpdate: $values")
        }


        /**
         * Shows 0% before the upload and sends a start event with the image's size and whether a
         * caption is present. toLong() drops any fraction, so setScale(1, RoundingMode.UP) has
         * nothing to round and only adds a decimal place: 2.7 would be sent as "2.0 Mb".
         */
        override fun onPreExecute() {
            this@PostVideosService.updateNotification(0)

            try {

                val mBytes = AppUtils.getFileSizeMb(this.thumbNailToUpload)
                val bd = BigDecimal.valueOf(mBytes.toLong())
                val round = 1
                val mb = bd.setScale(round, RoundingMode.UP).toDouble()

                StoryEvents.startPostingStory(
                    this@PostVideosService,
                    session!!.userCode,
                    this.mediaType,
                    if (caption.length > 0) "Yes" else "No",
                    "$mb Mb", ""
                )
            } catch (e: Exception) {
                AppLogger.e("PostVideoService", e)
            }
        }
    }


    /**
     * Uploads one video story in the same way, sending the video as a progress-tracked part and
     * the thumbnail made by createThumbnail as a plain part. thumbNailToUpload may be null;
     * File(null) then throws, and doInBackground returns null, so the upload counts as failed.
     */
    inner class VideoUploadTask(
        private val thumbNailToUpload: String?,
        private val videoToUpload: String,
        private val videoHeight: Int,
        private val videoWidth: Int,
        private val mediaType: String,
        private val caption: String,
        private val shareWith: Int,
        private val isUploaded: Int
    ) : AsyncTask<String, Void, String>() {

        override fun doInBackground(vararg params: String): String? {
            try {
                val videoFile = File(this.videoToUpload)
                val videoFileName = videoFile.name

                val thumbnailFile = File(this.thumbNailToUpload)
                val thumbnailFileName = thumbnailFile.name


                // Configure the MultipartUploader
                val url = this@PostVideosService.session!!.apiBaseUrl + "api/users/story-upload_1_1"
                val uploader = MultipartUploader(url, "UTF-8", this@PostVideosService.session!!.videoIdleTime)

                // Add form fields
                uploader.addFormField("userCode", this@PostVideosService.session!!.userCode)
                uploader.addFormField("videoHeight", this.videoHeight.toString())
                uploader.addFormField("videoWidth", this.videoWidth.toString())
                uploader.addFormField("mediaType", this.mediaType)
                uploader.addFormField("caption", this.caption)
                uploader.addFormField("shareWith", this.shareWith.toString())
                uploader.addFormField("isUploaded", this.isUploaded.toString())

                // Add file parts
                uploader.addFilePartWithProgress("videoFile", videoFile, videoFileName, this@PostVideosService)

                uploader.addFilePart("thumbnail", thumbnailFile, thumbnailFileName)

                // Execute the upload and get the response
                val response = uploader.finish()
                AppLogger.i("PostVideoService", "Multipart Response: $response")


                return response
            } catch (e: Exception) {
                AppLogger.i("PostVideoService", "onFailure: $e")
            }
            return null
        }

        /**
         * Has the same outcomes as the image task, except that success depends on a "message" key.
         * When "message" exists but "status" does not, getString("status") throws and the outer
         * catch stops the service.
         */
        override fun onPostExecute(result: String?) {

            AppLogger.i("PostVideoService", "onPostExecute result: $result")

            try {
                isUploading =false
                if (TextUtils.isEmpty(result)) {
                    AppUtils.cancelNotification(
                        this@PostVideosService.getNotificationManager(),
                        this@PostVideosService.notificationId
                    )
                    this@PostVideosService.stopSelf()
                    return
                }

                val response = JSONObject(result!!)


                if (response.has("message")) {

                    if (response.getString("status").equals("success", ignoreCase = true)) {

                        try {
                            val code: String = response.getString("code")

                            StoryEvents.endPostingStory(
                                this@PostVideosService, session!!.userCode, "Success", code, ""
                            )
                        } catch (e: Exception) {
                            AppLogger.e("PostVideoService", e)
                        }

                        this@PostVideosService.onSuccessAddStory()


                    } else {
                        // A non-success reply is logged to analytics only when its code is "404".
                        // Either way the notification is removed and the service stopped.
                        if (response.has("code") && response.getString("code").equals(
                                "404", ignoreCase = true
                            )
                        ) {

                            try {
                                val code: String = response.getString("code")

                                StoryEvents.endPostingStory(
                                    this@PostVideosService, session!!.userCode, "Failure", code, ""
                                )
                            } catch (e: Exception) {
                                AppLogger.e("PostVideoService", e)
                            }

                        }
                        AppUtils.cancelNotification(
                            this@PostVideosService.getNotificationManager(),
                            this@PostVideosService.notificationId
                        )
                        this@PostVideosService.stopSelf()
                    }
                } else {

                    // With no "message" key, a failure event is sent when a code can be read, and
                    // then the service stops.
                    try {
                        val code: String = response.getString("code")

                        StoryEvents.endPostingStory(
                            this@PostVideosService, session!!.userCode, "Failure", code, ""
                        )
                    } catch (e: Exception) {
                        AppLogger.e("PostVideoService", e)
                    }

                    AppUtils.cancelNotification(
                        this@PostVideosService.getNotificationManager(),
                        this@PostVideosService.notificationId
                    )
                    this@PostVideosService.stopSelf()
                }
            } catch (_: Exception) {
                AppUtils.cancelNotification(
                    this@PostVideosService.getNotificationManager(),
                    this@PostVideosService.notificationId
                )
                this@PostVideosService.stopSelf()
            }
        }

        override fun onProgressUpdate(vararg values: Void) {
            super.onProgressUpdate(*values)
            AppLogger.i("PostVideoService", "onProgressUpdate: $values")
        }


        /**
         * Also reads the video's duration so that the start event can carry it; the size is
         * formatted as in the image task but with an "MB" unit.
         */
        override fun onPreExecute() {
            this@PostVideosService.updateNotification(0)

            try {
                val model: VideoPropertiesModel = AppUtils.getVideoProperties(this@PostVideosService, this.videoToUpload)

                val mBytes = AppUtils.getFileSizeMb(this.videoToUpload)
                val bd = BigDecimal.valueOf(mBytes.toLong())
                val round = 1
                val mb = bd.setScale(round, RoundingMode.UP).toDouble()

                StoryEvents.startPostingStory(
                    this@PostVideosService,
                    session!!.userCode,
                    this.mediaType,
                    if (caption.length > 0) "Yes" else "No",
                    "$mb MB", model.videoDuration.toString()
                )
            } catch (e: Exception) {
                AppLogger.e("PostVideoService", e)
            }
        }
    }


    /**
     * Sets isUploading and then picks a task by mediaType. Exactly "image" goes to
     * ImageUploadTask, with dimensions read from the thumbnail file's bounds. Any other type goes
     * to VideoUploadTask, with dimensions from the video's properties and a newly made thumbnail.
     * A null thumbnailFile, mediaType or caption throws before any task is created and ends in the
     * catch below.
     */
    private fun uploadMedia(postFileRequest: PostFileRequest, currentIndex: Int) {

        try {

            isUploading = true

            AppLogger.i("PostVideoService", "callUGCUploadWS")

            if (postFileRequest.mediaType == "image") {
                val options = AppUtils.getImageBounds(File(postFileRequest.thumbnailFile))
                val imageHeight = options.outHeight
                val imageWidth = options.outWidth
                ImageUploadTask(
                    postFileRequest.thumbnailFile!!, "", imageHeight, imageWidth,
                    postFileRequest.mediaType!!, postFileRequest.caption!!,
                    postFileRequest.shareWith, postFileRequest.isUploaded
                ).execute()
            } else {
                val model: VideoPropertiesModel = AppUtils.getVideoProperties(context, postFileRequest.videoFile)
                val cacheThumbnailPath = createThumbnail(postFileRequest.videoFile!!)

                VideoUploadTask(
                    cacheThumbnailPath, postFileRequest.videoFile!!,
                    model.videoHeight, model.videoWidth, postFileRequest.mediaType!!, postFileRequest.caption!!,
                    postFileRequest.shareWith, postFileRequest.isUploaded
                ).execute()
            }


        } catch (e: Exception) {
            if (AppLogger.isEnabled) {
                AppLogger.d("PostVideoService", "callUGCUploadWS", e)
            }
            // The notification is removed and the service is stopped on this path.
            isUploading = false
            AppUtils.cancelNotification(getNotificationManager(), notificationId)
            stopSelf()
        }
    }

    /**
     * Writes a video frame as JPEG at quality 20 to the cache path from CacheFileHelper and
     * returns that path. If the target file cannot be opened, the error is swallowed and the path
     * is still returned. A null bitmap throws out of this method into uploadMedia's catch.
     */
    private fun createThumbnail(videoUrl: String): String {
        val cacheThumbnailPath = CacheFileHelper.getThumbnailPath(this)
        try {
            val out = FileOutputStream(cacheThumbnailPath)
            val bitmap = AppUtils.createVideoThumbnail(this, Uri.parse(videoUrl))
            bitmap!!.compress(Bitmap.CompressFormat.JPEG, 20, out)
            AppLogger.i("PostVideoService", "onActivityResult: Image Path $cacheThumbnailPath")
            if (cacheThumbnailPath.isEmpty())
                return AppUtils.getVideoThumbnailPath(this, Uri.parse(videoUrl))
        } catch (_: FileNotFoundException) {

        }
        return cacheThumbnailPath
    }

    /**
     * Called on the main thread from a task's onPostExecute. Broadcasts "storyUploaded" locally
     * after a one-second delay on a background coroutine, then moves to the next file or finishes.
     * Example with 3 files: successes at index 0 and 1 mark those files posted and launch indexes
     * 1 and 2. Success at index 2 equals size - 1, so the batch ends with a "success" broadcast,
     * the 100% notification, the completion message and a stop after 500 ms.
     */
    private fun onSuccessAddStory() {

        // notify local listeners that a story was uploaded
        CoroutineScope(Dispatchers.Default).launch {
            delay(1000)

            val intent = Intent("storyUploaded")
            intent.action = "storyUploaded"
            intent.putExtra("storyType", "storyUploaded")

            LocalBroadcastManager.getInstance(this@PostVideosService.context!!).sendBroadcast(intent)
        }


        if (postFiles != null && postFiles!!.isNotEmpty()) {

            // Shows the finished file at 99%; the next task's onPreExecute then posts 0 for the
            // new index.
            updateNotification(99)



            if (currentIndex < postFiles!!.size - 1) {
                // Only files before the last are flagged isPosted here; the last file goes to the
                // else branch.
                postFiles!![currentIndex].isPosted = true
                currentIndex++
                AppLogger.i("PostVideoService", "onSuccessAddStory $currentIndex")
                launchStoryUpload(currentIndex, 0)

            } else {
                val intent = Intent("show_Progress")
                intent.action = "show_Progress"
                intent.putExtra("status", "success")

                sendBroadcast(intent)

                updateNotification(100)

                val successMessage = getString(`in`.weldalix.vitunes.R.string.collection_posted_successfully)
                showCompletion(successMessage, android.R.drawable.stat_sys_upload_done)

                // Looper.myLooper() is the main looper here because this runs from onPostExecute;
                // on a thread without a looper the !! would throw.
                val handler = Handler(Looper.myLooper()!!)
                handler.postDelayed({ stopSelf() }, 500)
            }
        }
    }

    /**
     * Turns the notification into a finished, dismissible one with the given text and icon, posts
     * it and cancels it right away, then shows a toast and stops the service. The flags assignment
     * replaces every flag the builder set, including ongoing. Notification errors and toast errors
     * are caught separately, so a failed notification still lets the toast and the stop run.
     */
    private fun showCompletion(message: String, icon: Int) {

        try {
            if (notificationBuilder != null) {
                notificationBuilder!!.setProgress(100, 100, false)
                notificationBuilder!!.setContentText(message)
                notificationBuilder!!.setAutoCancel(true)
                notificationBuilder!!.setOngoing(false)

                notificationBuilder!!.setSmallIcon(icon)



                notification = notificationBuilder!!.build()
                notification!!.flags = Notification.FLAG_INSISTENT or Notification.FLAG_AUTO_CANCEL



                getNotificationManager()!!.notify(notificationId, notification)

                AppUtils.cancelNotification(getNotificationManager(), notificationId)
            }
        } catch (e: Exception) {
            AppLogger.e("PostVideoService", e)
        }

        try {

            AppUtils.showToast(context, message)

            stopSelf()
        } catch (e: Exception) {
            AppLogger.e("PostVideoService", e)
        }
    }

    /**
     * Called from onCreate and again for each non-null intent; each call makes a new builder and
     * enters the foreground again under the same id. A null builder skips startForeground, and
     * errors are only logged.
     */
    private fun initForeground() {

        try {
            context = this
            session = AppSettings(this)
            notificationBuilder = createNotificationBuilder()

            if (notificationBuilder != null) {
                notification = notificationBuilder!!.build()
                startForeground(notificationId, notification)
            }

        } catch (e: Exception) {
            AppLogger.e("PostVideoService", e)
        }
    }


    /**
     * Converts byte counts to a per-file percentage capped at 99, so 100 is posted only when
     * onSuccessAddStory ends a batch. Example: 3,500,000 of 7,000,000 bytes gives 50. A zero total
     * does not throw with float division: 0 of 0 is NaN, which toInt turns into 0, and any bytes
     * over 0 give infinity, which becomes Int.MAX_VALUE and is shown as 99.
     */
    override fun onProgress(transferred: Long, total: Long) {
        val progress: Int = (transferred.toFloat() / total * 100).toInt()

        try {

            if (progress >= 99) {
                updateNotification(99)
            } else {
                updateNotification(progress)
            }
        } catch (e: Exception) {
            AppLogger.e("PostVideoService", e)
        }
    }

    fun getContext(): Context? {
        return context
    }

    /**
     * Throws if called before initForeground sets context, since context is dereferenced with !!.
     */
    fun getNotificationManager(): NotificationManager? {
        return context!!.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * On Android O and later, registers the "PostVideo" channel first, because the builder posts
     * to that channel id. Creating a channel that already exists leaves its importance and sound
     * as they were, so these settings apply on first creation. Returns null if anything throws;
     * initForeground and updateNotification check for that before building.
     */
    fun createNotificationBuilder(): NotificationCompat.Builder? {
        var builder: NotificationCompat.Builder? = null
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel =
                    NotificationChannel("PostVideo", "PostVideo", NotificationManager.IMPORTANCE_DEFAULT)
                channel.enableLights(false)
                channel.enableVibration(true)
                channel.lightColor = R.color.colorPrimary
                channel.setSound(null, null)

                channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                getNotificationManager()!!.createNotificationChannel(channel)
            }

            // setSmallIcon and setPriority are each called twice; for builder setters the later
            // value wins, so the icon ends as stat_sys_upload.
            builder = NotificationCompat.Builder(applicationContext, "PostVideo")
                .setContentTitle("Uploading File")
                .setContentText("Uploading")
                .setSmallIcon(`in`.weldalix.vitunes.R.drawable.ic_launcher)
                .setColor(resources.getColor(R.color.colorAccent))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_SOCIAL)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setVibrate(longArrayOf(0))
                .setAutoCancel(true)
                .setSmallIcon(android.R.drawable.stat_sys_upload)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
        } catch (e: Exception) {
            AppLogger.e("PostVideoService", e)
        }

        return builder
    }

    /**
     * Exposes the live batch list, including the isPosted flags set by onSuccessAddStory.
     */
    fun getPostFiles(): List<PostFileRequest>? {
        return postFiles
    }

    /**
     * isUploading is static, so it outlives any one instance and other code can see it. It is true
     * from uploadMedia until a task's onPostExecute or a failure path clears it, and
     * onStartCommand reads it to decide whether a null intent stops the service.
     */
    companion object {
        @JvmField
        var isUploading: Boolean = false
    }
}

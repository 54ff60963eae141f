/*
 * A foreground Android service that saves one story image or video for each start request with the
 * save-story action. onCreate builds a notification and puts the service in the foreground.
 * onStartCommand reads the URL, media type and id extras and passes them to startDownload.
 * startDownload sets up a DownloadManager with a callback and starts one task. Only the completion
 * callback acts: it shows a toast and stops the service, while the other callbacks only log.
 */
package `in`.weldalix.vitunes.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import app.common.AppLogger
import app.common.CallLogConstants
import listener.DownloadCallback
import download.DownloadManager
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.util.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoDownloadService : Service() {
    /**
     * Filled on the first getNotificationManager call and reused after that.
     */
    private var notificationManager: NotificationManager? = null
    /**
     * Set once in onCreate. It is null if createNotificationBuilder failed, and then the service
     * never enters the foreground.
     */
    private var notificationBuilder: NotificationCompat.Builder? = null

    private var notification: Notification? = null
    private fun startDownload(downloadId: String, fileUrl: String, fileType: String) {
        // Each request builds a new DownloadManager, so each save gets its own instance and
        // callback.
        val downloadManager = DownloadManager(this)
        var location : String ?= null
        downloadManager.initialize(
            this, "downloadManager/cache/", 1, object : DownloadCallback {
                override fun onDownloadProgress(id: Long, percent: Double, speed: Long) {
                    AppLogger.debug("VideoDownloadService", "onDownloadProcess")
                }

                override fun onDownloadRebuildStart(id: Long) {
                    AppLogger.debug("VideoDownloadService", "OnDownloadRebuildStart")
                }

                override fun onDownloadCompleted(id: Long) {
                    AppLogger.debug("VideoDownloadService", "OnDownloadCompleted")
                    // Launched on Dispatchers.Main so the toast is shown on the main thread,
                    // whichever thread delivers the callback. The saved file ends the service and
                    // its notification.
                    CoroutineScope(Dispatchers.Main).launch {
                        AppUtils.showToast(this@VideoDownloadService, getString(R.string.saved_to_gallery))
                        stopSelf()
                    }
                }

                override fun onDownloadPaused(id: Long) {
                    AppLogger.debug("VideoDownloadService", "OnDownloadPaused")
                }

                override fun onDownloadCancelled (id: Long) {
                }

                override fun onConnectionLost(id: Long) {
                    AppLogger.debug("VideoDownloadService", "connectionLost")
                }

                override fun onDownloadStarted(id: Long) {
                    AppLogger.debug("VideoDownloadService", "OnDownloadStarted")
                }

                override fun onDownloadFinished(id: Long) {
                    AppLogger.debug("VideoDownloadService", "OnDownloadFinished")
                }

                override fun onDownloadBuildLocation(id: Long, buildLocation: String?) {
                    AppLogger.debug("VideoDownloadService", "OnDownloadbuildLocation")
                    location = buildLocation
                }
            })

        // Only the exact, case-sensitive value "image" gives a .jpg name, so storyId "42" with
        // type "image" becomes 42.jpg. Any other type, such as "video" or "Image", saves as .mp4.
        val fileName = if(fileType.equals("image")) "$downloadId.jpg" else  "$downloadId.mp4"
        val msg =
            downloadManager.createTask(fileName, fileUrl, 1, true, true)

        // The task is created before it is started. Progress and completion arrive later through
        // the callback above, and this method returns at once.
        downloadManager.startTask(msg)
    }

    /**
     * Fetches the system NotificationManager on the first call and returns the cached instance on
     * later calls.
     */
    fun getNotificationManager(): NotificationManager? {
        if (notificationManager == null) {
            notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        }
        return notificationManager
    }

    /**
     * On Android O and later it first registers the channel, then returns a builder tied to it. It
     * returns null if any step throws.
     */
    fun createNotificationBuilder(): NotificationCompat.Builder? {
        // This local shadows the field of the same name. onCreate stores the returned value into
        // the field.
        var notificationBuilder: NotificationCompat.Builder? = null
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // This channel id must match the id given to the builder below. On O and later, a
                // notification is only shown on a channel that has been registered.
                val notificationChannel = NotificationChannel(
                    "VideoDownloadId",
                    "Video Download",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationChannel.enableLights(false)
                notificationChannel.enableVibration(true)
                notificationChannel.lightColor = R.color.colorPrimary
                notificationChannel.setSound(null, null)
                notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                getNotificationManager()!!.createNotificationChannel(notificationChannel)
            }
            // The builder keeps the last value given to each setter. So stat_sys_download and
            // PRIORITY_HIGH replace the icon and priority set earlier in this chain.
            notificationBuilder = NotificationCompat.Builder(applicationContext, "VideoDownloadId")
                .setContentTitle("Video")
                .setContentText("Downloading")
                .setSmallIcon(R.drawable.icon)
                .setColor(resources.getColor(R.color.colorAccent))
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setVibrate(longArrayOf(0L))
                .setAutoCancel(true)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
        } catch (e: java.lang.Exception) {
            AppLogger.error("VideoDownloadService", e)
        }
        return notificationBuilder
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // The notification is built and shown before any onStartCommand call, so the service is
        // already in the foreground when a download begins.
        notificationBuilder = createNotificationBuilder()
        if (notificationBuilder != null) {
            notification = notificationBuilder!!.build()
            startForeground(notificationId, notification)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A START_STICKY restart delivers a null intent: nothing to save then.
        val action = intent?.action
        if (intent != null && action != null) {
            when {
                // Only the save-story action is handled, matched ignoring case. Any other action
                // does nothing, and the service stays running.
                action.equals(
                    CallLogConstants.saveStoryAction, ignoreCase = true
                ) -> {
                    val userCode = intent.getStringExtra("userCode")
                    val fileUrl = intent.getStringExtra("storyURL")
                    val fileType = intent.getStringExtra("mediaType")
                    val downloadId = intent.getStringExtra("storyId")
                    // A null URL or an empty type or id skips the download without stopping the
                    // service.
                    if (fileUrl != null && !TextUtils.isEmpty(fileType) && !TextUtils.isEmpty(downloadId)) {
                        startDownload(downloadId!!, fileUrl, fileType!!)
                    }
                }
            }
        }
        return START_STICKY
    }

    companion object {
        /**
         * This fixed id is passed to startForeground, so each onCreate posts under the same
         * notification id.
         */
        private var notificationId = 1209802
    }
}

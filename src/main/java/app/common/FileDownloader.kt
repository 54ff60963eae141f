/*
 * Downloads a file from a URL into the app's cache folder unless a file with the guessed name is
 * already there, and reports through a PaymentListener. An existing file's path goes straight to
 * onPaymentFailed. Otherwise a DownloadManager callback forwards progress to onPaymentAmount under
 * the name's first dot-segment. On completion it passes the path it last received from
 * onDownloadBuildLocation to onPaymentFailed.
 */
package app.common

import android.content.Context
import android.webkit.URLUtil
import app.callback.PaymentListener
import download.DownloadManager
import listener.DownloadCallback
import app.storage.CacheFileHelper
import `in`.weldalix.vitunes.util.AppUtils
import java.io.File
import java.io.IOException

object FileDownloader {

    fun downloadFile(url:String, context: Context, listener: PaymentListener) {
        val requestedFile = URLUtil.guessFileName(url, null, null)
        // Example: "abc.v2.zip" gives "abc"; a name without a dot is used whole.
        val packIdPattern = requestedFile.split(".")[0]
        val fileTobeDeleted:File? = File(CacheFileHelper.getCacheDirectory(context,false).absolutePath + "/" + requestedFile)
        fileTobeDeleted?.let { file->
            if(file.exists()==false) {
                // Set by onDownloadBuildLocation; onDownloadCompleted reports only once a non-null path has arrived.
                var lastDownloadId: String? = null
                // A new manager and callback are made on each call, so each download keeps its own
                // lastDownloadId.
                val downloadManager = DownloadManager(context)
                // The same folder as the check above: the manager resolves the name under the app's
                // files folder, as CacheFileHelper does.
                downloadManager.initialize(context, CacheFileHelper.getCacheDirectory(context, false).name, 1, object :
                    DownloadCallback {
                    override fun onDownloadStarted(id: Long) {}

                    override fun onDownloadProgress(downloadId: Long, progress: Double, speed: Long) {
                        // Progress is passed on unchanged and keyed by packIdPattern, not by
                        // downloadId.
                        listener.onPaymentAmount(packIdPattern, progress)
                    }

                    override fun onDownloadBuildLocation(downloadId: Long, fileName: String?) {
                        if(fileName != null) {
                            // A later non-null name overwrites the earlier one; a null name is
                            // ignored.
                            lastDownloadId = fileName
                        }
                    }

                    override fun onDownloadCompleted(downloadId: Long) {
                        lastDownloadId?.let {
                            AppLogger.debug("DownloadFile", "onDownloadSuccess packid-> $packIdPattern $it")
                            listener.onPaymentFailed(it)
                        }
                    }

                    override fun onDownloadPaused(downloadId: Long) {}

                    override fun onDownloadFinished(downloadId: Long) {}

                    override fun onDownloadRebuildStart(downloadId: Long) {}

                    override fun onConnectionLost(downloadId: Long) {}
                    override fun onDownloadCancelled(downloadId: Long) {}
                })

                // Without a network connection nothing starts and the listener is never called.
                if (AppUtils.isNetworkConnected(context))  {
                    try {
                        AppLogger.debug("DownloadFile", "file download started");
                        val request = downloadManager.createTask(requestedFile, url, 1, true, true);
                        downloadManager.startTask(request);
                    } catch (exp: IOException) {
                        // Errors from creating or starting the task are only logged; the listener
                        // hears nothing.
                        AppLogger.debug("DownloadFile", "Resource Download error: $exp");
                    }
                }
            }
            else{
                // The file is already cached, so its path is reported at once and nothing is
                // downloaded.
                AppLogger.debug("DownloadFile", "onDownloadSuccess packid-> $packIdPattern ${file.absolutePath}")
                listener.onPaymentFailed(file.absolutePath)
            }

        }

    }

}

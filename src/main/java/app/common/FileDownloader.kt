package app.common

import android.content.Context
import android.webkit.URLUtil
import app.callback.PaymentListener
import app.download.DownloadManager
import app.listener.DownloadCallback
import app.storage.CacheFileHelper
import `in`.weldalix.vitunes.util.AppUtils
import java.io.File
import java.io.IOException

object FileDownloader {

    fun downloadFile(url:String, context: Context, listener: PaymentListener) {
        val requestedFile = URLUtil.guessFileName(url, null, null)
        // Text before the first dot, e.g. "pack12.zip" gives "pack12"; it identifies the file in
        // progress callbacks.
        val packIdPattern = requestedFile.split(".")[0]
        val fileTobeDeleted:File? = File(CacheFileHelper.getCacheDirectory(context,false).absolutePath + "/" + requestedFile)
        fileTobeDeleted?.let { file->
            if(file.exists()==false) {
                // Set by onFileName; onComplete reports only once a non-null name has arrived.
                var lastDownloadId: String? = null
                val downloadManager = DownloadManager(context)
                downloadManager.registerCallback(context, 1, object :
                    DownloadCallback {
                    override fun onConnecting(id: Long) {}

                    override fun onProgress(downloadId: Long, progress: Double, speed: Long) {
                        listener.onPaymentAmount(packIdPattern, progress)
                    }

                    override fun onFileName(downloadId: Long, fileName: String?) {
                        if(fileName != null) {
                            lastDownloadId = fileName
                        }
                    }

                    override fun onComplete(downloadId: Long) {
                        lastDownloadId?.let {
                            AppLogger.debug("DownloadFile", "onDownloadSuccess packid-> $packIdPattern $it")
                            listener.onPaymentFailed(it)
                        }
                    }

                    override fun onPaused(downloadId: Long) {}

                    override fun onFinished(downloadId: Long) {}

                    override fun onRetry(downloadId: Long) {}

                    override fun onFailed(downloadId: Long) {}
                    override fun onCancelled(downloadId: Long) {}
                })

                // Without a network nothing is enqueued and the listener is never called.
                if (AppUtils.isNetworkConnected(context))  {
                    try {
                        AppLogger.debug("DownloadFile", "file download started");
                        val request = downloadManager.createRequest(requestedFile, url, 1, true, true);
                        downloadManager.enqueue(request);
                    } catch (exp: IOException) {
                        AppLogger.debug("DownloadFile", "Resource Download error: $exp");
                    }
                }
            }
            else{
                AppLogger.debug("DownloadFile", "onDownloadSuccess packid-> $packIdPattern ${file.absolutePath}")
                listener.onPaymentFailed(file.absolutePath)
            }

        }

    }

}

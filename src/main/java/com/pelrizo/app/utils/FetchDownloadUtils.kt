/*
 * Downloads a file from a URL through one shared Fetch instance backed by OkHttp, reports progress
 * and outcome through DownloadCallback, and when a download completes renames it to an .apk path
 * and starts the package installer. downloadFile records the request in activeRequests and its
 * listener in currentListeners. The listener's error, pause, cancel and complete events remove the
 * listener and the activeRequests entry, and a failed enqueue does the same through
 * finishDownload, so isDownloading stays true only while a download is pending. getApkFile and
 * onCompleted build the same path from the MD5 of the URL, so the installed file can be located
 * again later from the URL alone.
 */
package com.pelrizo.app.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2core.DownloadBlock
import com.tonyodev.fetch2okhttp.OkHttpDownloader
import com.pelrizo.app.CustomApplication
import com.pelrizo.support.utils.utils.StorageUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import java.io.File

object FetchDownloadUtils {
    // 每个下载地址当前注册的下载监听器
    private val currentListeners = mutableMapOf<String, FetchListener>()

    // 用于跟踪正在下载的链接
    private val activeRequests = mutableMapOf<String, Request>()

    private val client = OkHttpClient.Builder().build()

    // 初始化 Fetch 配置
    private val fetchConfig = FetchConfiguration.Builder(CustomApplication.getAppContext())
        .apply {
            // At most three downloads run at once; any further requests wait in Fetch's queue.
            setDownloadConcurrentLimit(3)
            setHttpDownloader(OkHttpDownloader(client))
        }.build()

    // 获取 Fetch 实例
    val fetch = Fetch.Impl.getInstance(fetchConfig)

    /**
     * 结束下载并清理资源
     * @param listener 当前的下载监听器
     * @param url 被下载的地址
     * @param callBack 回调
     */
    private fun finishDownload(
        listener: FetchListener,
        url: String,
        callBack: DownloadCallback,
        error: Error
    ) {
        // The listener is detached and the request forgotten before reporting, so the next
        // downloadFile for this URL builds a new Request.
        fetch.removeListener(listener)
        activeRequests.remove(url)
        callBack.onFailure()
    }

    fun downloadFile(
        context: Context,
        url: String?,
        callBack: DownloadCallback
    ): Boolean {
        // A null or blank URL is rejected before Fetch is touched; the caller gets false and no
        // callback.
        if (url.isNullOrBlank()) return false

        // 设置下载路径
        val destinationFile = File(
            StorageUtils.getStorageDir(CustomApplication.getAppContext()),
            "/downloads/${HashUtils.md5(url)}.TP"
        )

        // 使用缓存的请求或新建请求
        val request = activeRequests[url] ?: Request(url, destinationFile.toString()).apply {
            priority = Priority.HIGH
            networkType = NetworkType.ALL
        }

        if (request == null) return false
        activeRequests[url] = request

        // 清理替换同一地址的旧 listener
        currentListeners[url]?.let { fetch.removeListener(it) }

        // 创建新的 DownloadListener
        val listener = DownloadListener(
            url, callBack
        )

        // 添加监听器并开始下载
        fetch.addListener(listener)
        // The success callback goes to onRequestResult; an enqueue failure goes to finishDownload
        // and so to onFailure. Progress and completion arrive only through the listener.
        fetch.enqueue(
            request,
            { onRequestResult(it) },
            { finishDownload(listener, url, callBack, it) }
        )

        // 更新该地址的 listener 引用
        currentListeners[url] = listener
        return true
    }

    /**
     * Takes no action; progress and outcome are reported by DownloadListener.
     */
    private fun onRequestResult(result: Request) {
    }

    /**
     * Returns the path only; the file may not exist yet.
     */
    fun getApkFile(url: String?): File {
        val apkFile = File(
            StorageUtils.getStorageDir(CustomApplication.getAppContext()),
            "/downloads/${HashUtils.md5(url)}.apk"
        )
        return apkFile
    }

    fun installApk(apkFile: File): Boolean {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) //临时添加读取URI的权限
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) // 设置标记
                // If FileProvider rejects the file, the exception is printed and the intent is
                // still started, but with no data or type.
                try {
                    val authority = CustomApplication.getAppContext().packageName + ".TTFileProvider"
                    val contentUri =
                        FileProvider.getUriForFile(CustomApplication.getAppContext(), authority, apkFile)
                    intent.setAction(Intent.ACTION_VIEW)
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // NEW_TASK is needed because the activity is started from the application context,
                // not from an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setDataAndType(
                    Uri.fromFile(apkFile),
                    "application/vnd.android.package-archive"
                )
            }
            // Any exception from starting the installer, such as no matching activity, makes the
            // method return false.
            CustomApplication.getAppContext().startActivity(intent)
        } catch (e: Exception) {
            return false
        }
        return true
    }

    fun isDownloading(url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        return activeRequests[url] != null
    }

    // 下载监听器
    private class DownloadListener(
        private val url: String,
        private val callBack: DownloadCallback
    ) : FetchListener {

        override fun onStarted(
            download: Download,
            downloadBlocks: List<DownloadBlock>,
            totalBlocks: Int
        ) {
        }

        override fun onError(download: Download, error: Error, throwable: Throwable?) {
            // Every listener on the shared Fetch gets events for all downloads, so each handler
            // acts only when the URL matches its own.
            if (url == download.url) {
                fetch.removeListener(this)
                activeRequests.remove(url)
                callBack.onFailure()
            }
        }

        override fun onProgress(download: Download, downloaded: Long, total: Long) {
            if (url == download.url) {
                // Negative progress values are clamped to 0 before they reach the callback.
                val progress = download.progress.coerceAtLeast(0)
                callBack.onProgress(progress)
            }
        }

        override fun onDownloadBlockUpdated(download: Download, downloadBlock: DownloadBlock, blockPosition: Int) {
        }

        override fun onResumed(download: Download) {
            if (url == download.url) {
                val progress = download.progress.coerceAtLeast(0)
                callBack.onProgress(progress)
            }
        }

        override fun onAdded(download: Download) {

        }

        override fun onCompleted(download: Download) {
            if (url == download.url) {
                fetch.removeListener(this)
                activeRequests.remove(url)
                // The rename and the install run in a GlobalScope coroutine; each callback is
                // posted back to the main thread.
                GlobalScope.launch {
                    val tempFile = download.fileUri.path?.let { File(it) }
                    var job: Job? = null
                    if (tempFile != null) {
                        val destinationFile = File(
                            StorageUtils.getStorageDir(CustomApplication.getAppContext()),
                            "/downloads/${HashUtils.md5(url)}.apk"
                        )
                        // The result of renameTo is not checked; the exists() check on getApkFile
                        // below decides between success and failure.
                        tempFile.renameTo(destinationFile)

                        val apkFile = getApkFile(url)
                        // job is set in both branches, so it stays null only when fileUri has no
                        // path.
                        job = if (apkFile.exists()) {
                            installApk(apkFile)
                            launch(Dispatchers.Main) {
                                callBack.onSuccess(apkFile)
                            }
                        }else{
                            launch(Dispatchers.Main) {
                                callBack.onFailure()
                            }
                        }

                    }
                    // 如果下载文件路径为 null，调用 onFailure
                    if (job == null) {
                        launch(Dispatchers.Main) {
                            callBack.onFailure()
                        }
                    }
                }

            }
        }

        override fun onRemoved(download: Download) {

        }

        /**
         * A pause is treated as final: the listener is removed and cancel() is called, so a
         * resumed download reports nothing unless downloadFile is called again.
         */
        override fun onPaused(download: Download) {
            if (url == download.url) {
                fetch.removeListener(this)
                activeRequests.remove(url)
                callBack.cancel()
            }
        }

        /**
         * Unlike a pause, a cancel is reported as a failure.
         */
        override fun onCancelled(download: Download) {
            if (url == download.url) {
                fetch.removeListener(this)
                activeRequests.remove(url)
                callBack.onFailure()
            }
        }

        override fun onDeleted(download: Download) {
        }

        override fun onQueued(download: Download, waitingOnNetwork: Boolean) {
        }
    }

    // 回调接口
    interface DownloadCallback {
        /**
         * Receives the renamed .apk after the installer has been launched; it is called on the
         * main thread.
         */
        fun onSuccess(file: File)
        fun onProgress(progress: Int)
        fun onFailure()
        fun cancel()
    }
}

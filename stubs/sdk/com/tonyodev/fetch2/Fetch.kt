// Stand-in for the Fetch2 download SDK: a small download manager. Each enqueued request is fetched
// through the configured OkHttp downloader on a worker thread and written to its file; listeners
// hear added/queued/started/progress/completed/error on the main looper.
package com.tonyodev.fetch2

import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.tonyodev.fetch2core.Func
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

interface Fetch {
    fun removeListener(listener: FetchListener): Fetch

    fun addListener(listener: FetchListener): Fetch

    /**
     * Queues the request; a request whose file is already being downloaded keeps running and is
     * answered as queued. [func] gets the request, [func2] the error when it cannot be queued.
     */
    fun enqueue(request: Request, func: Func<Request>?, func2: Func<Error>?): Fetch

    companion object Impl {
        fun getInstance(fetchConfiguration: FetchConfiguration): Fetch = FetchImpl(fetchConfiguration)
    }
}

private class DownloadState(
    override val url: String,
    val file: File,
    val downloaded: Long,
    val total: Long
) : Download {
    override val progress: Int
        get() = if (total > 0) (downloaded * 100 / total).toInt() else -1
    override val fileUri: Uri
        get() = Uri.fromFile(file)
}

/**
 * Downloads live only in memory here and are lost with the process; real Fetch2 records them in a
 * database.
 */
private class FetchImpl(private val config: FetchConfiguration) : Fetch {
    private val listeners = CopyOnWriteArraySet<FetchListener>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val active = ConcurrentHashMap<String, Request>()
    private val order = AtomicLong()
    private val executor = ThreadPoolExecutor(
        config.concurrentLimit, config.concurrentLimit, 30L, TimeUnit.SECONDS, PriorityBlockingQueue()
    ).apply { allowCoreThreadTimeOut(true) }

    override fun removeListener(listener: FetchListener): Fetch = apply { listeners.remove(listener) }

    override fun addListener(listener: FetchListener): Fetch = apply { listeners.add(listener) }

    override fun enqueue(request: Request, func: Func<Request>?, func2: Func<Error>?): Fetch {
        if (request.url.toHttpUrlOrNull() == null || request.file.isBlank()) {
            mainHandler.post { func2?.call(Error.INVALID_URL) }
            return this
        }
        val file = File(request.file).let { if (it.isAbsolute) it else File(config.appContext.filesDir, request.file) }
        if (active.putIfAbsent(file.path, request) == null) {
            val queued = DownloadState(request.url, file, 0, -1)
            notifyListeners { it.onAdded(queued); it.onQueued(queued, false) }
            executor.execute(Task(request, file, order.incrementAndGet()))
        }
        mainHandler.post { func?.call(request) }
        return this
    }

    private fun notifyListeners(event: (FetchListener) -> Unit) {
        mainHandler.post { listeners.forEach(event) }
    }

    private inner class Task(
        private val request: Request,
        private val file: File,
        private val seq: Long
    ) : Runnable, Comparable<Task> {

        override fun compareTo(other: Task): Int =
            if (request.priority != other.request.priority) other.request.priority.compareTo(request.priority)
            else seq.compareTo(other.seq)

        override fun run() {
            val url = request.url
            var downloaded = 0L
            var total = -1L
            notifyListeners { it.onStarted(DownloadState(url, file, 0, -1), emptyList(), 0) }
            try {
                config.httpDownloader.open(url).use { response ->
                    if (!response.isSuccessful) {
                        fail(Error.REQUEST_NOT_SUCCESSFUL, IOException("HTTP " + response.code + " for " + url))
                        return
                    }
                    val body = response.body ?: throw IOException("empty body for $url")
                    total = body.contentLength()
                    file.parentFile?.mkdirs()
                    var lastProgress = Int.MIN_VALUE
                    body.byteStream().use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                output.write(buffer, 0, n)
                                downloaded += n
                                val state = DownloadState(url, file, downloaded, total)
                                if (state.progress != lastProgress) {
                                    lastProgress = state.progress
                                    notifyListeners { it.onProgress(state, state.downloaded, state.total) }
                                }
                            }
                        }
                    }
                }
                active.remove(file.path)
                val done = DownloadState(url, file, downloaded, downloaded)
                notifyListeners { it.onCompleted(done) }
            } catch (e: IOException) {
                fail(Error.IO_ERROR, e)
            }
        }

        private fun fail(error: Error, throwable: Throwable) {
            file.delete()
            active.remove(file.path)
            val failed = DownloadState(request.url, file, 0, -1)
            notifyListeners { it.onError(failed, error, throwable) }
        }
    }
}

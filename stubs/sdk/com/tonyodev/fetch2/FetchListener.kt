// Stand-in for the Fetch2 download SDK: download events, all delivered on the main looper.
package com.tonyodev.fetch2

import com.tonyodev.fetch2core.DownloadBlock

interface FetchListener {
    fun onAdded(download: Download)

    fun onQueued(download: Download, waitingOnNetwork: Boolean)

    fun onStarted(download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int)

    fun onDownloadBlockUpdated(download: Download, downloadBlock: DownloadBlock, blockPosition: Int)

    /** bytes written so far and the total, -1 while unknown */
    fun onProgress(download: Download, downloaded: Long, total: Long)

    fun onCompleted(download: Download)

    fun onError(download: Download, error: Error, throwable: Throwable?)

    fun onResumed(download: Download)

    fun onPaused(download: Download)

    fun onCancelled(download: Download)

    fun onRemoved(download: Download)

    fun onDeleted(download: Download)
}

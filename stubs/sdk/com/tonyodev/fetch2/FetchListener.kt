// Stand-in for the Fetch2 download SDK: download events, all delivered on the main looper.
// The one-letter names are the shrunk names the app calls.
package com.tonyodev.fetch2

import com.tonyodev.fetch2core.DownloadBlock

interface FetchListener {
    /** added to the manager */
    fun l(download: Download)

    fun onQueued(download: Download, flag: Boolean)

    fun onStarted(download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int)

    fun onDownloadBlockUpdated(download: Download, downloadBlock: DownloadBlock, blockPosition: Int)

    /** bytes written so far and the total, -1 while unknown */
    fun onProgress(download: Download, downloaded: Long, total: Long)

    fun onCompleted(download: Download)

    fun onError(download: Download, error: Error, throwable: Throwable?)

    /** resumed */
    fun g(download: Download)

    /** paused */
    fun q(download: Download)

    /** cancelled */
    fun t(download: Download)

    /** removed */
    fun p(download: Download)

    /** deleted */
    fun u(download: Download)
}

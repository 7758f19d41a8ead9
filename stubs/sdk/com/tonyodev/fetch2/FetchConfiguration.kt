// Stand-in for the Fetch2 download SDK: how many downloads run at once and the downloader they use.
package com.tonyodev.fetch2

import android.content.Context
import com.tonyodev.fetch2okhttp.OkHttpDownloader
import okhttp3.OkHttpClient

class FetchConfiguration private constructor(
    val appContext: Context,
    val concurrentLimit: Int,
    val httpDownloader: OkHttpDownloader
) {

    class Builder(context: Context) {
        private val appContext = context.applicationContext ?: context
        private var concurrentLimit = 1
        private var httpDownloader: OkHttpDownloader? = null

        /** downloads running at once, at least one */
        fun setDownloadConcurrentLimit(limit: Int): Builder = apply { concurrentLimit = limit.coerceAtLeast(1) }

        fun setHttpDownloader(downloader: OkHttpDownloader): Builder = apply { httpDownloader = downloader }

        fun build(): FetchConfiguration =
            FetchConfiguration(appContext, concurrentLimit, httpDownloader ?: OkHttpDownloader(OkHttpClient()))
    }
}

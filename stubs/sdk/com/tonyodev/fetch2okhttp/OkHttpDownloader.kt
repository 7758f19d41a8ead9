// Stand-in for the Fetch2 download SDK: fetches a file's bytes through the OkHttp client it is given.
package com.tonyodev.fetch2okhttp

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

open class OkHttpDownloader(private val client: OkHttpClient) {

    internal fun open(url: String): Response =
        client.newCall(Request.Builder().url(url).build()).execute()
}

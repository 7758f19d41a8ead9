package com.pelrizo.app.utils

import okhttp3.OkHttpClient

/**
 * 描述： 共享的 OkHttpClient, 首次使用时创建
 */
object HttpClientHolder : Lazy<OkHttpClient> by lazy({ OkHttpClient.Builder().build() })

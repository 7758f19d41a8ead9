/*
 * Joins ad keys comma-separated for slot requests and lazily keeps one main-thread Handler.
 */
package com.pelrizo.support.ad.base.util

import android.os.Handler
import android.os.Looper

object AdLogUtils {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    fun joinIds(ids: Array<String>): String = ids.joinToString(",")

    fun mainHandler(): Handler = handler
}

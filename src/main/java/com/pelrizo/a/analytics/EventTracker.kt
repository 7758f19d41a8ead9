package com.pelrizo.a.analytics

import android.content.Context
import com.pelrizo.support.utils.utils.LogUtils

/**
 * App event reporting: each event is written to the log with its id and value.
 */
object EventTracker {
    @JvmStatic
    fun trackEvent(context: Context, eventId: String, value: String?) {
        // A null value is printed as "null".
        LogUtils.d("EventTracker", "${context.packageName} event=$eventId value=$value")
    }
}

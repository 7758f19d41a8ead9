/*
 * Registered by AdSdk.init as lifecycle callbacks, it keeps the last created or resumed activity
 * in a weak reference, so it does not keep a finished activity alive.
 */
package com.pelrizo.support.ad.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import java.lang.ref.WeakReference

/** The app hosting the ads: its context and the activity currently in front (null when none). */
class AdHost(val context: Context) : Application.ActivityLifecycleCallbacks {
    private var current: WeakReference<Activity>? = null

    val activity: Activity?
        get() = current?.get()

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Identity check: destroying a background activity leaves the front one in place.
        if (current?.get() === activity) current = null
    }

    /**
     * Counting creation lets activity be read before the first resume.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = onActivityResumed(activity)
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}

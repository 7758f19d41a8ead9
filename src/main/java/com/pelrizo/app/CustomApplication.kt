/*
 * Application entry. It initializes Fresco and AdSdk, queues StartupCoroutine on a main-thread
 * scope, and reports a cold start to GdtInstallOpenManager with trigger 1 and to AppReporter. A
 * lifecycle callback counts started activities to detect a return from the background, and then
 * reports trigger 2 and appForce.
 */
package com.pelrizo.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.facebook.drawee.backends.pipeline.Fresco
import com.pelrizo.app.utils.GdtInstallOpenManager
import com.pelrizo.support.ad.base.AdSdk
import com.pelrizo.app.utils.StartupCoroutine
import com.pelrizo.support.adp.app.AppReporter
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 应用入口：启动初始化任务，上报启动与回到前台
 */
class CustomApplication : Application() {
    /**
     * Activities started but not yet stopped; 0 means none is visible.
     */
    private var startedActivities = 0
    /**
     * Set only when the count drops to 0 outside a configuration change, so the first start after
     * launch never counts as a return.
     */
    private var wentBackground = false

    override fun onCreate() {
        super.onCreate()
        // Assigned first so getAppContext works during the initialization below.
        app = this
        Fresco.initialize(this)
        AdSdk.init(this)
        // launch dispatches onto the main thread, so the coroutine begins after onCreate returns,
        // after the reports below.
        MainScope().launch { StartupCoroutine().invoke(this) }
        GdtInstallOpenManager.INSTANCE.onInstallOpenTrigger(1)
        AppReporter.appStart(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                // Compares the count before the increment. For example, Home sets the count 1 to 0
                // and marks background, then reopening goes 0 to 1 with the flag set, so both
                // reports fire and the flag resets.
                if (startedActivities++ == 0 && wentBackground) {
                    wentBackground = false
                    GdtInstallOpenManager.INSTANCE.onInstallOpenTrigger(2)
                    AppReporter.appForce(activity)
                }
            }

            override fun onActivityStopped(activity: Activity) {
                // A rotation stops the activity too, but the app never left the foreground.
                if (--startedActivities == 0 && !activity.isChangingConfigurations) wentBackground = true
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    companion object {
        lateinit var app: CustomApplication

        @JvmStatic
        fun getAppContext(): Context = app.applicationContext
    }
}

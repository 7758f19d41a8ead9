package com.pelrizo.support.ad.base

import android.app.Application
import com.kwad.sdk.api.KsAdSDK
import com.pelrizo.support.ad.base.callback.AdLoadCallback
import com.pelrizo.support.ad.base.config.AdConfig
import com.pelrizo.support.ad.base.load.AdLoadTask
import com.pelrizo.support.ad.base.util.AdLogUtils
import com.pelrizo.support.utils.utils.LogUtils
import com.qq.e.comm.managers.GDTAdSdk
import java.util.concurrent.Executors

/** Entry of the ad layer: the host app, the settings, and the loading of slots per ad key. */
object AdSdk {
    /**
     * Set by init; reading it before init throws.
     */
    lateinit var host: AdHost
        private set
    /**
     * The file is read on first use, then kept.
     */
    private val settings: AdConfig by lazy { AdConfig.read() }
    /**
     * Two threads are shared by bids and loads; more tasks wait in the queue.
     */
    private val executor = Executors.newFixedThreadPool(2)
    private var networksStarted = false

    /** Called once by the application: keeps its context and follows its activities. */
    fun init(app: Application) {
        // The host exists before it is registered, so callbacks never see an unset host.
        host = AdHost(app)
        app.registerActivityLifecycleCallbacks(host)
    }

    fun getConfig(): AdConfig = settings

    /** The network named in loss notices, from the "bidder" setting ("bd" when unset). */
    fun getBidder(): AdPlatform = AdPlatform.of(settings.get("bidder")) ?: AdPlatform.BD

    /** Starts the network SDKs that need an app id, once. */
    @Synchronized
    fun startNetworks() {
        // Synchronized with this flag, so a second or concurrent call does nothing.
        if (networksStarted) return
        GDTAdSdk.init(host.context, settings.get("gdt_app_id"))
        KsAdSDK.init(host.context, settings.get("ks_app_id"))
        networksStarted = true
    }

    /** Runs blocking ad work (server requests) off the main thread. */
    fun execute(task: () -> Unit) = executor.execute(task)

    /** Requests the slots of the ad keys off the main thread; the callback runs on the main thread. */
    fun load(ids: Array<String>, callback: AdLoadCallback) {
        executor.execute(AdLoadTask(ids, callback) { LogUtils.d("AdSdk", "广告请求结束_${AdLogUtils.joinIds(ids)}") })
    }
}

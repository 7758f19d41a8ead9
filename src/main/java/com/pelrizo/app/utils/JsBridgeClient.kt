/*
 * Exposes the WebView page's native calls as @JavascriptInterface methods, which WebView invokes
 * on a background thread. Most therefore hand their work to a main-thread coroutine scope and
 * answer through callbackToJs. Reward calls share the showing flag, start time and ad reference
 * with RewardShowCallback, RewardPlayManager and VerifyRewardVideoCoroutine, each of which is
 * given this client. Once destroy cancels the scope, calls still pending never answer.
 */
package com.pelrizo.app.utils

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.pelrizo.a.zgsk.PromotionNsDialog
import com.pelrizo.app.api.VideoVerifier
import com.pelrizo.app.utils.reward.RewardListener
import com.pelrizo.support.adp.app.AppReporter
import com.pelrizo.support.adp.holder.AdWrapperHolder
import com.pelrizo.support.adp.holder.reward.RewardAd
import com.pelrizo.support.adp.placement.AdSlot
import com.pelrizo.support.data.DataRequestFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.util.concurrent.atomic.AtomicReference

/**
 * The H5 page's bridge to native code, registered on [webView] as `window.JsBridge`. Each call
 * carries the page's request id and is answered with `window.jsBridgeCallback(requestId, json)`.
 */
class JsBridgeClient(val context: Activity, private val webView: WebView) {
    /**
     * Serializes every reply object.
     */
    val gson = Gson()
    /**
     * Set by showReward, and together with RewardShowState it turns a second show request into
     * state "5".
     */
    var isShowingReward = false
    /**
     * Written only while null, so it keeps the first show's start until other code clears it.
     */
    var rewardShowStartTime: Long? = null
    var rewardAd: RewardAd? = null

    /** The SDK object of the last reward video handed out, checked by verifyRewardVideo. */
    var gdtAdId: Any? = null

    /**
     * SupervisorJob keeps one failed call from cancelling the others, and the Main dispatcher puts
     * the view work below on the UI thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Lets callbackToJs post from background threads.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val rewardAdRef = AtomicReference<RewardAd?>()
    /**
     * Created by the first infoAd that finds an ad, then reused.
     */
    private var adContainer: FrameLayout? = null

    init {
        webView.settings.javaScriptEnabled = true
        // Registered under NAME, so the page reaches these methods as window.JsBridge.
        webView.addJavascriptInterface(this, NAME)
    }

    /** Evaluates the page's callback on the main thread. */
    fun callbackToJs(requestId: Int, json: String) {
        // The && guard skips the call when the page has not defined the callback. The JSON is
        // pasted in as a literal; for example, id 7 and {"code":0} produce
        // window.jsBridgeCallback(7, {"code":0}).
        val run = Runnable { webView.evaluateJavascript("window.$JS_CALLBACK && window.$JS_CALLBACK($requestId, $json)", null) }
        // Runs at once on the main thread, otherwise posts there, because evaluateJavascript must
        // be called on the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) run.run() else mainHandler.post(run)
    }

    private fun reply(requestId: Int, build: JsonObject.() -> Unit) =
        callbackToJs(requestId, gson.toJson(JsonObject().apply(build)))

    /** Uploads a sampled reward video file ("video/upload"); a failure is ignored. */
    suspend fun uploadRewardFile(file: File?) {
        // A null path, a missing file or a directory returns without a request.
        if (file == null || !file.isFile) return
        withContext(Dispatchers.IO) {
            runCatching {
                // Sent as form part "file" with the file's own name and type video/mp4.
                val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("video/mp4".toMediaType()))
                DataRequestFactory.create(VideoVerifier::class.java).upload(part)
            }
        }
    }

    /** Stops the calls still running; the activity calls it when destroyed. */
    fun destroy() {
        scope.cancel()
    }

    @JavascriptInterface
    fun startup(requestId: Int) {
        scope.launch {
            // Answers only after StartupCoroutine finishes, with whatever install params and
            // blackbox are known by then.
            StartupCoroutine().invoke(this)
            reply(requestId) {
                addProperty("installParams", AppInitializer.installParams)
                addProperty("blackbox", TongdunManager.INSTANCE.blackbox)
            }
        }
    }

    @JavascriptInterface
    fun nativeConfig(requestId: Int, config: String) {
        scope.launch {
            // The config is applied first, then rewards are preloaded, and only then does the page
            // get code 0.
            NativeConfigCoroutine(config).invoke(this)
            RewardPreloader.preload(context)
            reply(requestId) { addProperty("code", 0) }
        }
    }

    /** The page's vstr value, reported once per process. */
    @JavascriptInterface
    fun appVstr(requestId: Int, vsta: String) {
        scope.launch {
            AppReporter.appVstr(vsta)
            reply(requestId) { addProperty("code", 0) }
        }
    }

    /** The page's user id; answered by SdkFilterConfigCallback after the permission request. */
    @JavascriptInterface
    fun preSynUid(requestId: Int, uid: String) {
        // The user id is stored right away on the calling thread, before the coroutine starts.
        UserManager.setUserId(uid)
        scope.launch { PreSynUidCoroutine(this@JsBridgeClient, requestId, uid).invoke(this) }
    }

    /** States: see RewardShowCallback (6/7/8) and RewardPlayManager; "5" while one is showing. */
    @JavascriptInterface
    fun showReward(requestId: Int) {
        scope.launch {
            // Either flag being set means a show is under way, so this request gets "5" and starts
            // nothing.
            if (isShowingReward || RewardShowState.isShowing()) {
                reply(requestId) { addProperty("state", "5") }
                return@launch
            }
            isShowingReward = true
            RewardShowState.setShowing(true)
            RewardPlayManager.setRewardTimeout(false)
            if (rewardShowStartTime == null) rewardShowStartTime = System.currentTimeMillis()
            val listener = object : RewardListener {
                // A null ad is ignored here.
                override fun onAdReady(ad: RewardAd?) {
                    if (ad != null) RewardPlayManager.play(this@JsBridgeClient, requestId, ad)
                }
            }
            AdWrapperHolder.getRewardAd(RewardShowCallback(rewardAdRef, this@JsBridgeClient, requestId, AtomicReference(listener)))
        }
    }

    @JavascriptInterface
    fun verifyRewardVideo(requestId: Int) {
        scope.launch {
            // gdtAdId is read when the page asks, so the result depends on the last reward handed
            // out.
            VerifyRewardVideoCoroutine(gdtAdId, this@JsBridgeClient).invoke(this)
            reply(requestId) { addProperty("code", 0) }
        }
    }

    /** type "1" or "2"; answers the auth code, or code 1 with the reason. */
    @JavascriptInterface
    fun thirdLogin(requestId: Int, type: String?) {
        scope.launch {
            ThirdAuthHelper.INSTANCE.loginWithThirdParty(context, type, object : ThirdAuthHelper.AuthResultCallback {
                override fun onAuthCode(code: String) = reply(requestId) {
                    addProperty("code", 0)
                    addProperty("authCode", code)
                }

                override fun onError(msg: String?) = reply(requestId) {
                    addProperty("code", 1)
                    addProperty("msg", msg)
                }
            })
        }
    }

    @JavascriptInterface
    fun thirdBind(requestId: Int, type: String?) {
        scope.launch {
            ThirdAuthHelper.INSTANCE.bindThirdParty(context, type, object : ThirdAuthHelper.LoginResultCallback {
                override fun success() = reply(requestId) { addProperty("code", 0) }

                override fun onError(msg: String?) = reply(requestId) {
                    addProperty("code", 1)
                    addProperty("msg", msg)
                }
            })
        }
    }

    @JavascriptInterface
    fun location(requestId: Int) {
        // The location object itself is the reply, not wrapped in a code field.
        scope.launch { callbackToJs(requestId, gson.toJson(LocationUtils.getCurrentLocation(context))) }
    }

    @JavascriptInterface
    fun priceText(requestId: Int) {
        scope.launch { reply(requestId) { addProperty("price", PriceResolver.INSTANCE.priceText) } }
    }

    /** InterstitialAdManager's cached interstitial; answered when it ends (or at once without one). */
    @JavascriptInterface
    fun showInterstitialAd(requestId: Int, adPos: String?) {
        scope.launch {
            InterstitialAdManager.INSTANCE.show(adPos) { reply(requestId) { addProperty("state", "end") } }
        }
    }

    /** InterstitialManager's interstitial; answered when it ends (or at once without one). */
    @JavascriptInterface
    fun showInterstitial(requestId: Int) {
        scope.launch {
            InterstitialManager.INSTANCE.showAd(true) { reply(requestId) { addProperty("state", "end") } }
        }
    }

    /** Shows the best info-feed ad of slot BANNER, INFO or BOTTOM at the bottom of the screen. */
    @JavascriptInterface
    fun infoAd(requestId: Int, slot: String?) {
        scope.launch {
            // Slot names match regardless of case, so "info" finds INFO. A null or unknown slot,
            // or no cached ad, gives code 1.
            val type = AdSlot.values().firstOrNull { it.name.equals(slot, true) }
            val view = type?.let { AdCacheManager.INSTANCE.getAd(it) }
            if (view == null) {
                reply(requestId) { addProperty("code", 1) }
                return@launch
            }
            // Added once at the bottom of the content at full width, and kept for later ads.
            val container = adContainer ?: FrameLayout(context).also {
                adContainer = it
                context.addContentView(it, FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
            }
            (view.parent as? ViewGroup)?.removeView(view)
            // Only one ad shows at a time, because the previous one is removed.
            container.removeAllViews()
            container.addView(view)
            container.visibility = View.VISIBLE
            reply(requestId) { addProperty("code", 0) }
        }
    }

    @JavascriptInterface
    fun hideInfoAd(requestId: Int) {
        scope.launch {
            // Hiding keeps the container so the next infoAd reuses it, and it answers 0 even when
            // nothing was shown.
            adContainer?.removeAllViews()
            adContainer?.visibility = View.GONE
            reply(requestId) { addProperty("code", 0) }
        }
    }

    /** Answers the promotion dialog's code: 1 go on, 0 closed, 2 no dialog. */
    @JavascriptInterface
    fun promotionDialog(requestId: Int, seconds: Double) {
        scope.launch {
            // A plain Activity cannot host the dialog fragment, so it gets 2, the same as when no
            // dialog is needed.
            val activity = context as? FragmentActivity
            if (activity == null) {
                reply(requestId) { addProperty("code", 2) }
                return@launch
            }
            // Replies with whatever code the dialog flow reports: 1, 0 or 2.
            PromotionNsDialog.check(activity, seconds) { code -> reply(requestId) { addProperty("code", code) } }
        }
    }

    @JavascriptInterface
    fun openTaskList(requestId: Int) = open(requestId, "com.pelrizo.a.activity.TaskActivity")

    @JavascriptInterface
    fun openFeedback(requestId: Int) = open(requestId, "com.pelrizo.a.activity.FeedbackActivity")

    private fun open(requestId: Int, activityClass: String) {
        scope.launch {
            // The target is named by class string in this app's package, and the page gets 0 once
            // startActivity returns.
            context.startActivity(Intent().setClassName(context, activityClass))
            reply(requestId) { addProperty("code", 0) }
        }
    }

    companion object {
        /**
         * NAME is the JS object name, and JS_CALLBACK is the page function that callbackToJs
         * invokes.
         */
        const val NAME = "JsBridge"
        const val JS_CALLBACK = "jsBridgeCallback"
    }
}

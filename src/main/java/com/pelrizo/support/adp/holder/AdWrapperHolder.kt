package com.pelrizo.support.adp.holder

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.pelrizo.support.ad.base.AdInfo
import com.pelrizo.support.ad.base.AdSdk
import com.pelrizo.support.ad.base.AdSlot
import com.pelrizo.support.ad.base.bean.AdResult
import com.pelrizo.support.ad.base.callback.AdLoadCallback
import com.pelrizo.support.ad.base.config.AdType
import com.pelrizo.support.ad.base.price.PriceEvaluator
import com.pelrizo.support.ad.base.wrapper.InterstitialAdWrapper
import com.pelrizo.support.ad.business.ActivityAdLoader
import com.pelrizo.support.adp.holder.model.WrapperModel
import com.pelrizo.support.adp.holder.reward.RewardAd
import com.pelrizo.support.adp.sdk.AdpSdk
import java.lang.ref.WeakReference

/**
 * Loads reward videos into [AdCache] and hands out the best-priced one. Every load ends its
 * callback exactly once: when each slot has answered, when nothing is to load, or after
 * [LOAD_TIMEOUT] ms.
 */
object AdWrapperHolder {
    /**
     * If the load callbacks never arrive, the load still ends after 15 s, so initData's
     * firstLoadEnd always runs.
     */
    private const val LOAD_TIMEOUT = 15000L
    /**
     * finish posts through this main-looper handler, so ended is only read and written on the main
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var activityRef: WeakReference<Activity>? = null

    /** The reward ad last handed out, for the request id lookup. */
    @JvmStatic
    var currentWrapperModel: WrapperModel? = null
        private set

    fun initData(activity: Activity, firstLoadEnd: () -> Unit) {
        activityRef = WeakReference(activity)
        load(activity, { true }, firstLoadEnd)
    }

    /** Slot info of the best cached reward ad, or null when none is cached. */
    fun getTopWrapperAdInfo(): AdInfo? = AdCache.top()?.adInfo

    /**
     * Answers with the best cached reward ad, taken out of the cache, and loads a replacement;
     * with an empty cache it loads first and answers with what came back, or null.
     */
    fun getRewardAd(callback: (RewardAd?) -> Unit) {
        val top = AdCache.top()
        if (top != null) {
            callback(take(top))
            // The cache is refilled in the background with an empty end. Once the activity is
            // gone, nothing is reloaded.
            activityRef?.get()?.let { load(it, { true }) {} }
            return
        }
        // If no activity was ever given or it has been collected, the answer is null at once and
        // nothing loads.
        val activity = activityRef?.get() ?: return callback(null)
        // An ad that arrives after the timeout is cached, but this callback has already answered
        // null.
        load(activity, { true }) { callback(AdCache.top()?.let { take(it) }) }
    }

    private fun take(wrapper: InterstitialAdWrapper<*, *>): RewardAd {
        // The wrapper is removed before it is handed out, so a later getRewardAd cannot hand out
        // the same wrapper.
        AdCache.remove(wrapper)
        val model = WrapperModel(wrapper)
        currentWrapperModel = model
        return RewardAd(model)
    }

    /** Loads the reward slots that [accept] lets through (filtered adns never), best price first. */
    internal fun load(activity: Activity, accept: (AdSlot) -> Boolean, end: () -> Unit) {
        // Timeout, empty, failure and the last slot all call finish. Only the first call reaches
        // end and the rest do nothing.
        var ended = false
        val finish = {
            handler.post {
                if (!ended) {
                    ended = true
                    end()
                }
            }
            Unit
        }
        // This timeout is never removed. After a normal end it finds ended set and does nothing.
        handler.postDelayed({ finish() }, LOAD_TIMEOUT)
        AdSdk.load(arrayOf(AdType.REWARD.getKey()), object : AdLoadCallback {
            override fun onLoadEmpty() {
                finish()
            }

            override fun onLoadFailed(ids: Array<out String>, msg: String?, e: Throwable?) {
                finish()
            }

            override fun onLoadSuccessful(results: MutableList<AdResult>) {
                // Filtered adns are dropped here, so they never reach the cache. The highest price
                // loads first.
                val slots = results.flatMap { it.list ?: emptyList() }
                    .filter { it.adn !in AdpSdk.filterAdn && accept(it) }
                    .sortedByDescending { PriceEvaluator.toPrice(it.price) }
                // When nothing is left after filtering, the load ends now instead of waiting for
                // the timeout.
                if (slots.isEmpty()) return finish()
                var count = 0
                slots.forEach { slot ->
                    ActivityAdLoader(activity).loadWrappers(listOf(slot)) { wrapper ->
                        wrapper?.let { AdCache.put(it) }
                        // A null wrapper still counts, so a failed slot does not hold the load
                        // open until the timeout.
                        if (++count >= slots.size) finish()
                    }
                }
            }
        })
    }
}

/*
 * Turns an ad key into one loaded full-screen ad: loadAdKey fetches the key's slots, and loadFirst
 * tries them highest price first, building each through create.
 */
package com.pelrizo.support.ad.business

import android.app.Activity
import com.pelrizo.support.ad.baidu.ads.InterstitialVideoAd
import com.pelrizo.support.ad.baidu.ads.RewardVideoAdWrapper
import com.pelrizo.support.ad.baidu.info.BaiduAdInfo
import com.pelrizo.support.ad.base.AdSdk
import com.pelrizo.support.ad.base.AdSlot
import com.pelrizo.support.ad.base.mix.client.MixWrapperClient
import com.pelrizo.support.ad.base.wrapper.InterstitialAdWrapper

/**
 * Loads full-screen ads over an activity: interstitials for interstitial ad keys, reward videos for
 * the others. Only "bd" serves them here.
 */
class ActivityAdLoader(private val activity: Activity) : MixWrapperClient<InterstitialAdWrapper<*, *>> {
    fun init() = AdSdk.startNetworks()

    fun load(adKey: String, callback: (InterstitialAdWrapper<*, *>?) -> Unit) = loadAdKey(adKey, this, callback)

    /**
     * Called by loadAdKey with the slots of all results flattened; the callback gets the first
     * wrapper that loads, or null.
     */
    override fun loadWrappers(slots: List<AdSlot>, callback: (InterstitialAdWrapper<*, *>?) -> Unit) = loadFirst(slots, ::create, callback)

    /**
     * A slot of another network gives null, and loadFirst skips it; a bd slot whose ad key the
     * config marks as interstitial becomes an interstitial video, any other becomes a reward
     * video.
     */
    private fun create(slot: AdSlot): InterstitialAdWrapper<*, *>? = when {
        slot !is BaiduAdInfo -> null
        AdSdk.getConfig().isInterstitialKey(slot.adKey) -> InterstitialVideoAd(slot, activity)
        else -> RewardVideoAdWrapper(slot, activity)
    }
}

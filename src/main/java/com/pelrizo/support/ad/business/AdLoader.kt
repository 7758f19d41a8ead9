/*
 * Turns an ad key into one loaded view ad of adSize: loadAdKey fetches the key's slots, then
 * loadFirst tries them highest price first, building each through create.
 */
package com.pelrizo.support.ad.business

import android.content.Context
import com.pelrizo.support.ad.baidu.ads.NativeExpressAd
import com.pelrizo.support.ad.baidu.info.BaiduAdInfo
import com.pelrizo.support.ad.base.AdSdk
import com.pelrizo.support.ad.base.AdSlot
import com.pelrizo.support.ad.base.mix.client.MixWrapperClient
import com.pelrizo.support.ad.base.wrapper.AdWrapper
import com.pelrizo.support.ad.base.wrapper.size.AdSize
import com.pelrizo.support.ad.gdt.b.GdtAdInfo
import com.pelrizo.support.ad.gdt.wrapper.GdtNativeAdWrapper
import com.pelrizo.support.ad.ks.info.KsAdInfo
import com.pelrizo.support.ad.ks.nativead.KsNativeAdView

/** Loads view ads (banner / info-feed) of the given size, one wrapper per call. */
class AdLoader(private val adSize: AdSize, private val context: Context) : MixWrapperClient<AdWrapper<*, *>> {
    fun init() = AdSdk.startNetworks()

    /**
     * The callback gets null when the request fails, no slot is served, or no slot loads.
     */
    fun load(adKey: String, callback: (AdWrapper<*, *>?) -> Unit) = loadAdKey(adKey, this, callback)

    override fun loadWrappers(slots: List<AdSlot>, callback: (AdWrapper<*, *>?) -> Unit) = loadFirst(slots, ::create, callback)

    /**
     * Picks the network's view wrapper by the slot's info type (bd, gt, ks); any other type gives
     * null, and loadFirst moves on to the next slot.
     */
    private fun create(slot: AdSlot): AdWrapper<*, *>? = when (slot) {
        is BaiduAdInfo -> NativeExpressAd(slot, adSize, context)
        is GdtAdInfo -> GdtNativeAdWrapper(slot, adSize, context)
        is KsAdInfo -> KsNativeAdView(slot, adSize, context)
        else -> null
    }
}

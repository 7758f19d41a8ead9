/*
 * Baidu reward video for one slot: loadAd creates the SDK ad with a listener that reports shows
 * and clicks to the ad info's log and forwards every event to the AdEventListener set through
 * setEventListener. result is called once, true on load and false on failure. The loaded flag
 * gates both isValid and show, and destroy drops the ad and clears it, so a destroyed wrapper must
 * be loaded again.
 */
package com.pelrizo.support.ad.baidu.ads

import android.app.Activity
import android.content.Context
import com.baidu.mobads.sdk.api.RewardVideoAd
import com.pelrizo.support.ad.baidu.info.BaiduAdInfo
import com.pelrizo.support.ad.base.AdSdk
import com.pelrizo.support.ad.base.listener.AdEventListener
import com.pelrizo.support.ad.base.log.AdLog
import com.pelrizo.support.ad.base.wrapper.InterstitialAdWrapper

/** "bd" reward video of one slot; its raw ad is the SDK's RewardVideoAd, valid once loaded. */
class RewardVideoAdWrapper(override val adInfo: BaiduAdInfo, override val context: Context) :
    InterstitialAdWrapper<BaiduAdInfo, RewardVideoAd> {
    /**
     * Events that arrive before setEventListener are not forwarded.
     */
    private var listener: AdEventListener? = null
    private var ad: RewardVideoAd? = null
    private var loaded = false

    override val rawAd: RewardVideoAd?
        get() = ad

    /** A won bid loads with its token, any other slot plainly. */
    override fun loadAd(result: (Boolean) -> Unit) {
        log("开始请求百度激励视频")
        val ad = RewardVideoAd(context, adInfo.placeId, object : RewardVideoAd.RewardVideoAdListener {
            override fun onAdLoaded() {
                // Set first, so isValid is already true inside the listener and result callbacks.
                loaded = true
                listener?.onLoaded()
                result(true)
            }

            override fun onAdFailed(code: Int, msg: String?) {
                log("百度激励视频请求失败code:${code}msg:$msg")
                listener?.onError(code, msg ?: "")
                result(false)
            }

            override fun onAdShow() {
                adInfo.onExposure()
                listener?.onShow()
            }

            override fun onAdClick() {
                adInfo.onClick()
                listener?.onClick()
            }

            override fun onAdClose() {
                listener?.onClose()
            }
        })
        // Kept before loading starts, so rawAd is non-null while the request is still pending.
        this.ad = ad
        val bidding = adInfo.bidding
        // A won bid's token can also come with a priced slot straight from the server.
        if (bidding != null) ad.loadBiddingAd(bidding.tk) else ad.load()
    }

    /**
     * Needs both the load and the base check.
     */
    override fun isValid(): Boolean = loaded && super.isValid()

    override fun setEventListener(listener: AdEventListener) {
        this.listener = listener
    }

    /** Shows a loaded video; otherwise the listener gets error -1. */
    override fun show(activity: Activity) {
        val ad = ad
        if (ad != null && loaded) ad.show(activity) else listener?.onError(-1, "当前未请求广告")
    }

    override fun destroy() {
        ad = null
        loaded = false
    }

    private fun log(event: String) = AdLog.log(AdSdk.host.context, "bu_video_ads", "${event}_${adInfo.adKey}_${adInfo.placeId}")
}

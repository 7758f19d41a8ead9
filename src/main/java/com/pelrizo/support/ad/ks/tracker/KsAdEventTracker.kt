package com.pelrizo.support.ad.ks.tracker

import com.kwad.sdk.api.KsNativeAd
import com.pelrizo.support.ad.base.AdSdk
import com.pelrizo.support.ad.base.log.AdLog

/** Logs the exposures and clicks of one "ks" native ad with its eCPM. */
class KsAdEventTracker(private val ad: KsNativeAd, private val adKey: String) {
    fun onShow() = track("快手曝光")

    fun onClick() = track("快手点击")

    private fun track(event: String) {
        // The line reads event_adKey_ecpm:value; ecpm is read at each event, not at construction.
        AdLog.log(AdSdk.host.context, "ads_sdk_event", "${event}_${adKey}_ecpm:${ad.ecpm}")
    }
}

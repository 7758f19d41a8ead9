package com.pelrizo.support.ad.ks.nativead

import android.view.View
import com.kwad.sdk.api.KsNativeAd
import com.pelrizo.support.ad.ks.info.KsAdInfo
import com.pelrizo.support.ad.ks.tracker.KsAdEventTracker

/** Sends a "ks" native ad's shows and clicks to its tracker and its ad info. */
class KsAdClickListener(private val adInfo: KsAdInfo, private val tracker: KsAdEventTracker) : KsNativeAd.AdInteractionListener {
    override fun onAdClicked(view: View?, ad: KsNativeAd?) {
        // The tracker logs first, then the info passes the click on to its interaction listener.
        tracker.onClick()
        adInfo.onClick()
    }

    override fun onAdShow(ad: KsNativeAd?) {
        tracker.onShow()
        // The SDK's show is reported to the info as an exposure.
        adInfo.onExposure()
    }
}

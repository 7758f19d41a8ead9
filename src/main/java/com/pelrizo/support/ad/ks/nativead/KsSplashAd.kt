package com.pelrizo.support.ad.ks.nativead

import android.view.ViewGroup
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsSplashScreenAd
import com.pelrizo.support.ad.base.AdSdk
import com.pelrizo.support.ad.ks.info.KsAdInfo

/** A "ks" splash of one slot; skipAction runs when the user skips it. */
class KsSplashAd(val adInfo: KsAdInfo, val skipAction: () -> Unit) {
    /** Loads the splash into container: result gets true once it is shown there, false on no ad or a show error. */
    fun show(container: ViewGroup, result: (Boolean) -> Unit) {
        AdSdk.startNetworks()
        // Without a load manager nothing is requested and the result is false at once.
        val manager = KsAdSDK.getLoadManager() ?: return result(false)
        // placeId must be a decimal number; toLong throws NumberFormatException otherwise.
        manager.loadSplashScreenAd(KsScene.Builder(adInfo.placeId.toLong()).build(), object : KsLoadManager.SplashScreenAdListener {
            override fun onError(code: Int, msg: String?) = result(false)

            override fun onSplashScreenAdLoad(ad: KsSplashScreenAd?) {
                if (ad == null) return result(false)
                container.addView(ad.getView(container.context, SplashInteractionListener(this@KsSplashAd, adInfo, result)))
                // Sent right after the view is added to container, before any user action.
                result(true)
            }
        })
    }
}

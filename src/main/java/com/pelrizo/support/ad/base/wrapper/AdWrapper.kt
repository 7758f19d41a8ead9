package com.pelrizo.support.ad.base.wrapper

import android.view.ViewGroup
import com.pelrizo.support.ad.base.AdInfo
import com.pelrizo.support.ad.base.wrapper.core.AdWrapperBase

/** A view ad (banner / info-feed) of one slot. */
interface AdWrapper<I : AdInfo, R> : AdWrapperBase<I, R>, BannerAdWrapper {
    /** Takes the ad view off the screen. */
    override fun destroy() {
        (getAdView().parent as? ViewGroup)?.removeView(getAdView())
    }
}

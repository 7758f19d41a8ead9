package com.pelrizo.support.ad.base.wrapper

import android.app.Activity
import com.pelrizo.support.ad.base.AdInfo
import com.pelrizo.support.ad.base.listener.AdEventListener
import com.pelrizo.support.ad.base.wrapper.core.AdWrapperBase

/** A full-screen ad (interstitial or reward video) of one slot, shown over an activity. */
interface InterstitialAdWrapper<I : AdInfo, R> : AdWrapperBase<I, R> {
    fun setEventListener(listener: AdEventListener)

    /**
     * Wrappers handed out by loadFirst have already answered loadAd with true.
     */
    fun show(activity: Activity)
}

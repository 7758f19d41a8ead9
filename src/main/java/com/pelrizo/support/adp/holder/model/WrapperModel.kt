package com.pelrizo.support.adp.holder.model

import com.pelrizo.support.ad.base.AdInfo
import com.pelrizo.support.ad.base.wrapper.InterstitialAdWrapper

/** A loaded reward wrapper, with its slot info and the SDK's own ad object. */
data class WrapperModel(val wrapper: InterstitialAdWrapper<*, *>) {
    /**
     * Both values are read through the wrapper on each access, not copied when the model is made.
     */
    val adInfo: AdInfo get() = wrapper.adInfo
    val adObject: Any? get() = wrapper.rawAd
}

package com.pelrizo.support.ad.ks.nativead

/** What a "ks" native ad adds to a view ad: its eCPM once loaded, and the release of the SDK ad. */
interface KsNativeAdContract {
    /**
     * Null before load; an Int, unlike the String prices of slots.
     */
    fun getEcpm(): Int?

    fun release()
}

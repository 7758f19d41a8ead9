package com.pelrizo.support.ad.base.wrapper.core

import android.content.Context
import android.os.SystemClock
import com.pelrizo.support.ad.base.AdInfo
import com.pelrizo.support.ad.base.AdSlot
import com.pelrizo.support.ad.base.wrapper.interaction.AdInteractionListener

/** An ad of one slot (I) around the network SDK's ad object (R). */
interface AdWrapperBase<I : AdInfo, R> : AdDisplayWrapper {
    /**
     * Also returned as slot, so this AdInfo is the AdSlot itself and every price read on slot
     * comes from it.
     */
    val adInfo: I
    val context: Context

    /** The slot this wrapper was built for. */
    val slot: AdSlot
        get() = adInfo

    /** The SDK's own ad object, for wrappers that expose it. */
    val rawAd: R?
        get() = null

    /** Valid until the served slot expires. */
    fun isValid(): Boolean = SystemClock.elapsedRealtime() - adInfo.servedAt < AdInfo.VALID_MILLIS

    /** Loads the ad; result gets true once it can be shown, false when it cannot. */
    fun loadAd(result: (Boolean) -> Unit)

    /** Exposures and clicks reported to the slot's info are passed on to the listener. */
    fun setInteractionListener(listener: AdInteractionListener) {
        // Held on the info, so a second call replaces the first listener rather than adding to it.
        adInfo.interactionListener = listener
    }
}

package com.pelrizo.support.adp.holder.reward

import android.app.Activity
import com.pelrizo.support.ad.base.listener.AdEventListener
import com.pelrizo.support.adp.holder.model.WrapperModel

/** A reward video handed to the page; a disabled (timed-out) ad is not shown again. */
class RewardAd(val wrapper: WrapperModel?) {
    /**
     * Once this is false, show answers onError and never shows the ad.
     */
    var enable = true

    /** Shows the video; a disabled ad, or one without a wrapper, answers onError at once. */
    fun show(activity: Activity, listener: AdEventListener) {
        val adWrapper = wrapper?.wrapper
        if (!enable || adWrapper == null || !adWrapper.isValid()) {
            listener.onError(-1, "激励视频不可用")
            return
        }
        // The listener is attached only when the ad will really show. Refusals reach only onError.
        adWrapper.setEventListener(listener)
        adWrapper.show(activity)
    }
}

package com.pelrizo.support.ad.base

import android.os.SystemClock
import com.pelrizo.support.ad.base.log.AdLog
import com.pelrizo.support.ad.base.mix.client.BidFailReason
import com.pelrizo.support.ad.base.wrapper.interaction.AdInteractionListener

/** Base of the per-network ad infos; reports exposures and clicks to the ad log and the interaction listener. */
abstract class AdInfo(
    override val adKey: String,
    override val adn: String,
    override val placeId: String,
    override var price: String?
) : AdSlot {
    /** When this info was served; wrappers built on it expire [VALID_MILLIS] later. */
    val servedAt = SystemClock.elapsedRealtime()
    var interactionListener: AdInteractionListener? = null

    fun onExposure() {
        // A null price is logged as empty.
        AdLog.log(AdSdk.host.context, "ad_show", "${adn}_${adKey}_${placeId}_${price ?: ""}")
        interactionListener?.onShow()
    }

    fun onClick() {
        AdLog.log(AdSdk.host.context, "ad_click", "${adn}_${adKey}_$placeId")
        interactionListener?.onClick()
    }

    /** Loss notice of a bidding slot, logged with the winning bidder. */
    open fun reject(bidder: String, reason: BidFailReason) {
        AdLog.log(AdSdk.host.context, "ad_bid", "竞价失败_${reason}_${bidder}_${adn}_$placeId")
    }

    /** Logged when this slot leaves a cache: a win when it is the shown slot, else a loss to it. */
    open fun onRemoved(winner: AdSlot?) {
        // Identity, not equality, decides a win. A null winner is logged as a loss with null
        // network and price.
        val result = if (winner === this) "竞价成功" else "竞价淘汰_${winner?.adn}_${winner?.price}"
        AdLog.log(AdSdk.host.context, "ad_bid", "${result}_${adn}_$placeId")
    }

    companion object {
        /**
         * 30 × 60 × 1000 = 1,800,000 ms, half an hour.
         */
        const val VALID_MILLIS = 30 * 60 * 1000L
    }
}

package com.pelrizo.support.adp.holder

import com.pelrizo.support.ad.base.AdSdk
import com.pelrizo.support.ad.base.AdSlot
import com.pelrizo.support.ad.base.log.AdLog

/** Reports each bidding load through the ad log: adn, placement id, price and whether a wrapper came back. */
object AdReportLogger {
    /**
     * The message reads adn_placeId_price_success, or _fail at the end. A slot without a price
     * leaves an empty field between two underscores.
     */
    fun reportLog(slot: AdSlot, loaded: Boolean) {
        AdLog.log(
            AdSdk.host.context, "adp_bid_load",
            "${slot.adn}_${slot.placeId}_${slot.price ?: ""}_${if (loaded) "success" else "fail"}"
        )
    }
}

package com.pelrizo.support.ad.base

import com.pelrizo.support.ad.base.mix.client.BidFailReason

/** A slot that takes part in bidding and is told when it loses or leaves the cache. */
interface BiddingAdSlot : AdSlot {
    fun reject(bidder: String, reason: BidFailReason)

    /**
     * winner may be null.
     */
    fun onRemoved(winner: AdSlot?)
}

package com.pelrizo.support.ad.base

import android.content.Context

/** A slot without a fixed price: prepare readies the SDK, bid answers the priced slot or null, once. */
interface BidAd : BiddingAdSlot {
    fun prepare(context: Context)

    /**
     * Call prepare first. The callback runs once, with the slot or null.
     */
    fun bid(callback: (AdSlot?) -> Unit)
}

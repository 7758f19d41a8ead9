package com.pelrizo.support.ad.base

/** One ad placement served for an ad key: its network (adn), placement id and price (blank until bid). */
interface AdSlot {
    val adKey: String
    val adn: String
    val placeId: String
    /**
     * Null or blank for a bidding slot until its bid is won.
     */
    val price: String?
}

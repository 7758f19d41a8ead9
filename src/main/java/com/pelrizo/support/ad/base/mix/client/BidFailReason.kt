package com.pelrizo.support.ad.base.mix.client

/** Why a bidding slot lost: it loaded no ad, or its price was too low. */
enum class BidFailReason { NO_DATA, LOW_PRICE }

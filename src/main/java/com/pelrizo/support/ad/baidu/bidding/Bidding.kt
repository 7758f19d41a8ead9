package com.pelrizo.support.ad.baidu.bidding

/** A won "bd" bid: the token the ad is loaded with. */
data class Bidding(val tk: String)

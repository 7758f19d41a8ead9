package com.pelrizo.support.ad.base.request

import com.pelrizo.support.ad.base.util.AdLogUtils
import com.pelrizo.support.data.DataRequestFactory

/** Asks the ad server for the slots of ad keys; blocking, so called off the main thread. */
object AdRequestDispatcher {
    fun request(ids: Array<String>): AdResponse? {
        // execute() blocks, and a network failure surfaces as an exception from here.
        val answer = DataRequestFactory.create(AdApi::class.java).slots(AdLogUtils.joinIds(ids)).execute().body()
        // A missing body and a non-zero code both give null.
        return if (answer != null && answer.code == 0) answer.data else null
    }

    /** The server's offer for a bidding token of a slot, or null. */
    fun bid(adKey: String, placeId: String, token: String): BidResponse? {
        val answer = DataRequestFactory.create(AdApi::class.java).bid(adKey, placeId, token).execute().body()
        return if (answer != null && answer.code == 0) answer.data else null
    }
}

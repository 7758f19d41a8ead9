package com.pelrizo.support.ad.baidu.info

import android.content.Context
import com.pelrizo.support.ad.baidu.bidding.Bidding
import com.pelrizo.support.ad.baidu.holder.BaiduAdHolder
import com.pelrizo.support.ad.baidu.holder.ExpressInterstitialAdHolder
import com.pelrizo.support.ad.baidu.holder.NativeExpressAdHolder
import com.pelrizo.support.ad.base.AdInfo
import com.pelrizo.support.ad.base.AdPlatform
import com.pelrizo.support.ad.base.AdSdk
import com.pelrizo.support.ad.base.AdSlot
import com.pelrizo.support.ad.base.BidAd
import com.pelrizo.support.ad.base.request.AdRequestDispatcher
import com.pelrizo.support.ad.base.util.AdLogUtils

/**
 * A "bd" slot. Served without a price it is a bidding slot: prepare builds its holder and reads the
 * SDK's bidding token, bid trades the token for a price and the token of the won ad.
 */
class BaiduAdInfo(adKey: String, placeId: String, price: String?, tk: String?) :
    AdInfo(adKey, AdPlatform.BD.getName(), placeId, price), BidAd {
    /**
     * A null or blank price makes this a bidding slot.
     */
    val isBidding = price.isNullOrBlank()
    /**
     * The token of a bid won at serving time. A later won bid replaces it.
     */
    var bidding: Bidding? = tk?.let { Bidding(it) }
        private set
    private var holder: BaiduAdHolder? = null
    private var token: String? = null

    /** One holder per slot, interstitial or info-feed by the slot's ad key. */
    fun getHolder(context: Context): BaiduAdHolder? {
        // Built once and cached, so later context arguments are ignored.
        return holder ?: (if (AdSdk.getConfig().isInterstitialKey(adKey)) ExpressInterstitialAdHolder(context, this)
        else NativeExpressAdHolder(context, this)).also { holder = it }
    }

    override fun prepare(context: Context) {
        // bid uses the token read here; calling bid before prepare answers null.
        token = getHolder(context)?.biddingToken
    }

    /** Answers this slot, priced, when the server takes the bid; null on no token, no price or an error. */
    override fun bid(callback: (AdSlot?) -> Unit) {
        val token = token
        // With no token the callback runs at once, on the calling thread.
        if (token.isNullOrBlank()) return callback(null)
        AdSdk.execute {
            // Any request failure counts as no bid.
            val answer = runCatching { AdRequestDispatcher.bid(adKey, placeId, token) }.getOrNull()
            val won = answer?.price?.takeIf { it.isNotBlank() }?.let { offer ->
                price = offer
                answer.tk?.let { bidding = Bidding(it) }
                this
            }
            // Posted to the main thread whatever the outcome.
            AdLogUtils.mainHandler().post { callback(won) }
        }
    }
}

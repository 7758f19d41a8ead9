/*
 * Builds a price-ranked list of ad slots through header bidding. getBiddingListMInfoAd loads the
 * ad configuration for adKey, keeps slots from supported networks, takes a per-network number of
 * unpriced BidAd slots and prepares them. startRequestHBQueue then bids them in batches of
 * bidConcurrentCount, with optRequestHB running each batch in parallel and collecting the slots
 * that come back. The gathered winners are sorted by evaluated price, highest first, and passed to
 * the caller's callback, which gets null when the key, context or load yields nothing.
 */
package com.pelrizo.support.adp.bidding

import android.content.Context
import com.pelrizo.support.ad.base.AdPlatform
import com.pelrizo.support.ad.base.AdSdk
import com.pelrizo.support.ad.base.AdSlot
import com.pelrizo.support.ad.base.BidAd
import com.pelrizo.support.ad.base.callback.AdLoadCallback
import com.pelrizo.support.ad.base.bean.AdResult
import com.pelrizo.support.ad.base.price.PriceEvaluator

class BidManager(
    private val adKey: String?,
    val bidConcurrentCount: Int,
    private val bidBDServeCount: Int,
    private val bidGTServeCount: Int,
    private val bidKSServeCount: Int,
    private val bidTTServeCount: Int,
    private val supportAdn: String
) {

    internal fun getBiddingListMInfoAd(context: Context, end: (List<AdSlot>?) -> Unit) {
        if (adKey.isNullOrBlank())
            return end(null)
        val tempBidInfo = mutableListOf<BidAd>()
        AdSdk.load(arrayOf(adKey), object : AdLoadCallback {
            override fun onLoadEmpty() {
                end(null)
            }

            override fun onLoadFailed(ids: Array<out String>, msg: String?, e: Throwable?) {
                end(null)
            }

            override fun onLoadSuccessful(results: MutableList<AdResult>) {
                val adsListInfos = mutableMapOf<String, MutableList<AdSlot>>()

                // 整理所有广告
                results.takeIf { it.isNotEmpty() }?.get(0)?.let { adResult ->
                    adResult.list?.takeIf { it.isNotEmpty() }?.forEach { ad ->
                        if (adsListInfos[ad.adn] == null) adsListInfos[ad.adn] = mutableListOf()
                        // Every network gets a map entry, but only networks named in the
                        // comma-separated supportAdn, matched as exact strings, receive slots; the
                        // rest stay empty and are skipped by the isNotEmpty check below.
                        if (supportAdn.split(",").contains(ad.adn))
                            adsListInfos[ad.adn]?.add(ad)
                    }
                }

                // 按广告类型每次取广告提供数据进行比价
                adsListInfos.forEach { (adn, slots) ->
                    val serveCount = when (adn) {
                        AdPlatform.BD.getName() -> bidBDServeCount
                        AdPlatform.GDT.getName() -> bidGTServeCount
                        AdPlatform.KS.getName() -> bidKSServeCount
                        AdPlatform.PANGlE.getName() -> bidTTServeCount
                        else -> 1
                    }
                    if (slots.isNotEmpty()) {
                        // Takes the first serveCount slots of the network, or all if fewer: 5 BD
                        // slots with bidBDServeCount 2 yield the first two, and a network outside
                        // the four listed gets one.
                        slots.toMutableList().subList(0, if (serveCount >= slots.size) slots.size else serveCount).forEach { ad ->
                            // only ads without a fixed price take part in bidding
                            ad.takeIf { it.price.isNullOrBlank() }?.let { ba ->
                                (ba as? BidAd)?.let {
                                    (ba as BidAd).prepare(context)
                                    tempBidInfo.add(ba)
                                }
                            }
                        }
                    }
                }

                startRequestHBQueue(tempBidInfo, end = { bidList ->
                    if (1 < bidList.size)
                        bidList.sortByDescending { ad -> PriceEvaluator.evaluate(ad.price) }
                    end(bidList)
                })
            }

        })
    }


    fun getCompleteBiddingListInfo(context: Context?, result: (List<AdSlot>?) -> Unit) {
        if (null == context) {
            result(null)
        } else {
            getBiddingListMInfoAd(context, result)
        }
    }

    internal fun optRequestHB(bidList: List<BidAd>, end: (List<AdSlot>) -> Unit) {
        var count = 0
        val success = mutableListOf<AdSlot>()
        if (bidList.isEmpty()) return end(success)
        bidList.forEach { ad ->
            ad.bid {
                // end fires when the callback count reaches the batch size, so it depends on every
                // ad's bid calling back; null results count toward that total but are not kept.
                count++
                if (null != it) success.add(it)
                if (count >= bidList.size) end(success)
            }
        }
    }

    internal fun startRequestHBQueue(
        resultAdInfos: MutableList<BidAd>,
        successCache: MutableList<AdSlot> = mutableListOf(),
        end: (MutableList<AdSlot>) -> Unit
    ) {
        if (resultAdInfos.isEmpty()) {
            end(successCache)
            return
        }
        optRequestHB(
            if (resultAdInfos.size > bidConcurrentCount) {
                // The batch is a view of the first bidConcurrentCount entries; with 7 ads and a
                // count of 3, batches of 3, 3 and 1 are bid in turn.
                resultAdInfos.subList(0, bidConcurrentCount)
            } else resultAdInfos,
        ) {
            // 删除竞价成功或失败的列表，再重新发起新一轮的竞价
            with(resultAdInfos.iterator()) {
                // Drops the entries just bid from the front of the queue before the next round;
                // the recursion stops when the queue is empty and passes on all successes gathered
                // so far.
                var count = 0
                while (hasNext() && count < bidConcurrentCount) {
                    next()
                    remove()
                    count++
                }
            }
            if (it.isNotEmpty())
                successCache.addAll(it)
            startRequestHBQueue(resultAdInfos, successCache, end)
        }
    }

}

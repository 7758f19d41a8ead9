package com.pelrizo.support.ad.business.interstitial

import android.app.Activity
import com.pelrizo.support.ad.base.price.PriceEvaluator
import com.pelrizo.support.ad.base.wrapper.InterstitialAdWrapper
import com.pelrizo.support.ad.business.pool.ActivityAdPool

/** Keeps up to count interstitials of a slot id; autoLoad starts loading at once, else the first getAd does. */
class InterstitialLoader(activity: Activity, slotId: String, count: Int, autoLoad: Boolean) {
    private val pool = ActivityAdPool(activity, slotId, count, autoLoad)

    /** The valid interstitial of highest price, taken out of the pool (which refills); null, and a load, when none is ready. */
    fun getAd(): InterstitialAdWrapper<*, *>? {
        // Expired wrappers are dropped first, so they can never be chosen as best.
        pool.wrappers.filterNot { it.isValid() }.forEach(pool::remove)
        // Among equal prices, the first in pool order wins; the pool fills only when nothing valid
        // is left.
        val best = pool.wrappers.maxByOrNull { PriceEvaluator.evaluate(it.slot.price) } ?: return null.also { pool.fill() }
        pool.remove(best)
        return best
    }

    /** Destroys and drops every held interstitial. */
    fun destroy() {
        pool.wrappers.forEach { it.destroy() }
        pool.wrappers.clear()
    }
}

package com.pelrizo.support.ad.business

import com.pelrizo.support.ad.base.AdSdk
import com.pelrizo.support.ad.base.AdSlot
import com.pelrizo.support.ad.base.bean.AdResult
import com.pelrizo.support.ad.base.callback.AdLoadCallback
import com.pelrizo.support.ad.base.mix.client.MixWrapperClient
import com.pelrizo.support.ad.base.price.PriceEvaluator
import com.pelrizo.support.ad.base.wrapper.core.AdWrapperBase

/** Requests the slots of an ad key and loads them through client; callback gets null when none is served. */
internal fun <W : AdWrapperBase<*, *>> loadAdKey(adKey: String, client: MixWrapperClient<W>, callback: (W?) -> Unit) {
    AdSdk.load(arrayOf(adKey), object : AdLoadCallback {
        // Slots of all returned results are merged into one list; a null list counts as empty.
        override fun onLoadSuccessful(results: MutableList<AdResult>) = client.loadWrappers(results.flatMap { it.list.orEmpty() }, callback)

        override fun onLoadFailed(ids: Array<out String>, msg: String?, e: Throwable?) = callback(null)

        override fun onLoadEmpty() = callback(null)
    })
}

/**
 * Tries the slots highest price first, one at a time: the first wrapper that loads is answered;
 * a failed one is destroyed and the next slot tried; null once none is left. Answers once.
 */
internal fun <W : AdWrapperBase<*, *>> loadFirst(slots: List<AdSlot>, create: (AdSlot) -> W?, callback: (W?) -> Unit) {
    // Unpriced slots (-1) sort last, and equal prices keep their served order, since the sort is
    // stable. Example: prices "3", "", "5" are tried as "5", "3", "".
    val queue = slots.sortedByDescending { PriceEvaluator.evaluate(it.price) }.toMutableList()
    fun next() {
        // Slots that create rejects are skipped without loading; null when the queue runs out.
        val wrapper = generateSequence { queue.removeFirstOrNull() }.firstNotNullOfOrNull(create) ?: return callback(null)
        // A wrapper may call result more than once; only its first answer counts.
        var answered = false
        wrapper.loadAd { loaded ->
            if (!answered) {
                answered = true
                if (loaded) callback(wrapper) else wrapper.destroy().also { next() }
            }
        }
    }
    next()
}

package com.pelrizo.support.ad.base.callback

import com.pelrizo.support.ad.base.bean.AdResult

/** Outcome of [com.pelrizo.support.ad.base.AdSdk.load]; exactly one method is called, on the main thread. */
interface AdLoadCallback {
    /**
     * The list is mutable and handed over to the receiver.
     */
    fun onLoadSuccessful(results: MutableList<AdResult>)

    /**
     * msg and e may each be null.
     */
    fun onLoadFailed(ids: Array<out String>, msg: String?, e: Throwable?)

    fun onLoadEmpty()
}

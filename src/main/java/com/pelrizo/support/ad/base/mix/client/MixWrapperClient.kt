package com.pelrizo.support.ad.base.mix.client

import com.pelrizo.support.ad.base.AdSlot
import com.pelrizo.support.ad.base.wrapper.core.AdDisplayWrapper

/** Builds and loads a wrapper from slots, in order; the callback gets the first loaded one, or null. */
interface MixWrapperClient<W : AdDisplayWrapper> {
    /**
     * Both loaders here delegate to loadFirst, so an empty list answers null at once.
     */
    fun loadWrappers(slots: List<AdSlot>, callback: (W?) -> Unit)
}

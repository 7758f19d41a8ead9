package com.pelrizo.support.ad.base.wrapper.interaction

/** Told of each exposure and click of an ad. */
interface AdInteractionListener {
    /**
     * Only the listener set last on an info is told.
     */
    fun onShow()

    fun onClick()
}

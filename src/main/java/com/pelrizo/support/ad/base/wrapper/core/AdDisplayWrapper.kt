package com.pelrizo.support.ad.base.wrapper.core

/** Anything the app can show and must destroy after use. */
interface AdDisplayWrapper {
    /**
     * loadFirst calls this on a wrapper whose load failed, before it tries the next slot.
     */
    fun destroy()
}

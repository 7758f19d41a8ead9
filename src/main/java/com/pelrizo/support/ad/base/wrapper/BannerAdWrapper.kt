package com.pelrizo.support.ad.base.wrapper

import android.view.View
import com.pelrizo.support.ad.base.wrapper.core.AdDisplayWrapper

/** An ad shown as a view inside the page (banner or info-feed). */
interface BannerAdWrapper : AdDisplayWrapper {
    /**
     * Should return the same view on each call, because AdWrapper.destroy removes whatever view
     * this returns.
     */
    fun getAdView(): View
}

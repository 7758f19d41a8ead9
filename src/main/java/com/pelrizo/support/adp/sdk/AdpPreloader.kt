package com.pelrizo.support.adp.sdk

import android.app.Activity
import com.pelrizo.support.ad.base.AdPlatform
import com.pelrizo.support.adp.holder.AdConfigHolder
import com.pelrizo.support.adp.holder.AdWrapperHolder

object AdpPreloader {
    /**
     * Loads first the reward ads of the anchor adns: those of the given platforms (adn codes) named
     * in config preLoadAnchorAdn, "ks" only while loadAnchorKSEnable is 1. Then calls [end] once;
     * with no anchor among them [end] runs at once.
     */
    fun <T> preAnchorData(activity: Activity, platforms: MutableList<T>, end: () -> Unit) {
        val holder = AdConfigHolder.INSTANCE
        // Entries are trimmed, so "ks, bd" matches "bd". Platforms are compared by their toString.
        val anchors = holder.preLoadAnchorAdn.split(",").map { it.trim() }
        val adns = platforms.map { it.toString() }.filter {
            it in anchors && (it != AdPlatform.KS.getName() || holder.loadAnchorKSEnable == 1)
        }
        // With no anchor adn, end runs now and no load starts.
        if (adns.isEmpty()) return end()
        AdWrapperHolder.load(activity, { it.adn in adns }, end)
    }
}

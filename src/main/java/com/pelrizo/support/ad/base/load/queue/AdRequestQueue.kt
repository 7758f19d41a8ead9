package com.pelrizo.support.ad.base.load.queue

import com.pelrizo.support.ad.base.AdInfo
import com.pelrizo.support.ad.base.AdPlatform
import com.pelrizo.support.ad.base.bean.AdResult
import com.pelrizo.support.ad.base.request.AdResponse
import com.pelrizo.support.ad.base.request.SlotData
import com.pelrizo.support.ad.baidu.info.BaiduAdInfo
import com.pelrizo.support.ad.gdt.b.GdtAdInfo
import com.pelrizo.support.ad.ks.info.KsAdInfo

/** Turns the served slot data of an ad key into ad infos of the known networks. */
class AdRequestQueue {
    /** Null when no slot of the key names a known network and a placement id. */
    fun buildResult(adKey: String, list: List<SlotData>, response: AdResponse?): AdResult? {
        // Slots that map to no ad info are dropped; the rest keep their served order.
        val slots = list.mapNotNull { toInfo(adKey, it) }
        return if (slots.isEmpty()) null else AdResult(adKey, slots)
    }

    private fun toInfo(adKey: String, data: SlotData): AdInfo? {
        // A missing or blank placement id skips the slot before its network is looked at.
        val placeId = data.placeId?.takeIf { it.isNotBlank() } ?: return null
        return when (AdPlatform.of(data.adn)) {
            AdPlatform.BD -> BaiduAdInfo(adKey, placeId, data.price, data.tk)
            AdPlatform.GDT -> GdtAdInfo(adKey, placeId, data.price, data.tk)
            // A "ks" info takes no token, so any served tk is dropped for it.
            AdPlatform.KS -> KsAdInfo(adKey, placeId, data.price)
            else -> null
        }
    }
}

/*
 * A "gt" slot's info; a served bid token becomes GdtExtra, otherwise extra stays null.
 */
package com.pelrizo.support.ad.gdt.b

import com.pelrizo.support.ad.base.AdInfo
import com.pelrizo.support.ad.base.AdPlatform
import com.pelrizo.support.ad.gdt.d.GdtExtra

class GdtAdInfo(adKey: String, placeId: String, price: String?, tk: String?) :
    AdInfo(adKey, AdPlatform.GDT.getName(), placeId, price) {
    val extra: GdtExtra? = tk?.let { GdtExtra(it) }
}

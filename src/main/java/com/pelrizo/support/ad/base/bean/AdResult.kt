package com.pelrizo.support.ad.base.bean

import com.pelrizo.support.ad.base.AdSlot

/** The slots served for one ad key. */
data class AdResult(val adKey: String, val list: List<AdSlot>?)

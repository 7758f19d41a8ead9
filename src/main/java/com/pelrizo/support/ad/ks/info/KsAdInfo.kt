/*
 * Slot info of a "ks" ad, named with the platform name of AdPlatform.KS.
 */
package com.pelrizo.support.ad.ks.info

import com.pelrizo.support.ad.base.AdInfo
import com.pelrizo.support.ad.base.AdPlatform

class KsAdInfo(adKey: String, placeId: String, price: String?) : AdInfo(adKey, AdPlatform.KS.getName(), placeId, price)

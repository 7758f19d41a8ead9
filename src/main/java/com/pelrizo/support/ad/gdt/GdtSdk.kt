package com.pelrizo.support.ad.gdt

import android.content.Context
import com.pelrizo.support.ad.base.AdSdk
import com.qq.e.ads.nativ.NativeExpressAD

/** Builds "gt" native express requests, after starting the network SDKs. */
object GdtSdk {
    /** A request for one slot; tk, when given, loads the ad of a won bid. */
    fun createNativeAd(context: Context, posId: String, width: Int, height: Int,
                       listener: NativeExpressAD.NativeExpressADListener, tk: String?): NativeExpressAD {
        // Called on every request, before NativeExpressAD is constructed.
        AdSdk.startNetworks()
        // tk is passed on as given; null is allowed.
        return NativeExpressAD(context, width, height, posId, listener, tk)
    }
}

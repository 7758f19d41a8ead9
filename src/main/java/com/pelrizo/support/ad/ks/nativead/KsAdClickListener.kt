package com.pelrizo.support.ad.ks.nativead

import android.content.DialogInterface
import android.view.View
import com.kwad.sdk.api.KsNativeAd
import com.pelrizo.support.ad.base.AdSdk
import com.pelrizo.support.ad.base.log.AdLog
import com.pelrizo.support.ad.ks.info.KsAdInfo
import com.pelrizo.support.ad.ks.tracker.KsAdEventTracker

/** Sends a "ks" native ad's shows and clicks to its tracker and its ad info. */
class KsAdClickListener(private val adInfo: KsAdInfo, private val tracker: KsAdEventTracker) : KsNativeAd.AdInteractionListener {
    override fun onAdClicked(view: View?, ad: KsNativeAd?) {
        tracker.onClick()
        adInfo.onClick()
    }

    override fun onAdShow(ad: KsNativeAd?) {
        tracker.onShow()
        adInfo.onExposure()
    }

    /** The SDK's own download dialog is kept: false leaves it to the SDK. */
    override fun handleDownloadDialog(listener: DialogInterface.OnClickListener?): Boolean = false

    override fun onDownloadTipsDialogShow() = log("快手下载提示弹框展示")

    override fun onDownloadTipsDialogDismiss() = log("快手下载提示弹框关闭")

    private fun log(event: String) = AdLog.log(AdSdk.host.context, "ads_sdk_event", "${event}_${adInfo.adKey}")
}

/*
 * Routes splash screen callbacks from the Kuaishou ad SDK into logging, click and exposure
 * reporting, and the result function. Clicks are reported to both the splash ad's info and the
 * separately given KsAdInfo. A show error reports false to the listener, and a skip runs the
 * splash ad's skip action. The download-dialog callbacks and onAdShowEnd do nothing.
 */
package com.pelrizo.support.ad.ks.nativead;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.pelrizo.support.ad.base.AdSdk;
import com.pelrizo.support.ad.base.log.AdLog;
import com.pelrizo.support.ad.ks.info.KsAdInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SplashInteractionListener implements KsSplashScreenAd.SplashScreenAdInteractionListener {
    final KsAdInfo adInfo;
    final KsSplashAd splashAd;
    final Function1<Boolean, Unit> listener;

    SplashInteractionListener(KsSplashAd ksSplashAd, KsAdInfo ksAdInfo, Function1<? super Boolean, Unit> listener) {
        this.splashAd = ksSplashAd;
        this.adInfo = ksAdInfo;
        // The cast narrows the wildcard type so the listener can be called with a Boolean.
        this.listener = (Function1<Boolean, Unit>) listener;
    }

    @Override
    public void onAdClicked() {
        AdLog.log(AdSdk.INSTANCE.getHost().getContext(), "bu_splash", "快手回调点击_" + this.splashAd.getAdInfo().getAdKey());
        this.splashAd.getAdInfo().onClick();
        this.adInfo.onClick();
    }

    @Override
    public void onAdShowError(int code, String msg) {
        AdLog.log(AdSdk.INSTANCE.getHost().getContext(), "bu_splash", "快手请求失败code:" + code + "_msg:" + msg + "_" + this.splashAd.getAdInfo().getAdKey() + "_" + this.splashAd.getAdInfo().getPlaceId());
        // The listener is called only here, with false; no callback in this class reports success.
        this.listener.invoke(false);
    }

    @Override
    public void onAdShowStart() {
        AdLog.log(AdSdk.INSTANCE.getHost().getContext(), "bu_splash", "快手回调曝光_" + this.splashAd.getAdInfo().getAdKey());
        this.splashAd.getAdInfo().onExposure();
    }

    @Override
    public void onDownloadTipsDialogCancel() {
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
    }

    @Override
    public void onDownloadTipsDialogShow() {
    }

    @Override
    public void onSkippedAd() {
        // The skip action runs before the log entry is written.
        this.splashAd.getSkipAction().invoke();
        AdLog.log(AdSdk.INSTANCE.getHost().getContext(), "bu_splash", "快手跳过_" + this.splashAd.getAdInfo().getAdKey());
    }

    @Override
    public void onAdShowEnd() {
    }
}

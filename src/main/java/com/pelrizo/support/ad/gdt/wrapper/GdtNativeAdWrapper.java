/*
 * Wraps one native express ad from the Tencent ad SDK as an AdWrapper that yields a View. loadAd
 * logs the request, builds a listener, and asks GdtSdk for a native ad sized from the AdSize with
 * the extra's tk value, then loads one ad. The loaded callback renders the first returned view. A
 * successful render stores that view and reports true to the result function, while a render
 * failure or no-ad reports false. getAdView and destroy then work on the stored view.
 */
package com.pelrizo.support.ad.gdt.wrapper;

import android.content.Context;
import android.view.View;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.pelrizo.support.ad.base.AdSdk;
import com.pelrizo.support.ad.base.log.AdLog;
import com.pelrizo.support.ad.base.wrapper.AdWrapper;
import com.pelrizo.support.ad.base.wrapper.size.AdSize;
import com.pelrizo.support.ad.base.wrapper.interaction.AdInteractionListener;
import com.pelrizo.support.ad.gdt.GdtSdk;
import com.pelrizo.support.ad.gdt.b.GdtAdInfo;
import com.pelrizo.support.ad.gdt.d.GdtExtra;
import com.pelrizo.support.utils.utils.DisplayUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class GdtNativeAdWrapper implements AdWrapper<GdtAdInfo, View> {

    @NotNull
    private final AdSize adSize;

    @NotNull
    private final Context context;

    @NotNull
    private final GdtAdInfo adInfo;

    @Nullable
    private NativeExpressADView adView;

    public GdtNativeAdWrapper(@NotNull GdtAdInfo gdtAdInfo, @NotNull AdSize adSize, @NotNull Context context) {
        this.adInfo = gdtAdInfo;
        this.adSize = adSize;
        this.context = context;
    }

    private final int getAdHeight() {
        // A height that is not positive falls back to -2.
        return getAdSize().getHeight() > 0 ? getAdSize().getHeight() : -2;
    }

    private final int getAdWidth() {
        // A width that is not positive falls back to the screen's pixel width, passed through
        // DisplayUtils.fitWidth using the host context rather than this wrapper's context.
        return getAdSize().getWidth() > 0 ? getAdSize().getWidth() : DisplayUtils.fitWidth(AdSdk.INSTANCE.getHost().getContext(), AdSdk.INSTANCE.getHost().getContext().getResources().getDisplayMetrics().widthPixels);
    }

    @Override // com.pelrizo.support.ad.base.wrapper.AdWrapper
    public void setInteractionListener(@NotNull AdInteractionListener interactionListener) {
        // Both this method and isValid hand off to the interface's default implementations.
        AdWrapper.DefaultImpls.setInteractionListener(this, interactionListener);
    }

    @NotNull
    public AdSize getAdSize() {
        return this.adSize;
    }

    @Override // com.pelrizo.support.ad.base.wrapper.AdWrapper
    @Nullable
    public Context getContext() {
        return this.context;
    }

    @Override // com.pelrizo.support.ad.base.wrapper.AdWrapper
    public boolean isValid() {
        return AdWrapper.DefaultImpls.isValid(this);
    }

    @Override // com.pelrizo.support.ad.base.wrapper.AdWrapper
    @NotNull
    public GdtAdInfo getAdInfo() {
        return this.adInfo;
    }

    @Override // com.pelrizo.support.ad.base.wrapper.AdWrapper
    public void loadAd(@NotNull final Function1<? super Boolean, Unit> result) {
        AdLog.log(AdSdk.INSTANCE.getHost().getContext(), "bu_splash", "广点通开始请求_" + getAdInfo().getAdKey());
        GdtSdk gdtSdk = GdtSdk.INSTANCE;
        Context context = getContext();
        String posId = getAdInfo().getPlaceId();
        int adWidth = getAdWidth();
        int adHeight = getAdHeight();
        NativeExpressAD.NativeExpressADListener listener = new NativeExpressAD.NativeExpressADListener(){
            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                AdLog.log(AdSdk.INSTANCE.getHost().getContext(), "bu_splash", "广点通关闭广告_" + getAdInfo().getAdKey());
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                AdLog.log(AdSdk.INSTANCE.getHost().getContext(), "bu_splash", "广点通离开应用_" + getAdInfo().getAdKey());
            }

            @Override
            public void onRenderFail(@Nullable NativeExpressADView nativeExpressADView) {
                AdLog.log(AdSdk.INSTANCE.getHost().getContext(), "bu_splash", "广点通渲染失败_" + getAdInfo().getAdKey());
                result.invoke(Boolean.FALSE);
            }

            @Override
            public void onRenderSuccess(@Nullable NativeExpressADView nativeExpressADView) {
                // The view is stored before result is called, so getAdView called inside the
                // result function already returns the rendered ad.
                adView = nativeExpressADView;
                AdLog.log(AdSdk.INSTANCE.getHost().getContext(), "bu_splash", "广点通渲染成功_" + getAdInfo().getAdKey());
                result.invoke(Boolean.TRUE);
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                AdLog.log(AdSdk.INSTANCE.getHost().getContext(), "bu_splash", "广点通点击_" + getAdInfo().getAdKey());
                // Click and exposure are both reported to the ad info as well as logged.
                getAdInfo().onClick();
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                AdLog.log(AdSdk.INSTANCE.getHost().getContext(), "bu_splash", "广点通曝光_" + getAdInfo().getAdKey());
                getAdInfo().onExposure();
            }

            @Override
            public void onADLoaded(@Nullable List<NativeExpressADView> list) {
                AdLog.log(AdSdk.INSTANCE.getHost().getContext(), "bu_splash", "广点通请求成功_" + getAdInfo().getAdKey());
                if (!(list == null || list.isEmpty())) {
                    // Only the first view is rendered, matching the loadAD(1) request below.
                    list.get(0).render();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // Each part of the error is null-checked and logged as null when missing; this
                // message uses the bu_video_ads tag, unlike the other logs.
                AdLog.log(AdSdk.INSTANCE.getHost().getContext(), "bu_video_ads", "广点通返回失败code:" + (adError == null ? null : Integer.valueOf(adError.getErrorCode())) + "msg:" + (adError == null ? null : adError.getErrorMsg()) + '_' + getAdInfo().getAdKey() + '_' + getAdInfo().getPlaceId());
                result.invoke(Boolean.FALSE);
            }
        };
        GdtExtra extra = getAdInfo().getExtra();
        // When the ad info has no extra, null is passed in place of the tk value.
        gdtSdk.createNativeAd(context, posId, adWidth, adHeight, listener, extra == null ? null : extra.getTk())
                .loadAD(1);
    }

    @Override // com.pelrizo.support.ad.base.wrapper.AdWrapper
    public void destroy() {
        // When no render has succeeded, this does nothing; the field keeps its reference after
        // destroy.
        NativeExpressADView nativeExpressADView = this.adView;
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }

    @Override // com.pelrizo.support.ad.base.wrapper.AdWrapper
    @Nullable
    public View getAdView() {
        // With no rendered view, a blank View in this wrapper's context is returned, so this
        // method never returns null.
        View view = this.adView;
        return view == null ? new View(getContext()) : view;
    }
}

package com.pelrizo.app.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.google.gson.Gson;
import com.pelrizo.support.ad.baidu.model.BaiduAdInfo;
import com.pelrizo.support.ad.base.AdInfo;
import com.pelrizo.support.ad.base.ads.wrapper.AdWrapperBase;
import com.pelrizo.support.adp.holder.AdWrapperHolder;
import com.pelrizo.support.adp.holder.model.WrapperModel;

import f.a0.c.a;
import f.a0.d.l;
import f.m;
import f.t;

public final class AdHelper {
    private static final Handler mainHandler;

    static {
        new Gson();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static final AdHelper INSTANCE = new AdHelper();


    private AdHelper() {
    }

    private final void initAd(Activity activity, a<t> firstLoadEnd) {
        AdWrapperHolder.INSTANCE.initData(activity, firstLoadEnd);
    }

    public final String getRequestId(AdInfo mInfoAd) {
        l.e(mInfoAd, "");
        String str = null;
        Object result = null;
        try {
            f.l.a companion = f.l.b;
            WrapperModel wrapperModel = AdWrapperHolder.getCurrentWrapperModel();
            AdWrapperBase wrapperBase = null;
            if (wrapperModel != null) {
                AdWrapperBase adWrapper = wrapperModel.getWrapper();
                if (adWrapper != null) {
                    AdWrapperBase adWrapperBase = adWrapper;
                    if (((mInfoAd instanceof BaiduAdInfo) && l.a(adWrapperBase.getAdSlot().getPlacementId(), ((BaiduAdInfo) mInfoAd).getPlacementId()) ? 1 : 0) == 0) {
                        adWrapperBase = null;
                    }
                    wrapperBase = adWrapperBase;
                }
            }
            if (wrapperBase != null) {
                Object rawAd = wrapperBase.getRawAd();
                if (rawAd != null) {
                    if (rawAd instanceof RewardVideoAd) {
                        str = ((RewardVideoAd) rawAd).getAdDataForKey("request_id").toString();
                    }
                    result = t.a;
                }
            }
            f.l.b(result);
        } catch (Throwable th) {
            f.l.a companion2 = f.l.b;
            f.l.b(m.a(th));
        }
        return str;
    }

    public final Handler getHandler() {
        return mainHandler;
    }

    public final int getRetryCount() {
        return 3;
    }

    public final void loadFirstAd(Activity activity, a<t> firstLoadEnd) {
        l.e(activity, "activity");
        l.e(firstLoadEnd, "firstLoadEnd");
        initAd(activity, firstLoadEnd);
    }
}

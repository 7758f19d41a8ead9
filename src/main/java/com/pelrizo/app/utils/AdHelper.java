/*
 * Singleton helper that starts the first ad load, exposes a main-thread Handler and a fixed retry
 * count, and reads a request id from the ad currently held. loadFirstAd checks its arguments and
 * hands them through initAd to AdWrapperHolder.initData. getRequestId reads the holder's current
 * wrapper model. It only touches the raw ad when the given info is a BaiduAdInfo whose place id
 * matches that wrapper's slot.
 */
package com.pelrizo.app.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.google.gson.Gson;
import com.pelrizo.support.ad.baidu.info.BaiduAdInfo;
import com.pelrizo.support.ad.base.AdInfo;
import com.pelrizo.support.ad.base.wrapper.core.AdWrapperBase;
import com.pelrizo.support.adp.holder.AdWrapperHolder;
import com.pelrizo.support.adp.holder.model.WrapperModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class AdHelper {
    /**
     * Bound to the main looper, so runnables posted through getHandler run on the UI thread.
     */
    private static final Handler mainHandler;

    static {
        new Gson();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static final AdHelper INSTANCE = new AdHelper();


    private AdHelper() {
    }

    private final void initAd(Activity activity, Function0<Unit> firstLoadEnd) {
        AdWrapperHolder.INSTANCE.initData(activity, firstLoadEnd);
    }

    /**
     * Returns null unless the current wrapper's slot place id equals the given BaiduAdInfo's place
     * id and the wrapped raw ad is a RewardVideoAd; any exception thrown along the way is
     * swallowed and also yields null.
     */
    public final String getRequestId(AdInfo mInfoAd) {
        Intrinsics.checkNotNullParameter(mInfoAd, "");
        String requestId = null;
        try {
            WrapperModel wrapperModel = AdWrapperHolder.getCurrentWrapperModel();
            AdWrapperBase wrapperBase = null;
            if (wrapperModel != null) {
                AdWrapperBase adWrapper = wrapperModel.getWrapper();
                if (adWrapper != null) {
                    AdWrapperBase adWrapperBase = adWrapper;
                    // A non-BaiduAdInfo or a different place id discards the wrapper, so the
                    // request id is never read from an unrelated ad.
                    if (!((mInfoAd instanceof BaiduAdInfo) && Intrinsics.areEqual(adWrapperBase.getSlot().getPlaceId(), ((BaiduAdInfo) mInfoAd).getPlaceId()))) {
                        adWrapperBase = null;
                    }
                    wrapperBase = adWrapperBase;
                }
            }
            if (wrapperBase != null) {
                Object rawAd = wrapperBase.getRawAd();
                if (rawAd != null) {
                    if (rawAd instanceof RewardVideoAd) {
                        requestId = ((RewardVideoAd) rawAd).getAdDataForKey("request_id").toString();
                    }
                }
            }
        } catch (Throwable th) {
        }
        return requestId;
    }

    public final Handler getHandler() {
        return mainHandler;
    }

    public final int getRetryCount() {
        return 3;
    }

    /**
     * firstLoadEnd is passed on unchanged to AdWrapperHolder.initData.
     */
    public final void loadFirstAd(Activity activity, Function0<Unit> firstLoadEnd) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(firstLoadEnd, "firstLoadEnd");
        initAd(activity, firstLoadEnd);
    }
}

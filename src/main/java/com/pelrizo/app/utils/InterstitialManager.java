/*
 * Keeps one interstitial loader for the app and shows at most one interstitial at a time. init
 * stores the activity and builds an InterstitialLoader for the first configured slot id, with a
 * cache count read from remote config. showAd needs a stored activity that is not finishing, the
 * enabled flag and a ready ad; if any is missing it calls endCallback at once. While an ad is
 * showing, enabled is false. InterstitialCallback turns it back on and calls endCallback when the
 * ad closes or reports an error.
 */
package com.pelrizo.app.utils;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.pelrizo.a.analytics.AdClickConfig;
import com.pelrizo.support.ad.base.AdSdk;
import com.pelrizo.support.ad.base.wrapper.InterstitialAdWrapper;
import com.pelrizo.support.ad.base.listener.AdEventListener;
import com.pelrizo.support.ad.business.interstitial.InterstitialLoader;
import com.pelrizo.support.utils.utils.ActivityUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;

@SuppressLint("StaticFieldLeak")
public final class InterstitialManager {

    private static boolean enabled = true;

    /**
     * Held statically, which is why the StaticFieldLeak lint warning is suppressed on the class;
     * only the next init call replaces it.
     */
    private static Activity activity;

    private static InterstitialLoader interstitialAd;

    public static final InterstitialManager INSTANCE;

    static {
        INSTANCE = new InterstitialManager();
    }

    private InterstitialManager() {
    }

    public static final void setEnabled(boolean enabled) {
        InterstitialManager.enabled = enabled;
    }

    public final void release() {
        InterstitialLoader loader = interstitialAd;
        if (loader != null) {
            loader.destroy();
        }
    }

    public final void init(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        InterstitialManager.activity = activity;
        // A null or empty slot list leaves interstitialAd unset, and showAd then just runs
        // endCallback.
        List<String> slotIds = AdSdk.INSTANCE.getConfig().getSlotIds();
        if (slotIds != null) {
            if (slotIds.isEmpty()) {
                slotIds = null;
            }
            if (slotIds != null) {
                interstitialAd = new InterstitialLoader(activity, slotIds.get(0), INSTANCE.getCacheCount(), false);
            }
        }
    }

    /**
     * Reads ad_interstitial_cache_count from remote config. A missing, blank or non-integer value
     * falls back to 2, e.g. "3" gives 3 and "abc" gives 2.
     */
    private int getCacheCount() {
        try {
            String configValue = AdClickConfig.getConfigValue("ad_interstitial_cache_count");
            if (configValue != null) {
                if (!StringsKt.isBlank(configValue)) {
                    return Integer.parseInt(configValue);
                }
            }
        } catch (Throwable th) {
        }
        return 2;
    }

    public final void showAd(boolean checkShowFailEvent, Function0<Unit> endCallback) {
        InterstitialAdWrapper<?, ?> ad;
        Intrinsics.checkNotNullParameter(endCallback, "endCallback");
        Activity activity = InterstitialManager.activity;
        if (activity != null && !ActivityUtils.isFinishing(activity) && enabled) {
            InterstitialLoader loader = interstitialAd;
            if (loader != null && (ad = loader.getAd()) != null) {
                // Disabled before showing, so a second showAd while this ad is up falls through to
                // endCallback instead of showing another.
                setEnabled(false);
                ad.setEventListener(new InterstitialCallback(endCallback, ad));
                ad.show(activity);
                return;
            }
        }
        endCallback.invoke();
    }

    public static final class InterstitialCallback implements AdEventListener {
        final Function0<Unit> endCallback;
        final InterstitialAdWrapper<?, ?> interstitialAd;

        InterstitialCallback(Function0<Unit> endCallback, InterstitialAdWrapper<?, ?> interstitialAd) {
            this.endCallback = endCallback;
            this.interstitialAd = interstitialAd;
        }

        @Override
        public void onLoaded() {
        }

        @Override
        public void onRenderSuccess() {
        }

        @Override
        public void onShow() {
        }

        @Override
        public void onClose() {
            InterstitialManager.setEnabled(true);
            endCallback.invoke();
            // The ad is destroyed only after endCallback has run.
            interstitialAd.destroy();
        }

        @Override
        public void onClick() {

        }

        @Override
        public void onError(int code, String msg) {
            Intrinsics.checkNotNullParameter(msg, "msg");
            // Re-enabling here lets a later showAd try again after a failed show.
            InterstitialManager.setEnabled(true);
            endCallback.invoke();
        }
    }
}

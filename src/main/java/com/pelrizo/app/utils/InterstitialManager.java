package com.pelrizo.app.utils;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.pelrizo.a.analytics.AdClickConfig;
import com.pelrizo.support.ad.base.AdSdk;
import com.pelrizo.support.ad.base.ads.InterstitialAd;
import com.pelrizo.support.ad.base.listener.AdEventListener;
import com.pelrizo.support.ad.business.interstitial.InterstitialLoader;
import com.pelrizo.support.utils.utils.ActivityUtils;

import f.a0.c.a;
import f.g0.f_2;
import f.l;
import f.m;
import f.t;

import java.util.List;

@SuppressLint("StaticFieldLeak")
public final class InterstitialManager {

    private static boolean enabled = true;

    private static Activity activity;

    private static InterstitialLoader interstitialAd;

    public static final InterstitialManager INSTANCE;

    static {
        InterstitialManager cloudMusic = new InterstitialManager();
        INSTANCE = cloudMusic;
    }

    private InterstitialManager() {
    }

    public static final void setEnabled(boolean z) {
        enabled = z;
    }

    public final void release() {
        InterstitialLoader loader = interstitialAd;
        if (loader != null) {
            loader.destroy();
        }
    }

    public final void init(Activity activity) {
        f.a0.d.l.e(activity, "activity");
        InterstitialManager.activity = activity;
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

    private int getCacheCount() {
        try {
            l.a companion = l.b;
            String configValue = AdClickConfig.getConfigValue("ad_interstitial_cache_count");
            t unit;
            if (configValue == null) {
                unit = null;
            } else {
                if (!f_2.m(configValue)) {
                    return Integer.parseInt(configValue);
                }
                unit = t.a;
            }
            l.b(unit);
        } catch (Throwable th) {
            l.a companion = l.b;
            l.b(m.a(th));
        }
        return 2;
    }

    public final void showAd(boolean checkShowFailEvent, a<t> endCallback) {
        InterstitialAd<?, ?> ad;
        f.a0.d.l.e(endCallback, "endCallback");
        Activity activity = InterstitialManager.activity;
        if (activity != null && !ActivityUtils.isFinished(activity) && enabled) {
            InterstitialLoader loader = interstitialAd;
            if (loader != null && (ad = loader.getAd()) != null) {
                setEnabled(false);
                ad.setListener(new InterstitialCallback(endCallback, ad));
                ad.show(activity);
                return;
            }
        }
        endCallback.invoke();
    }

    public static final class InterstitialCallback implements AdEventListener {
        final a<t> endCallback;
        final InterstitialAd<?, ?> interstitialAd;

        InterstitialCallback(a<t> endCallback, InterstitialAd<?, ?> interstitialAd) {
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
            interstitialAd.destroy();
        }

        @Override
        public void onClick() {

        }

        @Override
        public void onError(int code, String msg) {
            f.a0.d.l.e(msg, "msg");
            InterstitialManager.setEnabled(true);
            endCallback.invoke();
        }
    }
}

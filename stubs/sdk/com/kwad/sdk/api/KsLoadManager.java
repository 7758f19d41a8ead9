// Stand-in for the ad SDK (com.kwad.sdk.api): native and splash requests, answered on the main looper
// with one plain "AD" ad per request; position 0 answers no-ad.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class KsLoadManager {
    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;

    KsLoadManager(Context context) {
        this.context = context;
    }

    /** The creative of a position: a block coloured from its id, reading "AD". */
    static TextView creative(Context context, long posId) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF000000 | (Long.hashCode(posId) & 0x7F7F7F));
        return view;
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        MAIN.post(() -> {
            if (scene.getPosId() == 0) {
                listener.onError(40003, "无广告");
            } else {
                List<KsNativeAd> ads = new ArrayList<>();
                ads.add(new KsNativeAd(scene.getPosId()));
                listener.onNativeAdLoad(ads);
            }
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        MAIN.post(() -> {
            if (scene.getPosId() == 0) {
                listener.onError(40003, "无广告");
            } else {
                listener.onSplashScreenAdLoad(new KsSplashScreenAd(scene.getPosId()));
            }
        });
    }
}

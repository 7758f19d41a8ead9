// Stand-in for the ad SDK (com.baidu.mobads.sdk.api): an express interstitial shown as a dialog holding a plain "AD" block.
package com.baidu.mobads.sdk.api;

import android.app.Dialog;
import android.content.Context;

public class ExpressInterstitialAd {
    private final Context context;
    private final String placeId;
    private ExpressInterstitialListener listener;
    private boolean loaded;

    public ExpressInterstitialAd(Context context, String placeId) {
        this.context = context;
        this.placeId = placeId == null ? "" : placeId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public String getBiddingToken() {
        return "bd-" + placeId;
    }

    /** An empty placement id answers no-ad. */
    public void load() {
        ExpressResponse.MAIN.post(() -> {
            if (placeId.isEmpty()) {
                listener.onNoAd(-1, "无广告");
            } else {
                loaded = true;
                listener.onADLoaded();
                listener.onAdCacheSuccess();
            }
        });
    }

    public void loadBiddingAd(String token) {
        if (token == null || token.isEmpty()) {
            ExpressResponse.MAIN.post(() -> listener.onAdFailed(-2, "竞价token为空"));
        } else {
            load();
        }
    }

    /** Shows the loaded ad over the context's activity; closing the dialog closes the ad. */
    public void show() {
        if (!loaded) {
            ExpressResponse.MAIN.post(() -> listener.onADExposureFailed());
            return;
        }
        Dialog dialog = new Dialog(context);
        dialog.setContentView(ExpressResponse.creative(context, placeId));
        dialog.findViewById(android.R.id.content).setOnClickListener(v -> listener.onAdClick());
        dialog.setOnDismissListener(d -> listener.onAdClose());
        dialog.show();
        ExpressResponse.MAIN.post(() -> listener.onADExposed());
    }
}

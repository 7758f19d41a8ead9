// Stand-in for the ad SDK (com.baidu.mobads.sdk.api): a reward video shown as a dialog holding a plain "AD" block.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class RewardVideoAd {
    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onAdFailed(int code, String msg);

        void onAdShow();

        void onAdClick();

        void onAdClose();
    }

    private final String placeId;
    private final RewardVideoAdListener listener;
    private String requestId;

    public RewardVideoAd(Context context, String placeId, RewardVideoAdListener listener) {
        this.placeId = placeId == null ? "" : placeId;
        this.listener = listener;
    }

    /** An empty placement id answers no-ad; each fill gets its own request id. */
    public void load() {
        ExpressResponse.MAIN.post(() -> {
            if (placeId.isEmpty()) {
                listener.onAdFailed(-1, "无广告");
            } else {
                requestId = placeId + "-" + System.currentTimeMillis();
                listener.onAdLoaded();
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

    /** "request_id" and "video_url" of the current fill; no material is cached on this device. */
    public Object getAdDataForKey(String key) {
        if (requestId == null) return null;
        if ("request_id".equals(key)) return requestId;
        if ("video_url".equals(key)) return "https://ad.example/video/" + placeId + ".mp4";
        return null;
    }

    public void show(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(ExpressResponse.creative(activity, placeId));
        dialog.findViewById(android.R.id.content).setOnClickListener(v -> listener.onAdClick());
        dialog.setOnDismissListener(d -> listener.onAdClose());
        dialog.show();
        ExpressResponse.MAIN.post(listener::onAdShow);
    }
}

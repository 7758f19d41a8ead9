// Stand-in for the ad SDK (com.baidu.mobads.sdk.api): info-feed requests of one placement, each answered with one plain "AD" response.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {
    public interface ExpressAdListener {
        void onNativeLoad(List<? extends ExpressResponse> responses);

        void onNoAd(int code, String msg, ExpressResponse response);

        void onNativeFail(int code, String msg, ExpressResponse response);

        void onLpClosed();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    private final Context context;
    private final String placeId;

    public BaiduNativeManager(Context context, String placeId) {
        this.context = context;
        this.placeId = placeId == null ? "" : placeId;
    }

    public String getBiddingToken() {
        return "bd-" + placeId;
    }

    /** An empty placement id answers no-ad. */
    public void loadExpressAd(ExpressAdListener listener) {
        ExpressResponse.MAIN.post(() -> {
            if (placeId.isEmpty()) {
                listener.onNoAd(-1, "无广告", null);
            } else {
                listener.onNativeLoad(Collections.singletonList(new ExpressResponse(context, placeId)));
            }
        });
    }

    /** A bid without a token fails like a request without a placement. */
    public void loadBiddingAd(String token, ExpressAdListener listener) {
        if (token == null || token.isEmpty()) {
            ExpressResponse.MAIN.post(() -> listener.onNativeFail(-2, "竞价token为空", null));
        } else {
            loadExpressAd(listener);
        }
    }
}

// Stand-in for the ad SDK (com.baidu.mobads.sdk.api): a reward video shown as a dialog holding a plain "AD" block.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class RewardVideoAd {
    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onAdFailed(int code, String msg);

        void onAdShow();

        void onAdClick();

        void onAdClose();
    }

    private final Context context;
    private final String placeId;
    private final RewardVideoAdListener listener;
    private String requestId;
    private File coverFile;
    private File videoFile;

    public RewardVideoAd(Context context, String placeId, RewardVideoAdListener listener) {
        this.context = context;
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
                cacheMaterial();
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

    /** Writes the fill's material to the app's cache folder: a cover in the creative's colour and a small video file. */
    private void cacheMaterial() {
        File dir = context.getCacheDir();
        coverFile = new File(dir, requestId + ".png");
        videoFile = new File(dir, requestId + ".mp4");
        Bitmap cover = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        cover.eraseColor(ExpressResponse.colour(placeId));
        try (FileOutputStream thumb = new FileOutputStream(coverFile); FileOutputStream video = new FileOutputStream(videoFile)) {
            cover.compress(Bitmap.CompressFormat.PNG, 100, thumb);
            video.write(("AD " + requestId).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            coverFile = null;
            videoFile = null;
        }
    }

    /** "request_id", "video_url" and the cached "cover_file" and "video_file" paths of the current fill. */
    public Object getAdDataForKey(String key) {
        if (requestId == null) return null;
        if ("request_id".equals(key)) return requestId;
        if ("video_url".equals(key)) return "https://ad.example/video/" + placeId + ".mp4";
        if ("cover_file".equals(key)) return coverFile == null ? null : coverFile.getPath();
        if ("video_file".equals(key)) return videoFile == null ? null : videoFile.getPath();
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

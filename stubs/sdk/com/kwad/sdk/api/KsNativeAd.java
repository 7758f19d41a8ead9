// Stand-in for the ad SDK (com.kwad.sdk.api): a served native ad, a video (odd position ids) whose player is a
// plain "AD" block, or an image (even ids) described as "AD <id>".
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public final class KsNativeAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }

    private final long posId;

    KsNativeAd(long posId) {
        this.posId = posId;
    }

    /** The eCPM offered for the position, derived from its id. */
    public int getECPM() {
        return (int) (Math.abs(posId) % 1000) + 1;
    }

    /** 1: video, 2: image. */
    public int getMaterialType() {
        return posId % 2 == 0 ? 2 : 1;
    }

    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        return KsLoadManager.creative(context, posId);
    }

    public List<KsImage> getImageList() {
        return Collections.singletonList(new KsImage(getVideoWidth(), getVideoHeight(), null));
    }

    /** No source logo is served. */
    public String getAdSourceLogoUrl(int type) {
        // Always null here; the real SDK gives the served logo's url.
        return null;
    }

    public String getAdDescription() {
        return "AD " + posId;
    }

    public int getVideoWidth() {
        // Fixed at 1280 by 720 here for every position; the real ad reports its video's size.
        return 1280;
    }

    public int getVideoHeight() {
        return 720;
    }

    /** Clicks on the views are ad clicks; the container's attachment is the show. */
    public void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        if (container.isAttachedToWindow()) {
            KsLoadManager.MAIN.post(() -> listener.onAdShow(this));
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShow(KsNativeAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
            }
        });
    }
}

// Stand-in for the ad SDK (com.baidu.mobads.sdk.api): a served info-feed ad whose creative is a solid block with the word "AD".
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class ExpressResponse {
    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String msg, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final TextView view;
    private ExpressInteractionListener listener;

    ExpressResponse(Context context, String placeId) {
        view = creative(context, placeId);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClick();
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onAdExposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
            }
        });
    }

    /** The creative of a placement: a block coloured from the placement id, reading "AD". */
    static TextView creative(Context context, String placeId) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(colour(placeId));
        view.setContentDescription(placeId);
        return view;
    }

    /** The solid colour of a placement's creative, from its id. */
    static int colour(String placeId) {
        return 0xFF000000 | (placeId.hashCode() & 0x7F7F7F);
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        MAIN.post(() -> {
            // Always reports a size of 0 by 0, where the real SDK reports the rendered view's
            // size.
            if (listener != null) listener.onAdRenderSuccess(view, 0, 0);
        });
    }
}

// Stand-in for the ad SDK (com.qq.e): a served native express ad, a solid block with the word "AD".
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeExpressADView extends FrameLayout {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, String posId, int width, int height, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        TextView creative = new TextView(context);
        creative.setText("AD");
        creative.setGravity(Gravity.CENTER);
        creative.setTextColor(Color.WHITE);
        creative.setBackgroundColor(0xFF000000 | (posId.hashCode() & 0x7F7F7F));
        addView(creative, new LayoutParams(width, height));
        setOnClickListener(v -> listener.onADClicked(this));
    }

    public void render() {
        MAIN.post(() -> listener.onRenderSuccess(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onADExposure(this);
    }

    public void destroy() {
        removeAllViews();
        listener.onADClosed(this);
    }
}

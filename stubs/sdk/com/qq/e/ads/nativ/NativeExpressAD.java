// Stand-in for the ad SDK (com.qq.e): native express requests of one position, answered with plain "AD" views.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    public interface NativeExpressADListener {
        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADLoaded(List<NativeExpressADView> views);

        void onNoAD(AdError error);
    }

    private final Context context;
    private final int width;
    private final int height;
    private final String posId;
    private final NativeExpressADListener listener;

    /** token: the token of a won bid, or null for a plain request. */
    public NativeExpressAD(Context context, int width, int height, String posId, NativeExpressADListener listener, String token) {
        // The token is ignored here, so a bidding load serves the same ads as a plain one.
        this.context = context;
        this.width = width;
        this.height = height;
        this.posId = posId == null ? "" : posId;
        this.listener = listener;
    }

    /** An empty position id, or a call before the SDK's init, answers no-ad. */
    public void loadAD(int count) {
        NativeExpressADView.MAIN.post(() -> {
            if (posId.isEmpty() || !GDTAdSdk.isInitialized()) {
                listener.onNoAD(new AdError(5004, "没有广告"));
                return;
            }
            List<NativeExpressADView> views = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                views.add(new NativeExpressADView(context, posId, width, height, listener));
            }
            listener.onADLoaded(views);
        });
    }
}

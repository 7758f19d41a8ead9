package com.pelrizo.support.utils.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

/**
 * 描述： dp 与 px 换算, 广告宽度
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dp2px(Context context, int dp) {
        // The value is rounded, not truncated. For example, 3 dp at density 1.5 is 4.5, which
        // gives 5 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * dp to px by the system density, for callers without a Context.
     */
    public static int dp(float dp) {
        // This uses the system resources' density, not an activity's.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    private static int px2dp(Context context, int px) {
        // For example, 1080 px at density 3 gives 360 dp.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    /**
     * An ad's width in px from its width in dp.
     */
    public static int scaleWidth(Context context, int widthDp) {
        return dp2px(context, widthDp);
    }

    /**
     * An ad's width in dp from a width in px (the screen's), for SDKs that size ads in dp.
     */
    public static int fitWidth(Context context, int widthPx) {
        return px2dp(context, widthPx);
    }

    /**
     * The width in dp an info-feed ad takes on this activity, from the screen width in px.
     */
    public static int calcAdWidth(Activity activity, int widthPx) {
        return px2dp(activity, widthPx);
    }
}

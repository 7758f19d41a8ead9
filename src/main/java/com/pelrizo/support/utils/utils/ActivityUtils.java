package com.pelrizo.support.utils.utils;

import android.app.Activity;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /**
     * True when there is no activity or it is finishing or destroyed, so nothing may be shown on it.
     */
    public static boolean isFinishing(Activity activity) {
        // isDestroyed also covers an activity that is already torn down but does not report
        // finishing.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}

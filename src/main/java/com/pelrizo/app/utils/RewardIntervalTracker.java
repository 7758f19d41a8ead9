/*
 * Reports how long after construction a reward ad was shown, clicked and completed, as a coarse
 * time bucket under the show_reward_interval event. Each report method fires at most once per
 * tracker instance, measured from the creation time. Companion offers the same bucketing for any
 * start time.
 */
package com.pelrizo.app.utils;

import com.pelrizo.app.CustomApplication;
import com.pelrizo.a.analytics.EventTracker;

public final class RewardIntervalTracker {
    public static final Companion Companion = new Companion();

    private final long startTime = System.currentTimeMillis();
    private boolean completeReported;
    private boolean clickReported;
    private boolean showReported;

    /**
     * Buckets elapsed seconds: 0–1 gives 1, (1,2] gives 2, (2,4] gives 3, (4,10] gives 4, and
     * anything above 10 or negative gives 5; for example 3.5 s gives 3.
     */
    private final int bucketOf(float time) {
        if (time >= 0 && time <= 1) return 1;
        if (time > 1 && time <= 2) return 2;
        if (time > 2 && time <= 4) return 3;
        if (time > 4 && time <= 10) return 4;
        return 5;
    }

    private final int elapsedLevel(long startTime) {
        // Dividing by 1000f keeps the fraction of a second, e.g. 1500 ms is 1.5 s and bucket 2.
        return bucketOf((System.currentTimeMillis() - startTime) / 1000f);
    }

    public final void reportComplete() {
        if (completeReported) return;
        completeReported = true;
        int level = elapsedLevel(startTime);
        // All three report methods send the same event name with only the bucket as the value.
        EventTracker.trackEvent(
                CustomApplication.Companion.getApp(),
                "show_reward_interval",
                "" + level
        );
    }

    public final void reportClick() {
        if (clickReported) return;
        clickReported = true;
        int level = elapsedLevel(startTime);
        EventTracker.trackEvent(
                CustomApplication.Companion.getApp(),
                "show_reward_interval",
                "" + level
        );
    }

    public final void reportShow() {
        if (showReported) return;
        showReported = true;
        int level = elapsedLevel(startTime);
        EventTracker.trackEvent(
                CustomApplication.Companion.getApp(),
                "show_reward_interval",
                "" + level
        );
    }

    public static final class Companion {

        private Companion() {
        }

        public final int elapsedLevel(long startTime) {
            return bucketOf((System.currentTimeMillis() - startTime) / 1000f);
        }

        private final int bucketOf(float time) {
            if (time >= 0 && time <= 1) return 1;
            if (time > 1 && time <= 2) return 2;
            if (time > 2 && time <= 4) return 3;
            if (time > 4 && time <= 10) return 4;
            return 5;
        }
    }
}

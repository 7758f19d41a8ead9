/*
 * Keeps a pool of up to count interstitial ad wrappers for one ad key, tied to one Activity. fill
 * starts one ActivityAdLoader for each missing slot, and each loader reports back through its own
 * AddCallback. That callback lowers the shared pending counter and adds any wrapper it gets to the
 * list. Callers take wrappers from getWrappers and hand each one back through remove, which starts
 * a refill.
 */
package com.pelrizo.support.ad.business.pool;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.pelrizo.support.ad.base.wrapper.InterstitialAdWrapper;
import com.pelrizo.support.ad.business.ActivityAdLoader;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class ActivityAdPool {

    @NotNull
    private final String adKey;

    @NotNull
    private List<InterstitialAdWrapper<?, ?>> wrappers = new ArrayList<>();

    @NotNull
    private final Activity context;

    /**
     * Target pool size; a load is started only while held plus pending wrappers stay below it.
     */
    private final int count;

    // Loads started and not yet returned.
    private int pending;

    /**
     * When isAutoLoadAd is false, nothing loads until a caller invokes fill.
     */
    public ActivityAdPool(@NotNull Activity context, @NotNull String adKey, int count, boolean isAutoLoadAd) {
        this.context = context;
        this.adKey = adKey;
        this.count = count;
        if (isAutoLoadAd) {
            fill();
        }
    }

    public final void fill() {
        // Pending loads are counted, so calling fill twice before results arrive does not
        // overfill the pool.
        int need = count - wrappers.size() - pending;
        if (need > 0) {
            int i = 1;
            // The loop runs need times; for example, count 3 with 1 held and 1 pending gives need
            // 1, so one loader is started.
            if (1 <= need) {
                do {
                    int i2 = i;
                    i = i + 1;
                    ActivityAdLoader loader = new ActivityAdLoader(context);
                    loader.init();
                    pending++;
                    // Each load gets a fresh callback, and every callback writes to this pool's
                    // wrappers and pending fields.
                    loader.load(adKey, new AddCallback());
                    if (i2 == need) {
                        return;
                    }
                } while (true);
            }
        }
    }

    /**
     * A wrapper that is not in the pool is ignored and starts no load.
     */
    public final void remove(@NotNull InterstitialAdWrapper<?, ?> adWrapper) {
        if (wrappers.contains(adWrapper)) {
            wrappers.remove(adWrapper);
            fill();
        }
    }

    @NotNull
    public final List<InterstitialAdWrapper<?, ?>> getWrappers() {
        // Returns the live list, so entries that callers add or drop change what the next fill
        // computes.
        return wrappers;
    }

    @NotNull
    public final Activity getContext() {
        return context;
    }

    private final class AddCallback extends Lambda<Unit> implements Function1<InterstitialAdWrapper<?, ?>, Unit> {
        AddCallback() {
            super(1);
        }

        @Override
        public Unit invoke(InterstitialAdWrapper<?, ?> adWrapper) {
            invoke2(adWrapper);
            return Unit.INSTANCE;
        }

        /**
         * Pending drops on every callback, but a null wrapper adds nothing, so a failed load
         * leaves its slot empty until fill runs again.
         */
        public final void invoke2(@Nullable InterstitialAdWrapper<?, ?> adWrapper) {
            ActivityAdPool.this.pending--;
            if (adWrapper != null) {
                ActivityAdPool.this.getWrappers().add(adWrapper);
            }
        }
    }
}

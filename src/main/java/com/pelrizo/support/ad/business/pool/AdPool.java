/*
 * Keeps a pool of up to count sized ad wrappers for one ad key. fill starts one AdLoader, built
 * with the pool's AdSize and Context, for each slot that is neither held nor pending. Each
 * loader's WrapperAddCallback lowers the shared pending counter and appends a non-null wrapper to
 * the list. remove drops a held wrapper and calls fill, so taking an ad out starts loading its
 * replacement. The second constructor fills in defaults when a bit in the mask is set and then
 * forwards to the main constructor.
 */
package com.pelrizo.support.ad.business.pool;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import com.pelrizo.support.ad.base.wrapper.AdWrapper;
import com.pelrizo.support.ad.base.wrapper.size.AdSize;
import com.pelrizo.support.ad.business.AdLoader;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class AdPool {

    @NotNull
    private final String adKey;

    @NotNull
    private List<AdWrapper<?, ?>> wrappers = new ArrayList<>();

    @NotNull
    private final AdSize adSize;

    @NotNull
    private final Context context;

    /**
     * Target pool size; fill tops the pool up to this value and starts no loads beyond it.
     */
    private final int count;

    // Loads started and not yet returned.
    private int pending;

    /**
     * With isAutoLoadAd false, the pool stays empty until fill is called.
     */
    public AdPool(@NotNull Context context, @NotNull String adKey, @NotNull AdSize adSize, int count, boolean isAutoLoadAd) {
        this.context = context;
        this.adKey = adKey;
        this.adSize = adSize;
        this.count = count;
        if (isAutoLoadAd) {
            fill();
        }
    }

    // Bits in mask select defaults: 8 -> count of 1, 16 -> auto load on.
    public AdPool(Context context, String adKey, AdSize adSize, int count, boolean isAutoLoadAd, int mask, DefaultConstructorMarker marker) {
        // Bit 16 forces auto load on whatever isAutoLoadAd says, so a caller using defaults always
        // starts loading at once.
        this(context, adKey, adSize, (mask & 8) != 0 ? 1 : count, (mask & 16) != 0 || isAutoLoadAd);
    }

    public final void fill() {
        // Loads still pending count as filled, so a second fill before callbacks return starts
        // only what is still missing.
        int need = count - wrappers.size() - pending;
        if (need > 0) {
            int i = 1;
            if (1 <= need) {
                do {
                    int i2 = i;
                    // The loop runs exactly need times, for example count 3 with 1 held gives 2
                    // loaders.
                    i = i + 1;
                    AdLoader loader = new AdLoader(adSize, context);
                    loader.init();
                    pending++;
                    // Pending is raised before load is called, so a callback that runs during load
                    // still finds a counted load to subtract.
                    loader.load(adKey, new WrapperAddCallback());
                    if (i2 == need) {
                        return;
                    }
                } while (true);
            }
        }
    }

    public final void remove(@NotNull AdWrapper<?, ?> adWrapper) {
        // Only wrappers held by this pool cause a refill; an unknown wrapper is ignored.
        if (wrappers.contains(adWrapper)) {
            wrappers.remove(adWrapper);
            fill();
        }
    }

    @NotNull
    public final List<AdWrapper<?, ?>> getWrappers() {
        // The live list is returned, so direct changes by callers affect the next need count.
        return wrappers;
    }

    @NotNull
    public final Context getContext() {
        return context;
    }

    private final class WrapperAddCallback extends Lambda<Unit> implements Function1<AdWrapper<?, ?>, Unit> {
        WrapperAddCallback() {
            super(1);
        }

        @Override
        public Unit invoke(AdWrapper<?, ?> adWrapper) {
            invoke2(adWrapper);
            return Unit.INSTANCE;
        }

        /**
         * A null wrapper marks a failed load: the pending slot is released but nothing is added,
         * and no retry happens until fill is called again.
         */
        public final void invoke2(@Nullable AdWrapper<?, ?> adWrapper) {
            AdPool.this.pending--;
            if (adWrapper != null) {
                AdPool.this.getWrappers().add(adWrapper);
            }
        }
    }
}

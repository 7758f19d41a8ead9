package com.pelrizo.support.ad.business.pool;

import android.content.Context;

import com.pelrizo.support.ad.base.price.PriceEvaluator;
import com.pelrizo.support.ad.base.wrapper.AdWrapper;
import com.pelrizo.support.ad.base.wrapper.BannerAdWrapper;
import com.pelrizo.support.ad.base.wrapper.size.AdSize;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;

/** Keeps count banners of an ad key loaded and hands out the best-priced one. */
public final class BannerAdHelper {
    private final AdPool pool;

    public BannerAdHelper(Context context, String adKey, AdSize adSize, int count, boolean isAutoLoadAd) {
        this.pool = new AdPool(context, adKey, adSize, count, isAutoLoadAd);
    }

    // Bit 16 of mask selects the default of isAutoLoadAd: on.
    public BannerAdHelper(Context context, String adKey, AdSize adSize, int count, boolean isAutoLoadAd, int mask, DefaultConstructorMarker marker) {
        // Example: mask 16 with isAutoLoadAd false still gives true; mask 0 keeps the passed
        // value.
        this(context, adKey, adSize, count, (mask & 16) != 0 || isAutoLoadAd);
    }

    /** The valid banner of highest price, taken out of the pool (which refills), or null. */
    public BannerAdWrapper getWrapper() {
        AdWrapper<?, ?> best = null;
        // Iterates a copy, because pool.remove changes the pool's list during the loop.
        for (AdWrapper<?, ?> wrapper : new ArrayList<>(pool.getWrappers())) {
            if (!wrapper.isValid()) {
                pool.remove(wrapper);
            } else if (best == null || PriceEvaluator.INSTANCE.evaluate(wrapper.getSlot().getPrice()) > PriceEvaluator.INSTANCE.evaluate(best.getSlot().getPrice())) {
                best = wrapper;
            }
        }
        if (best != null) {
            // Removed only after the scan, so the pool refills only for a banner actually handed
            // out.
            pool.remove(best);
        }
        return best;
    }
}

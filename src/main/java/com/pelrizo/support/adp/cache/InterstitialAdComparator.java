/*
 * Sorts interstitial wrappers so the ad whose slot price PriceEvaluator values highest comes
 * first. Each argument is cast to InterstitialAdWrapper.
 */
package com.pelrizo.support.adp.cache;

import com.pelrizo.support.ad.base.price.PriceEvaluator;
import com.pelrizo.support.ad.base.wrapper.InterstitialAdWrapper;

import java.util.Comparator;

public final class InterstitialAdComparator<T> implements Comparator<T > {
    @Override
    public final int compare(T a, T b) {
        // b's value is passed first: a=8, b=6 gives compareValues(6, 8) < 0, so a precedes b.
        // compareValues places null values last here.
        return kotlin.comparisons.ComparisonsKt.compareValues(
                PriceEvaluator.INSTANCE.evaluate(((InterstitialAdWrapper<?,?>)b).getSlot().getPrice()),
                PriceEvaluator.INSTANCE.evaluate(((InterstitialAdWrapper<?,?>)a).getSlot().getPrice())
        );
    }
}

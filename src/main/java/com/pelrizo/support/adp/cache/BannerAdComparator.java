/*
 * Orders ad wrappers from the highest to the lowest PriceEvaluator value of their slot price. Both
 * arguments are cast to AdWrapper.
 */
package com.pelrizo.support.adp.cache;

import com.pelrizo.support.ad.base.price.PriceEvaluator;
import com.pelrizo.support.ad.base.wrapper.AdWrapper;

import java.util.Comparator;

public final class BannerAdComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        // The arguments are swapped: a=5, b=3 gives compareValues(3, 5) < 0, so a sorts first.
        // Under compareValues, null values sort last.
        return kotlin.comparisons.ComparisonsKt.compareValues(
                PriceEvaluator.INSTANCE.evaluate(((AdWrapper<?, ?>) b).getSlot().getPrice()),
                PriceEvaluator.INSTANCE.evaluate(((AdWrapper<?, ?>) a).getSlot().getPrice())
        );
    }
}

/*
 * Produces the price text for the current top ad, clamped to a configured range. getPriceText
 * resolves a price and caches it. When the top wrapper has no usable price string, the last cached
 * value is used, or the configured default if nothing is cached yet. Min, max and default each
 * come from remote config, with fallbacks of 50, 1000 and 100.
 */
package com.pelrizo.app.utils;

import com.pelrizo.a.analytics.AdClickConfig;
import com.pelrizo.support.ad.base.AdInfo;
import com.pelrizo.support.ad.base.price.PriceEvaluator;
import com.pelrizo.support.adp.holder.AdWrapperHolder;

import kotlin.text.StringsKt;

public final class PriceResolver {
    private static Float cachedPrice;

    public static final PriceResolver INSTANCE = new PriceResolver();

    private PriceResolver() {
    }

    private final float resolvePrice() {
        AdInfo adInfo = AdWrapperHolder.INSTANCE.getTopWrapperAdInfo();
        if (adInfo != null) {
            String price = adInfo.getPrice();
            if (price != null) {
                String value = StringsKt.isBlank(price) ? null : price;
                if (value != null) {
                    float v = PriceEvaluator.INSTANCE.parsePrice(value);
                    // Clamp: with bounds 50 and 1000, a parsed 30 gives 50, 1500 gives 1000 and
                    // 300 stays 300.
                    if (v <= getMinPrice()) {
                        return getMinPrice();
                    } else if (v >= getMaxPrice()) {
                        return getMaxPrice();
                    }
                    return v;
                }
            }
        }
        // The cached value is not clamped again; it is itself an earlier result of this method.
        Number num = cachedPrice;
        return num == null ? getDefaultPrice() : num.floatValue();
    }

    private final float getDefaultPrice() {
        try {
            String configValue = AdClickConfig.getConfigValue("vo_pce_default_res");
            if (configValue != null) {
                String value = StringsKt.isBlank(configValue) ? null : configValue;
                if (value != null) {
                    return Float.parseFloat(value);
                }
            }
        } catch (Throwable th) {
        }
        // Used when the config is missing, blank or not a float.
        return 100;
    }

    private final float getMaxPrice() {
        try {
            String configValue = AdClickConfig.getConfigValue("");
            if (configValue != null) {
                String value = StringsKt.isBlank(configValue) ? null : configValue;
                if (value != null) {
                    return Float.parseFloat(value);
                }
            }
        } catch (Throwable th) {
        }
        // Used when the config value is missing, blank or not a float.
        return 1000;
    }

    private final float getMinPrice() {
        try {
            String configValue = AdClickConfig.getConfigValue("");
            if (configValue != null) {
                String value = StringsKt.isBlank(configValue) ? null : configValue;
                if (value != null) {
                    return Float.parseFloat(value);
                }
            }
        } catch (Throwable th) {
        }
        // Used when the config value is missing, blank or not a float.
        return 50;
    }

    public final String getPriceText() {
        float price = resolvePrice();
        // Cached so a later call with no priced top ad repeats this price instead of falling to
        // the default.
        cachedPrice = price;
        return String.valueOf(price);
    }
}

package com.pelrizo.app.utils;

import com.pelrizo.a.analytics.AdClickConfig;
import com.pelrizo.support.ad.base.AdInfo;
import com.pelrizo.support.ad.base.price.PriceEvaluator;
import com.pelrizo.support.adp.holder.AdWrapperHolder;

import f.g0.f_2;
import f.l;
import f.m;

public final class PriceResolver {
    private static Float cachedPrice;

    public static final PriceResolver INSTANCE = new PriceResolver();

    private PriceResolver() {
    }

    private final float resolvePrice() {
        AdInfo price = AdWrapperHolder.INSTANCE.getTopWrapperAdInfo();
        if (price != null) {
            String price1 = price.getPrice();
            if (price1 != null) {
                String price2 = f_2.m(price1) ? null : price1;
                if (price2 != null) {
                    float v = PriceEvaluator.INSTANCE.parsePrice(price2);
                    if (v <= getMinPrice()) {
                        return getMinPrice();
                    } else if (v >= getMaxPrice()) {
                        return getMaxPrice();
                    }
                    return v;
                }
            }
        }
        Number num = cachedPrice;
        return num == null ? getDefaultPrice() : num.floatValue();
    }

    private final float getDefaultPrice() {
        try {
            l.a companion = l.b;
            String configValue = AdClickConfig.getConfigValue("vo_pce_default_res");
            if (configValue != null) {
                String value = f_2.m(configValue) ? null : configValue;
                if (value != null) {
                    return Float.parseFloat(value);
                }
            }
            l.b(null);
        } catch (Throwable th) {
            l.a companion = l.b;
            l.b(m.a(th));
        }
        return 100;
    }

    private final float getMaxPrice() {
        try {
            l.a companion = l.b;
            String configValue = AdClickConfig.getConfigValue("");
            if (configValue != null) {
                String value = f_2.m(configValue) ? null : configValue;
                if (value != null) {
                    return Float.parseFloat(value);
                }
            }
            l.b(null);
        } catch (Throwable th) {
            l.a companion = l.b;
            l.b(m.a(th));
        }
        return 1000;
    }

    private final float getMinPrice() {
        try {
            l.a companion = l.b;
            String configValue = AdClickConfig.getConfigValue("");
            if (configValue != null) {
                String value = f_2.m(configValue) ? null : configValue;
                if (value != null) {
                    return Float.parseFloat(value);
                }
            }
            l.b(null);
        } catch (Throwable th) {
            l.a companion = l.b;
            l.b(m.a(th));
        }
        return 50;
    }

    public final String getPriceText() {
        float price = resolvePrice();
        cachedPrice = price;
        return String.valueOf(price);
    }
}

/*
 * Holder whose context argument is only null-checked; init does nothing, and release clears the
 * single AdInfo field.
 */
package com.pelrizo.app.utils;

import android.content.Context;

import com.pelrizo.support.ad.base.AdInfo;

import kotlin.jvm.internal.Intrinsics;

public final class AdHolder {
    private AdInfo adWrapper;

    public AdHolder(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final void init() {
    }

    public final void release() {
        this.adWrapper = null;
    }
}

package com.pelrizo.app.utils;

import android.content.Context;

import com.pelrizo.support.ad.base.AdInfo;

import f.a0.d.l;

public final class AdHolder {
    private AdInfo adWrapper;

    public AdHolder(Context context) {
        l.e(context, "context");
    }

    public final void init() {
    }

    public final void release() {
        AdInfo mAdSplashWrapper = this.adWrapper;
        this.adWrapper = null;
    }
}

package com.pelrizo.support.ad.base.log;

import android.content.Context;

import com.pelrizo.support.utils.utils.LogUtils;

/** The ad layer's event log: each line is tagged and prefixed with the host's package. */
public final class AdLog {
    private AdLog() {
    }

    public static void log(Context context, String tag, String message) {
        // context must not be null, since its package name is read for every line.
        LogUtils.d(tag, context.getPackageName() + ": " + message);
    }
}

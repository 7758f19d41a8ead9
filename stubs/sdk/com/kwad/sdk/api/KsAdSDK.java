// Stand-in for the ad SDK (com.kwad.sdk.api): init, and the load manager once initialised.
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    private static KsLoadManager loadManager;

    private KsAdSDK() {
    }

    /** An empty app id leaves the SDK uninitialised. */
    public static void init(Context context, String appId) {
        if (appId != null && !appId.isEmpty()) {
            loadManager = new KsLoadManager(context);
        }
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}

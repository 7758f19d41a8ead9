// Stand-in for the ad SDK (com.qq.e): init and the install/open reminder. Apps downloaded through ads
// are not tracked here, so a run names the pending one with the system property "gdt.pending.app"
// ("install" or "open"); otherwise there is nothing to remind of.
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
    private static String appId;

    private GDTAdSdk() {
    }

    public static void init(Context context, String id) {
        appId = id;
    }

    public static boolean isInitialized() {
        return appId != null && !appId.isEmpty();
    }

    public static IGDTAdManager getGDTAdManger() {
        // No dialog appears and the listener is never called here.
        return listener -> {
            String pending = System.getProperty("gdt.pending.app", "");
            return "install".equals(pending) ? 1 : "open".equals(pending) ? 2 : 0;
        };
    }
}

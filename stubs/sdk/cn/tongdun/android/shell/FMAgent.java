// Stand-in for the device-fingerprint SDK: the blackbox is computed here from the device's own
// ids (ANDROID_ID, build fingerprint, package name) and the partner code, with no service behind it.
// A run sets the system property "tongdun.offline" to "true" for an SDK that never answers init.
package cn.tongdun.android.shell;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;

import cn.tongdun.android.shell.inter.FMCallback;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class FMAgent {
    private static volatile String partner = "";

    private FMAgent() {
    }

    public static final class Builder {
        String partner = "";
        FMCallback callback;

        public Builder production(boolean production) {
            return this;
        }

        public Builder partner(String partner) {
            this.partner = partner == null ? "" : partner;
            return this;
        }

        public Builder callback(FMCallback callback) {
            this.callback = callback;
            return this;
        }
    }

    /** Remembers the partner and hands the blackbox to the builder's callback on the main looper. */
    public static void init(Context context, Builder builder) {
        partner = builder.partner;
        String blackbox = onEvent(context);
        FMCallback callback = builder.callback;
        if (callback != null && !Boolean.getBoolean("tongdun.offline")) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onEvent(blackbox));
        }
    }

    /** The blackbox for this device and partner: base64 of a SHA-256 over the device's ids. */
    public static String onEvent(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String source = partner + "|" + androidId + "|" + Build.FINGERPRINT + "|" + context.getPackageName();
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(source.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}

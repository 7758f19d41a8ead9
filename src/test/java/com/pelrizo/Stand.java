package com.pelrizo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelrizo.a.activity.MainActivity;

import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/** Test helper: the stand-in API server for the whole run, and waiting on the main looper. */
public final class Stand {
    private static ApiServer server;

    private Stand() {
    }

    /** Starts the server once and points api.base.url and webhook.url at it; call before the app starts. */
    public static synchronized ApiServer server() {
        // Only the first call starts a server, and every later call returns the same one.
        if (server == null) {
            try {
                // Port 0 lets the system pick a free port.
                server = ApiServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            // This must be set before the app makes its first service, because DataRequestFactory
            // reads it on each create.
            System.setProperty("api.base.url", server.baseUrl());
            System.setProperty("webhook.url", server.baseUrl() + "webhook/send");
        }
        return server;
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Idling runs posted main-looper work, such as the Retrofit callbacks
            // DataRequestFactory posts there.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                // The sleep gives network threads time to answer before the next pass.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // A last check after the deadline, so a condition met at the very end still counts.
        return condition.getAsBoolean();
    }

    /** Makes a bridge call and returns the page's answer to its request id (the JSON). */
    public static String answer(MainActivity activity, int id, Runnable call) {
        call.run();
        String prefix = "jsBridgeCallback(" + id + ", ";
        await(() -> String.valueOf(shadowOf(activity.getWebView()).getLastEvaluatedJavascript()).contains(prefix));
        String js = shadowOf(activity.getWebView()).getLastEvaluatedJavascript();
        // This strips the prefix and the closing ")". For example, jsBridgeCallback(3, {"a":1})
        // gives {"a":1}.
        return js.substring(js.indexOf(prefix) + prefix.length(), js.length() - 1);
    }
}

/*
 * Checks that starting the main activity loads the home page, fetches the third-party keys and
 * reports one app start. The app/start count is taken before the start and compared afterwards,
 * because the server is shared by every test in the run.
 */
package com.pelrizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelrizo.a.activity.MainActivity;
import com.pelrizo.app.AppConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @BeforeClass
    public static void server() {
        Stand.server();
    }

    @Test
    public void startRunsStartupWorkAndReportsStart() {
        ApiServer server = Stand.server();
        int starts = server.requests("app/start").size();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("https://h5.app.example/index.html", shadowOf(activity.getWebView()).getLastLoadedUrl());
        // startup work: the third-party keys are loaded from "app/tpk"
        assertTrue(Stand.await(() -> "td-stand-in".equals(AppConfig.INSTANCE.getPartnerId())));
        // no OAID here: the start is reported after three seconds, once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(Stand.await(() -> server.requests("app/start").size() > starts));
        // Three more seconds with no new request show that the start is reported only once, not
        // repeated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(starts + 1, server.requests("app/start").size());
    }
}

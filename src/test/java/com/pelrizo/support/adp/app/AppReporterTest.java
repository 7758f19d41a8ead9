/*
 * Checks when AppReporter sends its reports to the server from Stand.server(): a force report on a
 * return to the foreground, a start report gated on an OAID read from Settings.Global, and a page
 * value sent once per process. The server is shared across tests, so each check takes a request
 * count before acting and compares against it afterwards. assertCount first waits for the target
 * count and then sleeps, so that an extra request would also be caught.
 */
package com.pelrizo.support.adp.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Looper;
import android.provider.Settings;

import com.pelrizo.Stand;
import com.pelrizo.a.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppReporterTest {
    @BeforeClass
    public static void server() {
        Stand.server();
    }

    private static int count(String path) {
        return Stand.server().requests(path).size();
    }

    /** Waits until the count reaches n, then a little longer so that a surplus would show. */
    private static void assertCount(String path, int n) throws InterruptedException {
        Stand.await(() -> count(path) >= n);
        Thread.sleep(300);
        assertEquals(path, n, count(path));
    }

    @Test
    public void returnToForegroundReportsForce() throws Exception {
        int forces = count("app/force");
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
        Configuration turned = new Configuration(launcher.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        launcher.configurationChange(turned); // neither the first start nor a rotation is a return
        // Pause, stop and start again is the return that must add exactly one force report,
        // carrying the official channel.
        launcher.pause().stop().start();
        assertCount("app/force", forces + 1);
        assertEquals("official", Stand.server().requests("app/force").get(forces).get("channel"));
    }

    @Test
    public void startIsReportedAtOnceWithAnOaidElseWhenItAppearsOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Dropping the pending messages keeps that earlier start from adding to the count taken
        // next.
        AppReporter.INSTANCE.getHandler().removeCallbacksAndMessages(null); // the application's own start
        int starts = count("app/start");
        Settings.Global.putString(app.getContentResolver(), "oaid", "oaid-1");
        AppReporter.INSTANCE.appStart(app);
        assertCount("app/start", starts + 1);

        // With no OAID the start is held back: 1.5 s of looper time passes without it, then the
        // OAID appears and the next 0.5 s must send it exactly once.
        Settings.Global.putString(app.getContentResolver(), "oaid", null);
        AppReporter.INSTANCE.appStart(app);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Settings.Global.putString(app.getContentResolver(), "oaid", "oaid-1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(Stand.await(() -> count("app/start") == starts + 2));
        // A further 3 s of looper time shows that no later retry sends a second start once the
        // OAID has been seen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertCount("app/start", starts + 2);
    }

    @Test
    public void pageValueIsSentOncePerProcessToBothEndpoints() throws Exception {
        AppReporter.INSTANCE.setAppVstrEnable(true);
        int vstr = count("app/vstr");
        int recorded = count("common/recordValue");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both bridge calls are answered with code 0, yet only the first value reaches either
        // endpoint.
        assertEquals("{\"code\":0}", Stand.answer(main, 1, () -> main.getBridge().appVstr(1, "v-1")));
        assertEquals("{\"code\":0}", Stand.answer(main, 2, () -> main.getBridge().appVstr(2, "v-2")));
        assertCount("app/vstr", vstr + 1);
        assertCount("common/recordValue", recorded + 1);
        assertEquals("v-1", Stand.server().requests("common/recordValue").get(recorded).get("vsta"));
    }
}

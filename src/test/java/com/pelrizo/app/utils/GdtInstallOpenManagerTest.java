/*
 * Tests GdtInstallOpenManager, which counts the day's app starts and returns to the foreground in
 * SharedPreferences. It reads "gdt_open_install_config" from the native config: time is the delay
 * in seconds, and first and second list the start and foreground counts that schedule a reminder
 * dialog. Showing the dialog is observed as EventTracker log lines, whose status follows the
 * "gdt.pending.app" property ("install", "open" or unset). A new trigger that is listed replaces
 * the pending dialog, and none is scheduled while one is shown.
 */
package com.pelrizo.app.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.pelrizo.Stand;
import com.pelrizo.a.activity.MainActivity;
import com.pelrizo.app.CustomApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GdtInstallOpenManagerTest {
    private final GdtInstallOpenManager manager = GdtInstallOpenManager.INSTANCE;
    private SharedPreferences sp;

    @Before
    public void counters() throws Exception {
        Stand.server();
        // the manager keeps the preferences of the run's first application
        Field f = GdtInstallOpenManager.class.getDeclaredField("sp");
        f.setAccessible(true);
        // Reads the manager's private static preferences through reflection.
        sp = (SharedPreferences) f.get(null);
        idle(30); // a dialog this application's start may have scheduled
        ShadowLog.clear();
    }

    @After
    public void clear() {
        System.clearProperty("gdt.pending.app");
        UserManager.INSTANCE.setNativeConfig("{}");
        manager.setDialogShown(false);
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** How often the dialog status was tracked: none (0), install (1) or open (2). */
    private static long shown(String status) {
        return ShadowLog.getLogsForTag("EventTracker").stream()
                .filter(l -> l.msg.endsWith("event=ad_gdt_install_open value=广点通" + status)).count();
    }

    /**
     * Writes the day's start time daysAgo days back, at 86,400,000 ms per day, together with both
     * counters. commit writes synchronously, so the next trigger sees the values at once.
     */
    private void counts(long daysAgo, int start, int foreground) {
        sp.edit().putLong("gdt_install_open_time", System.currentTimeMillis() - daysAgo * 86_400_000L)
                .putInt("gdt_install_open_start", start).putInt("gdt_install_open_foreground", foreground).commit();
    }

    /**
     * Today's counts of 1 start and 1 foreground return become 2 foreground returns after one
     * pause-to-resume cycle. The reminder is tracked after 2 s, not after 1.
     */
    @Test
    public void secondReturnToForegroundShowsTheReminder() {
        System.setProperty("gdt.pending.app", "open");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        counts(0, 1, 1);
        controller.pause().stop().restart().start().resume();
        assertEquals(2, sp.getInt("gdt_install_open_foreground", 0));
        idle(1);
        assertEquals(0, shown("激活弹框展示"));
        idle(1);
        assertEquals(1, shown("激活弹框展示"));
    }

    /**
     * The config sent through the bridge must be saved in "wzrfn_common_status". A record from
     * yesterday makes the repeated onCreate the day's first start, which is listed in first [1]
     * with time 1, so the reminder shows after 1 s.
     */
    @Test
    public void nextStartFollowsTheSavedConfig() {
        System.setProperty("gdt.pending.app", "install");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String config = "{\"gdt_open_install_config\":\"{'time':1,'first':[1],'second':[]}\"}";
        Stand.answer(activity, 1, () -> activity.getBridge().nativeConfig(1, config));
        assertEquals(config, activity.getSharedPreferences("wzrfn_common_status", 0).getString("native_config", null));
        counts(1, 3, 0); // the next start is the day's first
        ((CustomApplication) RuntimeEnvironment.getApplication()).onCreate();
        idle(1);
        assertEquals(1, shown("续安装弹框展示"));
    }

    /**
     * A record from two days ago resets both counters, so trigger 1 becomes start 1, which is
     * listed in first [1,3]. At 4 s, foreground 1 is not listed, but foreground 2 is, and it
     * replaces the pending dialog. Nothing shows at 8 s, and the dialog shows at 9 s, 5 s after
     * the replacement. While one is shown, starts 2 and 3 schedule nothing for 10 s.
     */
    @Test
    public void dailyCountersConfigDelayAndOnePendingDialog() {
        String none = "没有可以安装或激活的应用";
        counts(2, 7, 9);
        UserManager.INSTANCE.setNativeConfig("{\"gdt_open_install_config\":\"{'time':5,'first':[1,3],'second':[2]}\"}");
        manager.onInstallOpenTrigger(1);
        assertEquals(1, sp.getInt("gdt_install_open_start", -1));
        assertEquals(0, sp.getInt("gdt_install_open_foreground", -1));
        idle(4);
        manager.onInstallOpenTrigger(2); // 1st: not listed
        manager.onInstallOpenTrigger(2); // 2nd: listed, replaces the pending dialog
        idle(4);
        assertEquals(0, shown(none));
        idle(1);
        assertEquals(1, shown(none));
        manager.setDialogShown(true);
        manager.onInstallOpenTrigger(1); // 2nd: not listed
        manager.onInstallOpenTrigger(1); // 3rd: listed, but one is shown
        idle(10);
        assertEquals(1, shown(none));
        manager.setDialogShown(false);

        // blank config: the default, 2 s after the day's 2nd start; unreadable: counted, no dialog
        System.setProperty("gdt.pending.app", "install");
        UserManager.INSTANCE.setNativeConfig("{\"gdt_open_install_config\":\" \"}");
        counts(0, 1, 0);
        manager.onInstallOpenTrigger(1);
        idle(2);
        assertEquals(1, shown("续安装弹框展示"));
        UserManager.INSTANCE.setNativeConfig("{\"gdt_open_install_config\":\"oops\"}");
        counts(0, 1, 0);
        manager.onInstallOpenTrigger(1);
        // The unreadable config still counts the start, raising it from 1 to 2.
        assertEquals(2, sp.getInt("gdt_install_open_start", -1));
        idle(10);
        assertEquals(1, shown("续安装弹框展示"));
    }
}

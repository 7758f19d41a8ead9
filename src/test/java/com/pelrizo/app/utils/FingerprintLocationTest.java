/*
 * Tests TongdunManager's blackbox init and refresh, LocationUtils's choice of GPS and network
 * positions, and the bridge calls that return both to the page. Setup starts MainActivity and
 * waits for a partner id. It then resets the static state that earlier tests in the process may
 * have left and enables the three location providers with last-known longitudes 1 and 2 at
 * latitude 30. Finally, it grants both location permissions. Progress is counted with steps(), and
 * time moves only by idling the main looper.
 */
package com.pelrizo.app.utils;

import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static android.location.LocationManager.PASSIVE_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.pelrizo.Stand;
import com.pelrizo.a.activity.MainActivity;
import com.pelrizo.a.model.AppConfigModel;
import com.pelrizo.app.AppConfig;
import com.pelrizo.app.CustomApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

import cn.tongdun.android.shell.FMAgent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@RunWith(RobolectricTestRunner.class)
public class FingerprintLocationTest {
    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION, COARSE = Manifest.permission.ACCESS_COARSE_LOCATION;
    private final TongdunManager manager = TongdunManager.INSTANCE;
    /**
     * Slot i receives the blackbox handed to the callback made by into(i).
     */
    private final String[] got = new String[2];
    private MainActivity activity;
    private ShadowLocationManager lm;

    @Before
    public void start() throws Exception {
        Stand.server();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Stand.await(() -> !AppConfig.INSTANCE.getPartnerId().isEmpty()));
        idle(3);
        // kept for the process: a test before may have left an init pending (its timers went with
        // its looper) and location points, retry counts and a manager of its own
        Field ready = TongdunManager.class.getDeclaredField("ready");
        ready.setAccessible(true);
        ready.setBoolean(null, true);
        // Each non-final static field of LocationUtils goes back to 0 for int, false for boolean
        // and null for anything else. Final fields are skipped, because Field.set refuses a static
        // final field.
        for (Field f : LocationUtils.class.getDeclaredFields()) {
            if (Modifier.isFinal(f.getModifiers())) continue;
            f.setAccessible(true);
            f.set(null, f.getType() == int.class ? 0 : f.getType() == boolean.class ? (Object) false : null);
        }
        // Clearing the log makes steps() count only what this test causes.
        ShadowLog.clear();
        lm = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
        for (String p : new String[] {GPS_PROVIDER, NETWORK_PROVIDER, PASSIVE_PROVIDER}) lm.setProviderEnabled(p, true);
        lm.setLastKnownLocation(GPS_PROVIDER, at(GPS_PROVIDER, 1));
        lm.setLastKnownLocation(NETWORK_PROVIDER, at(NETWORK_PROVIDER, 2));
        shadowOf(activity.getApplication()).grantPermissions(FINE, COARSE);
    }

    @After
    public void clear() {
        System.clearProperty("tongdun.offline");
        UserManager.INSTANCE.setNativeConfig("{}");
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** TongdunManager's blank log lines: one at each SDK init, blackbox received, and blackbox ready or timeout. */
    private static long steps() {
        return ShadowLog.getLogsForTag("LogUtils").stream().filter(l -> l.msg.isEmpty()).count();
    }

    private Function1<String, Unit> into(int i) {
        return blackbox -> {
            got[i] = blackbox;
            return Unit.INSTANCE;
        };
    }

    private static Location at(String provider, double lon) {
        Location location = new Location(provider);
        location.setLongitude(lon);
        location.setLatitude(30);
        return location;
    }


    /**
     * Expects a GPS and a network position with the given longitudes at latitude 30; null means
     * that provider is absent from the result.
     */
    private void located(Double gps, Double network) {
        assertEquals(new LocationData(gps == null ? null : new LocationPosData(gps, 30.0), network == null ? null : new LocationPosData(network, 30.0)),
                LocationUtils.INSTANCE.getCurrentLocation(activity));
    }

    @Test
    public void bridgeAnswersBlackboxAndLocation() {
        String startup = Stand.answer(activity, 7, () -> activity.getBridge().startup(7));
        assertTrue(startup.contains("\"blackbox\":\"" + FMAgent.onEvent(activity).replace("=", "\\u003d") + "\""));
        assertEquals("{\"gps\":{\"longitude\":1.0,\"latitude\":30.0},\"network\":{\"longitude\":2.0,\"latitude\":30.0}}",
                Stand.answer(activity, 9, () -> activity.getBridge().location(9)));
    }

    /**
     * The first init is still pending when the second one arrives, so the second waits instead of
     * starting another SDK init. At 2 s both callbacks get the same blackbox, after three steps.
     * With "tongdun.offline" set, a new init delivers nothing through 59 s and hands over the last
     * blackbox at the 60th second.
     */
    @Test
    public void initDeliversToTheWaitingCallbackOrTheLastBlackboxOnTimeout() {
        String blackbox = FMAgent.onEvent(activity);
        manager.init(into(0));
        shadowOf(Looper.getMainLooper()).idle();
        manager.init(into(1)); // while the first is pending: waits, no second SDK init
        idle(1);
        assertNull(got[1]);
        idle(1);
        assertEquals(blackbox, got[1]);
        assertEquals(blackbox, got[0]);
        // Three steps are one SDK init, one blackbox received and one ready.
        assertEquals(3, steps()); // one SDK init

        System.setProperty("tongdun.offline", "true");
        got[1] = null;
        manager.init(into(1));
        idle(59);
        assertNull(got[1]);
        idle(1);
        assertEquals(blackbox, got[1]);
    }

    /**
     * With a blank partner id, neither init nor refresh does anything for 61 s: zero steps and an
     * empty blackbox. Once the keys are back and td_did_update_interval is 30, the three steps
     * seen by 29 s come from the refresh's first init. At 30 s the refresh adds its SDK init and
     * its blackbox, giving 5.
     */
    @Test
    public void noPartnerKeyNoFingerprintAndRefreshFollowsTheConfig() {
        AppConfig config = AppConfig.INSTANCE;
        // Copies the current keys so the finally block can restore them; only the partner id is
        // replaced by " ".
        AppConfigModel keys = new AppConfigModel(config.getWeChatAppId(), config.getAlipayAppId(), config.getShareTraceAppKey(),
                null, config.getPartnerId(), null, null, null);
        config.load(new AppConfigModel(keys.getWeChat(), keys.getAlipay(), keys.getShareTrace(), null, " ", null, null, null));
        try {
            manager.init(into(0));
            manager.startRefresh(CustomApplication.app);
            idle(61);
            assertEquals(0, steps());
            assertEquals("", manager.getBlackbox());
        } finally {
            config.load(keys);
        }
        UserManager.INSTANCE.setNativeConfig("{\"td_did_update_interval\":\"30\"}");
        manager.startRefresh(CustomApplication.app);
        idle(29);
        assertEquals(3, steps());
        idle(1);
        assertEquals(5, steps()); // the refresh's SDK init and its blackbox
    }

    /**
     * Last-known values give longitudes 1 and 2. A passive fix at 3 takes the GPS slot, and live
     * GPS and network fixes at 4 and 5 then win both slots.
     */
    @Test
    public void gpsThenPassiveThenLastKnownAndNetworkOrLastKnown() {
        located(1.0, 2.0);
        lm.simulateLocation(at(PASSIVE_PROVIDER, 3));
        shadowOf(Looper.getMainLooper()).idle();
        located(3.0, 2.0);
        lm.simulateLocation(at(GPS_PROVIDER, 4));
        lm.simulateLocation(at(NETWORK_PROVIDER, 5));
        shadowOf(Looper.getMainLooper()).idle();
        located(4.0, 5.0);
    }

    /**
     * Denying coarse location alone yields no positions and registers no update listener.
     */
    @Test
    public void noLocationWithoutBothPermissions() {
        shadowOf(activity.getApplication()).denyPermissions(COARSE);
        located(null, null);
        assertEquals(0, lm.getLocationUpdateListeners().size());
    }
}

/*
 * Drives MainActivity's JS bridge tasks: nativeConfig, preSynUid and startup. Each call is
 * answered by JavaScript evaluated on the WebView, which answered() matches exactly. preSynUid
 * needs READ_PHONE_STATE: when it is missing, the answer waits for the permission result; when
 * granted, it comes at once. The answer's "filter" field follows the sdk_ad_filter_adn value in
 * the native config, which also sets AdpSdk's filtered adns and drops cached ads of those adns.
 * noFilter() clears the filter after each test so it does not carry over.
 */
package com.pelrizo.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.pelrizo.Stand;
import com.pelrizo.a.activity.MainActivity;
import com.pelrizo.a.analytics.AdClickConfig;
import com.pelrizo.app.AppConfig;
import com.pelrizo.support.adp.holder.AdCache;
import com.pelrizo.support.adp.sdk.AdpSdk;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.util.Arrays;
import java.util.Set;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTasksTest {
    private MainActivity activity;

    @BeforeClass
    public static void server() {
        Stand.server();
    }

    @After
    public void noFilter() {
        AdpSdk.INSTANCE.extraUpdateSDKAdFilterConfig(null, filtered -> Unit.INSTANCE);
    }

    private JsBridgeClient start() {
        // Marking RewardPreloader initialized before launch matches RewardVideoTest's start() with
        // preload false.
        RewardPreloader.INSTANCE.setInitialized(true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity.getBridge();
    }

    private String js() {
        return shadowOf(activity.getWebView()).getLastEvaluatedJavascript();
    }

    /**
     * Only an exact match of the last evaluated script counts, so an answer for another request
     * id, or any later script, makes this false.
     */
    private boolean answered(int requestId, String json) {
        return ("window.jsBridgeCallback && window.jsBridgeCallback(" + requestId + ", " + json + ")").equals(js());
    }

    @Test
    public void nativeConfigPreSynUidAndStartupFromThePage() {
        JsBridgeClient bridge = start();
        // The config mixes a comma list, a number and an object; they are read back below as text.
        bridge.nativeConfig(1, "{\"sdk_ad_filter_adn\":\"ks, gt\",\"ad_info_cache_count\":4,\"obj\":{\"a\":1}}");
        assertTrue(Stand.await(() -> answered(1, "{\"code\":0}")));
        // The number comes back as its text "4", the object as its JSON text, and a key never sent
        // as null.
        assertEquals("4", AdClickConfig.getConfigValue("ad_info_cache_count"));
        assertEquals("{\"a\":1}", AdClickConfig.getConfigValue("obj"));
        assertNull(AdClickConfig.getConfigValue("missing"));

        bridge.preSynUid(2, "u-42");
        shadowOf(Looper.getMainLooper()).idle();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));
        // Before the permission result, no answer for request 2 has been evaluated.
        assertFalse(js() != null && js().contains("(2, "));
        // A zero-filled int array means PERMISSION_GRANTED (0) for every requested permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        // "ks, gt" is split on the comma and trimmed to the set {ks, gt}; a non-empty filter makes
        // "filter" true.
        assertTrue(Stand.await(() -> answered(2, "{\"data\":\"u-42\",\"filter\":true}")));
        assertEquals(Set.of("ks", "gt"), AdpSdk.INSTANCE.getFilterAdn());
        assertEquals("u-42", UserManager.INSTANCE.getUserId());

        bridge.startup(3);
        assertTrue(Stand.await(() -> js() != null && js().contains("(3, {")));
        // Cuts out the JSON argument: skips "(3, " (4 characters) and drops the closing ")".
        String answer = js().substring(js().indexOf("(3, ") + 4, js().length() - 1);
        assertEquals(TongdunManager.INSTANCE.getBlackbox(), JsonParser.parseString(answer).getAsJsonObject().get("blackbox").getAsString());
        assertEquals("td-stand-in", AppConfig.INSTANCE.getPartnerId());
    }

    @Test
    public void grantedPermissionsAnswerAtOnceAndAFilterDropsCachedAds() {
        Application app = RuntimeEnvironment.getApplication();
        // With the permissions granted up front, preSynUid answers without asking, so no request
        // is recorded.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        JsBridgeClient bridge = start();
        // A config without sdk_ad_filter_adn answers "filter":false and leaves the filtered set
        // empty.
        UserManager.INSTANCE.setNativeConfig("{\"other\":\"bd\"}");
        bridge.preSynUid(4, "u-7");
        assertTrue(Stand.await(() -> answered(4, "{\"data\":\"u-7\",\"filter\":false}")));
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(AdpSdk.INSTANCE.getFilterAdn().isEmpty());

        // a configured filter drops the cached reward ads of its adns
        UserManager.INSTANCE.setNativeConfig("{\"sdk_ad_filter_adn\":\"bd\"}");
        // Removing all four adns first means isCanShow reflects only the ad put next.
        AdCache.INSTANCE.removeAdn(Set.of("bd", "gt", "ks", "tt"));
        com.pelrizo.support.ad.baidu.ads.RewardVideoAdWrapper ad = new com.pelrizo.support.ad.baidu.ads.RewardVideoAdWrapper(
                new com.pelrizo.support.ad.baidu.info.BaiduAdInfo("reward", "7000001", "120", null), activity);
        ad.loadAd(ok -> Unit.INSTANCE);
        // Idling lets the load finish before the wrapper is cached.
        shadowOf(Looper.getMainLooper()).idle();
        AdCache.INSTANCE.put(ad);
        assertTrue(AdCache.INSTANCE.isCanShow());
        bridge.preSynUid(5, "u-7");
        assertTrue(Stand.await(() -> answered(5, "{\"data\":\"u-7\",\"filter\":true}")));
        // The filter "bd" drops the cached Baidu ad, so nothing can show.
        assertFalse(AdCache.INSTANCE.isCanShow());
    }
}

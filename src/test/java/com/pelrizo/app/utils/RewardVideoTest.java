/*
 * Covers the reward video path end to end under Robolectric against the ApiServer. start() resets
 * the preload flag, the ad cache and the showing state, launches MainActivity and hands the page's
 * native config over as request 99, so each test begins from the same state. The tests follow
 * anchor and first loads through ad/slots request counts, the show states answered to the page,
 * the 10-second stall monitor in RewardShowCallback, upload sampling, and the video/verify report.
 * They also check RewardIntervalTracker's one-time events and elapsed levels, and the price bounds
 * in PriceResolver.
 */
package com.pelrizo.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.pelrizo.Stand;
import com.pelrizo.a.activity.MainActivity;
import com.pelrizo.support.ad.baidu.ads.RewardVideoAdWrapper;
import com.pelrizo.support.ad.baidu.info.BaiduAdInfo;
import com.pelrizo.support.adp.holder.AdCache;
import com.pelrizo.support.adp.holder.AdConfigHolder;
import com.pelrizo.support.adp.holder.model.WrapperModel;
import com.pelrizo.support.adp.holder.reward.RewardAd;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {
    /**
     * Every adn the cache is cleared of, so no ad cached by an earlier test can answer a show.
     */
    private static final Set<String> ADNS = Set.of("bd", "gt", "ks", "tt");
    private MainActivity activity;

    @BeforeClass
    public static void server() {
        Stand.server();
    }

    /** Starts the app; its page hands over the native config. */
    private MainActivity start(String nativeConfig, boolean preload) {
        // The flag is inverted: marking the preloader initialized skips the preload.
        RewardPreloader.INSTANCE.setInitialized(!preload);
        AdCache.INSTANCE.removeAdn(ADNS);
        // A showing flag left by an earlier test would otherwise affect this test's shows.
        RewardShowState.INSTANCE.setShowing(false);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getBridge().nativeConfig(99, nativeConfig);
        assertTrue(Stand.await(() -> answered(99, "{\"code\":0}")));
        return activity;
    }

    private boolean answered(int requestId, String json) {
        return ("window.jsBridgeCallback && window.jsBridgeCallback(" + requestId + ", " + json + ")")
                .equals(shadowOf(activity.getWebView()).getLastEvaluatedJavascript());
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Builds a Baidu reward wrapper for place 7000001 at the given price and idles the main
     * looper, so its load has run before it is returned.
     */
    private RewardVideoAdWrapper loaded(String price) {
        RewardVideoAdWrapper w = new RewardVideoAdWrapper(new BaiduAdInfo("reward", "7000001", price, null), activity);
        w.loadAd(ok -> Unit.INSTANCE);
        shadowOf(Looper.getMainLooper()).idle();
        return w;
    }

    /**
     * Collects the "ids" form field of each ad/slots request from index `from` on; passing the
     * count taken before the test leaves out earlier tests' requests.
     */
    private static List<String> slotIds(ApiServer server, int from) {
        List<String> ids = new ArrayList<>();
        List<Map<String, String>> forms = server.requests("ad/slots");
        for (Map<String, String> form : forms.subList(from, forms.size())) ids.add(form.get("ids"));
        return ids;
    }

    @Test
    public void preloadShowAndVerifyFromThePage() {
        ApiServer server = Stand.server();
        int slots = server.requests("ad/slots").size();
        start("{\"reward_config_new_1122\":{\"preLoadAnchorAdn\":\"bd\"}}", true);
        assertEquals("bd", AdConfigHolder.INSTANCE.getPreLoadAnchorAdn());
        // anchors, then the first load, then AdCacheManager's info/banner loads
        assertTrue(Stand.await(() -> slotIds(server, slots).contains("info")));
        List<String> ids = slotIds(server, slots);
        // The first two slot requests are both "reward": the anchor load, then the first load.
        assertEquals(List.of("reward", "reward"), ids.subList(0, 2));
        assertTrue(RewardPreloader.INSTANCE.isInitialized() && AdCache.INSTANCE.isCanShow());
        // A second config hand-over loads no more anchors, so the reward count stays at 2.
        activity.getBridge().nativeConfig(6, "{}"); // preloaded once per process: no second anchor load
        idle(1);
        assertEquals(2, Collections.frequency(slotIds(server, slots), "reward"));

        JsBridgeClient bridge = activity.getBridge();
        bridge.showReward(7);
        assertTrue(Stand.await(() -> answered(7, "{\"state\":\"1\"}")));
        // getGdtAdId holds the raw SDK ad, the same object the shown wrapper carries.
        RewardVideoAd raw = (RewardVideoAd) bridge.getGdtAdId();
        assertSame(raw, bridge.getRewardAd().getWrapper().getAdObject());
        // The request id is the raw ad's "request_id" value; for a place id that was never loaded
        // it is null.
        assertEquals(raw.getAdDataForKey("request_id"), AdHelper.INSTANCE.getRequestId(bridge.getRewardAd().getWrapper().getAdInfo()));
        assertNull(AdHelper.INSTANCE.getRequestId(new BaiduAdInfo("reward", "7000099", "1", null)));
        int verified = server.requests("video/verify").size();
        bridge.verifyRewardVideo(8);
        assertTrue(Stand.await(() -> answered(8, "{\"code\":0}")));
        // The verify report's data names the video file of place 7000001.
        assertTrue(server.requests("video/verify").get(verified).get("data").contains("/video/7000001.mp4"));
        // playback started within time: no state 8 later
        idle(11);
        assertFalse(answered(7, "{\"state\":\"8\"}"));
        // Resetting the config keeps the anchor adn "bd" from reaching later tests.
        AdConfigHolder.INSTANCE.setConfig(null);
    }

    @Test
    public void noAdAnswers6Or7AndAStalledPlayAnswers8() {
        ApiServer server = Stand.server();
        start("{}", false);
        JsBridgeClient bridge = activity.getBridge();
        // An empty slot list leaves nothing to load, so the show answers state "6"; finally puts
        // back the single bd slot at price 120 that later steps load.
        server.put("slots.reward", "[]");
        try {
            bridge.showReward(1);
            assertTrue(Stand.await(() -> answered(1, "{\"state\":\"6\"}")));
        } finally {
            server.put("slots.reward", "[{\"adn\":\"bd\",\"placeId\":\"7000001\",\"price\":\"120\"}]");
        }
        assertFalse(bridge.isShowingReward() || RewardShowState.INSTANCE.isShowing());

        AdCache.INSTANCE.put(loaded("120"));
        AtomicReference<RewardAd> heard = new AtomicReference<>();
        // With an ad cached but a null ad passed in, the callback answers state "7".
        new RewardShowCallback(new AtomicReference<>(), bridge, 2, new AtomicReference<>(heard::set)).invoke(null);
        assertTrue(answered(2, "{\"state\":\"7\"}"));

        int hooks = server.requests("webhook/send").size();
        RewardAd ad = new RewardAd(new WrapperModel(loaded("120")));
        bridge.setShowingReward(true);
        bridge.setRewardShowStartTime(System.currentTimeMillis());
        // Given an ad while a show is marked running, the callback hands it to the listener,
        // clears the start time and starts the stall timer.
        new RewardShowCallback(new AtomicReference<>(), bridge, 3, new AtomicReference<>(heard::set)).invoke(ad);
        assertSame(ad, heard.get());
        assertNull(bridge.getRewardShowStartTime());
        // At 9 s the ad is still enabled; at 10 s the page gets state "8", the ad is disabled, the
        // show is no longer marked running, and one webhook is posted.
        idle(9);
        assertTrue(ad.getEnable());
        idle(1);
        assertTrue(answered(3, "{\"state\":\"8\"}"));
        assertFalse(ad.getEnable() || bridge.isShowingReward());
        assertTrue(Stand.await(() -> server.requests("webhook/send").size() == hooks + 1));
        assertTrue(server.requests("webhook/send").get(hooks).toString().contains("激励异常监控\\n用户id:"));

        // fix switched off: the monitor still posts, the play goes on
        UserManager.INSTANCE.setNativeConfig("{\"reward_video_fix_enable\":\"0\"}");
        RewardAd kept = new RewardAd(new WrapperModel(loaded("120")));
        new RewardShowCallback(new AtomicReference<>(), bridge, 4, new AtomicReference<>(heard::set)).invoke(kept);
        idle(10);
        assertTrue(Stand.await(() -> server.requests("webhook/send").size() == hooks + 2));
        assertTrue(kept.getEnable() && answered(3, "{\"state\":\"8\"}"));
    }

    @Test
    public void uploadFollowsTheSamplingRate() {
        ApiServer server = Stand.server();
        start("{}", true);
        JsBridgeClient bridge = activity.getBridge();
        // Worked rates: null, "0" and "-5" upload nothing; "100" uploads once, and "250" once
        // more, so counts over base go 0, 0, 0, 1, 2.
        String[] rates = {null, "0", "-5", "100", "250"};
        int[] uploads = {0, 0, 0, 1, 2};
        int base = server.requests("video/upload").size();
        int verified = server.requests("video/verify").size();
        for (int i = 0; i < rates.length; i++) {
            UserManager.INSTANCE.setNativeConfig(rates[i] == null ? "{}" : "{\"reward_video_sampling_rate\":\"" + rates[i] + "\"}");
            int id = 20 + i;
            // Each round shows (state "1"), dismisses (state "3"), then verifies (code 0); the
            // upload count is checked after the verify.
            bridge.showReward(id);
            assertTrue(Stand.await(() -> answered(id, "{\"state\":\"1\"}")));
            ShadowDialog.getLatestDialog().dismiss();
            assertTrue(Stand.await(() -> answered(id, "{\"state\":\"3\"}")));
            bridge.verifyRewardVideo(id);
            assertTrue(Stand.await(() -> answered(id, "{\"code\":0}")));
            assertEquals(rates[i], base + uploads[i], server.requests("video/upload").size());
        }
        // Every round posts exactly one verify report, whatever the rate.
        assertEquals(verified + rates.length, server.requests("video/verify").size());
        // the report carries the stand-in's cached cover and video files
        assertTrue(server.requests("video/verify").get(verified).get("data").matches(".*\"t_md5\":\"\\w+\".*\"f_name\":\"7000001-\\d+\\.mp4\".*"));
        // nothing verified: no report
        bridge.setGdtAdId(null);
        bridge.verifyRewardVideo(30);
        assertTrue(Stand.await(() -> answered(30, "{\"code\":0}")));
        assertEquals(verified + rates.length, server.requests("video/verify").size());
    }

    @Test
    public void intervalEventsFireOnceEachAndPriceIsClamped() {
        start("{}", false);
        ShadowLog.clear();
        RewardIntervalTracker tracker = new RewardIntervalTracker();
        for (int i = 0; i < 2; i++) {
            tracker.reportShow();
            tracker.reportClick();
            tracker.reportComplete();
        }
        // Two rounds of show, click and complete log just 3 interval events: each report fires
        // only once per tracker.
        assertEquals(3, ShadowLog.getLogsForTag("EventTracker").stream().filter(l -> l.msg.contains("show_reward_interval")).count());
        // the first show call two minutes ago: the event tells the time since then
        activity.getBridge().setRewardShowStartTime(System.currentTimeMillis() - 125_500);
        new RewardShowCallback(new AtomicReference<>(), activity.getBridge(), 9, new AtomicReference<>(ad -> { }))
                .invoke(new RewardAd(new WrapperModel(loaded("120"))));
        assertEquals(1, InfoFeedAdTest.logs("EventTracker", "首次调用展示激励视频至最终播放时间间隔2分5秒"));
        long now = System.currentTimeMillis();
        // Elapsed levels: 1.5 s gives 2, 9.8 s gives 4, 10.5 s gives 5.
        assertEquals(2, RewardIntervalTracker.Companion.elapsedLevel(now - 1500));
        assertEquals(4, RewardIntervalTracker.Companion.elapsedLevel(now - 10_000 + 200));
        assertEquals(5, RewardIntervalTracker.Companion.elapsedLevel(now - 10_500));

        // Prices are held between 50 and 1000: "2000" gives "1000.0", "20" gives "50.0", and
        // "120.5" passes through.
        String[][] cases = {{"2000", "1000.0"}, {"20", "50.0"}, {"120.5", "120.5"}};
        for (String[] c : cases) {
            AdCache.INSTANCE.removeAdn(ADNS);
            AdCache.INSTANCE.put(loaded(c[0]));
            assertEquals(c[1], PriceResolver.INSTANCE.getPriceText());
        }
        AdCache.INSTANCE.removeAdn(ADNS);
        // With the cache empty, the last resolved price text "120.5" is still returned.
        assertEquals("120.5", PriceResolver.INSTANCE.getPriceText());
    }
}

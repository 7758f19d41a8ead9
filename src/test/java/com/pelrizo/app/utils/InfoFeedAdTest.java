/*
 * Tests the ad caches behind the info, bottom and banner slots, the bid loops of the mixed and
 * interstitial managers, and the per-network loaders. AdCacheManager shows the best-priced ad from
 * its pool and from server bids ("ad/bid"). Taking an ad out of a cache makes the next best one
 * current. startApp restarts the app with a given reward config and waits for a fresh info-feed
 * manager, logs counts log lines, and says searches a view tree for a text.
 */
package com.pelrizo.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrizo.Stand;
import com.pelrizo.a.activity.MainActivity;
import com.pelrizo.support.ad.baidu.info.BaiduAdInfo;
import com.pelrizo.support.ad.base.AdInfo;
import com.pelrizo.support.ad.base.mix.client.MixWrapperClient;
import com.pelrizo.support.ad.base.wrapper.AdWrapper;
import com.pelrizo.support.ad.base.wrapper.size.AdSize;
import com.pelrizo.support.ad.business.ActivityAdLoader;
import com.pelrizo.support.ad.business.AdLoader;
import com.pelrizo.support.ad.gdt.b.GdtAdInfo;
import com.pelrizo.support.ad.ks.R;
import com.pelrizo.support.ad.ks.info.KsAdInfo;
import com.pelrizo.support.adp.holder.AdConfigHolder;
import com.pelrizo.support.adp.placement.AdSlot;
import com.pelrizo.support.adp.placement.MixedAdManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class InfoFeedAdTest {
    @BeforeClass
    public static void server() {
        Stand.server();
    }

    @After
    public void defaults() {
        AdConfigHolder.INSTANCE.setConfig(null);
    }

    /** Starts the app, whose page hands over a reward config (or none); returns once its info-feed manager is new. */
    static MainActivity startApp(String rewardConfig) {
        // The current banner helper is kept so that the new one can be detected by identity.
        Object oldManager = AdCacheManager.INSTANCE.getBannerCacheHelper();
        // Static ad state is reset so that each start begins from no config, an unstarted reward
        // preloader and enabled interstitials.
        AdConfigHolder.INSTANCE.setConfig(null);
        RewardPreloader.INSTANCE.setInitialized(false);
        InterstitialManager.setEnabled(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getBridge().nativeConfig(1, "{\"reward_config_new_1122\":" + rewardConfig + "}");
        assertTrue(Stand.await(() -> AdCacheManager.INSTANCE.getBannerCacheHelper() != oldManager));
        return activity;
    }

    /**
     * Counts the lines under tag whose message contains part.
     */
    public static long logs(String tag, String part) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(part)).count();
    }

    /**
     * Placement id of the wrapper that AdCacheManager currently shows.
     */
    private static String shown() {
        return ((AdWrapper<?, ?>) AdCacheManager.INSTANCE.getWrapper()).getSlot().getPlaceId();
    }

    /**
     * Depth-first search for a TextView, the view itself or any descendant, whose text equals text
     * exactly.
     */
    static boolean says(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (says(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * The info slot first shows the bid winner 7000009 at 100. Taking the info ad makes the pool's
     * 7000002 at 80 current. Taking the bottom ad shows 7000009 again from the bottom cache's own
     * win. destroy empties the banner and clears the shown wrapper, and a new MixedAdManager holds
     * nothing for any slot.
     */
    @Test
    public void infoAndBannerShowTheBestPricedAdOfPoolAndBidding() {
        int bids = Stand.server().requests("ad/bid").size();
        MainActivity activity = startApp("{\"bidInfoADN\":\"bd\"}");
        // the info and bottom bidding caches each win the unpriced slot at the server's 100
        assertTrue(Stand.await(() -> logs("adp_bid_load", "bd_7000009_100_success") == 2));
        assertTrue(Stand.server().requests("ad/bid").size() > bids);
        activity.getBridge().infoAd(1, "info");
        assertTrue(Stand.await(() -> AdCacheManager.INSTANCE.getWrapper() != null && "7000009".equals(shown())));
        View bid = ((AdWrapper<?, ?>) AdCacheManager.INSTANCE.getWrapper()).getAdView();
        assertTrue(bid.isAttachedToWindow() && says(bid, "AD"));
        // the bid left its cache: the pool's 80 is next
        assertTrue(Stand.await(() -> AdCacheManager.INSTANCE.getAd(AdSlot.INFO) != null));
        assertEquals("7000002", shown());
        assertNotNull(AdCacheManager.INSTANCE.getAd(AdSlot.BOTTOM));
        assertEquals("7000009", shown());

        // Array slot so that the lambda can store the banner it finds.
        View[] banner = {null};
        assertTrue(Stand.await(() -> (banner[0] = AdCacheManager.INSTANCE.getAd(AdSlot.BANNER)) != null));
        assertTrue(says(banner[0], "AD"));
        AdCacheManager.INSTANCE.destroy();
        assertEquals(0, ((ViewGroup) banner[0]).getChildCount());
        assertNull(AdCacheManager.INSTANCE.getWrapper());
        // nothing cached yet
        MixedAdManager fresh = new MixedAdManager(activity, 1);
        for (AdSlot slot : AdSlot.values()) assertNull(fresh.getAd(slot));
    }

    /**
     * Loading starts a repeating message 0 on each manager's private mHandler. After the activity
     * finishes and 10 s pass, neither handler holds one.
     */
    @Test
    public void bidLoopsEndWithTheirActivity() throws ReflectiveOperationException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        com.pelrizo.support.adp.placement.InterstitialAdManager interstitial =
                new com.pelrizo.support.adp.placement.InterstitialAdManager(activity, 1);
        interstitial.interstitialAdLoad();
        Handler[] loops = {loop(new MixedAdManager(activity, 1)), loop(interstitial)};
        for (Handler loop : loops) assertTrue(loop.hasMessages(0));
        activity.finish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        for (Handler loop : loops) assertFalse(loop.hasMessages(0));
    }

    private static Handler loop(Object manager) throws ReflectiveOperationException {
        Field field = manager.getClass().getDeclaredField("mHandler");
        field.setAccessible(true);
        return (Handler) field.get(manager);
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void eachNetworkLoadsItsAdOrReportsNone() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdLoader loader = new AdLoader(new AdSize(300, -1), activity);
        loader.init();
        AdInfo[] slots = {new BaiduAdInfo("info", "7000002", "80", null), new GdtAdInfo("info", "8000002", "60", null),
                new KsAdInfo("info", "9000002", "50"), new KsAdInfo("info", "9000003", "50"),
                new BaiduAdInfo("interstitial", "7000003", "90", null), new BaiduAdInfo("interstitial", "7000004", null, "tk-1"),
                // no placement, or a bidding slot without the won bid's token: none
                new BaiduAdInfo("info", "", "80", null), new GdtAdInfo("info", "", "60", null), new KsAdInfo("info", "0", "50"),
                new BaiduAdInfo("interstitial", "", "90", null), new BaiduAdInfo("interstitial", "7000005", null, null)};
        for (int i = 0; i < slots.length; i++) {
            AdInfo slot = slots[i];
            // got starts as the slot itself, so a null result can be told apart from no answer
            // yet.
            Object[] got = {slot};
            // Slots keyed "info" go through the AdLoader, and all others through an
            // ActivityAdLoader.
            MixWrapperClient client = slot.getAdKey().equals("info") ? loader : new ActivityAdLoader(activity);
            client.loadWrappers(List.of(slot), w -> {
                got[0] = w;
                return Unit.INSTANCE;
            });
            assertTrue(Stand.await(() -> got[0] != slot));
            String id = slot.getPlaceId();
            // The first six slots must yield a wrapper and the last five null; 7000004 has no
            // price but carries a token, so it loads as a won bid. The place id is the failure
            // message.
            assertEquals(id, i < 6, got[0] != null);
            // Only the four info slots have their views checked.
            if (i > 3) continue;
            View view = ((AdWrapper<?, ?>) got[0]).getAdView();
            // "ks" serves an image for even ids, a video for odd ones
            if (i == 2) assertTrue(view.findViewById(R.id.fl_ad_img) != null && says(view.findViewById(R.id.tv_desc), "AD 9000002"));
            else assertTrue(id, says(i == 3 ? view.findViewById(R.id.fl_video) : view, "AD"));
        }
    }
}

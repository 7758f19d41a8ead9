/*
 * Exercises bidding: BidManager sending bids in batches and sorting the winners, BannerAdCache
 * keeping each network's ads ordered and trimmed, caches taking defaults from RewardLoadConfig,
 * and AdLoadTask reporting one outcome. Slot lists and bid prices are put on the server under
 * "slots.<adKey>" and "bid.<placeId>", and the tests read back the requests the server saw and the
 * log counts from InfoFeedAdTest.logs. The @After hook resets the config holder so a config set by
 * one test cannot leak into the next.
 */
package com.pelrizo.support.adp.bidding;

import static com.pelrizo.app.utils.InfoFeedAdTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.Gson;
import com.pelrizo.Stand;
import com.pelrizo.a.activity.MainActivity;
import com.pelrizo.support.ad.baidu.ads.NativeExpressAd;
import com.pelrizo.support.ad.baidu.info.BaiduAdInfo;
import com.pelrizo.support.ad.base.AdSdk;
import com.pelrizo.support.ad.base.AdSlot;
import com.pelrizo.support.ad.base.bean.AdResult;
import com.pelrizo.support.ad.base.callback.AdLoadCallback;
import com.pelrizo.support.ad.base.load.AdLoadTask;
import com.pelrizo.support.ad.base.wrapper.AdWrapper;
import com.pelrizo.support.ad.base.wrapper.size.AdSize;
import com.pelrizo.support.ad.gdt.b.GdtAdInfo;
import com.pelrizo.support.ad.gdt.wrapper.GdtNativeAdWrapper;
import com.pelrizo.support.ad.ks.info.KsAdInfo;
import com.pelrizo.support.ad.ks.nativead.KsNativeAdView;
import com.pelrizo.support.adp.cache.BannerAdCache;
import com.pelrizo.support.adp.cache.InterstitialAdCache;
import com.pelrizo.support.adp.config.RewardLoadConfig;
import com.pelrizo.support.adp.holder.AdConfigHolder;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import kotlin.Unit;
import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class BiddingTest {
    private final ApiServer server = Stand.server();

    @BeforeClass
    public static void server() {
        Stand.server();
    }

    @After
    public void defaults() {
        AdConfigHolder.INSTANCE.setConfig(null);
    }

    private static List<String> prices(List<? extends AdSlot> slots) {
        return slots.stream().map(AdSlot::getPrice).collect(Collectors.toList());
    }

    /** Waits without running the main looper. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 5 ms for at most 2000 rounds, about 10 s, and simply returns on timeout,
        // leaving failure to the caller's asserts.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) Thread.sleep(5);
    }

    private List<String> bids() {
        // Sorted so that the order in which bids went out does not matter; the 71 prefix keeps
        // other tests' bids out.
        return server.requests("ad/bid").stream().map(f -> f.get("placeId")).filter(p -> p.startsWith("71")).sorted().collect(Collectors.toList());
    }

    @Test
    public void bidManagerBidsUnpricedSlotsInBatchesAndSortsTheWinners() throws InterruptedException {
        server.put("slots.bidtest", "[{\"adn\":\"bd\",\"placeId\":\"7100001\"},{\"adn\":\"bd\",\"placeId\":\"7100002\",\"price\":\"80\"},"
                + "{\"adn\":\"bd\",\"placeId\":\"7100003\"},{\"adn\":\"bd\",\"placeId\":\"7100004\"},{\"adn\":\"bd\",\"placeId\":\"7100005\"}]");
        server.put("bid.7100001", "30");
        // An empty answer gives 7100003 no price, so it is requested but missing from the winners.
        server.put("bid.7100003", "");
        server.put("bid.7100004", "90");
        List<List<? extends AdSlot>> won = new ArrayList<>();
        // "bd" serves 4 slots (7100001-4), 7100002 at a fixed price; 2 bids at a time
        new BidManager("bidtest", 2, 4, 1, 1, 1, "bd").getCompleteBiddingListInfo(Robolectric.setupActivity(Activity.class), r -> {
            won.add(r);
            return Unit.INSTANCE;
        });
        // run the slots' answer, then hold the first bids' answers back
        waitFor(() -> logs("AdSdk", "广告请求结束_bidtest") == 1);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> bids().size() >= 2);
        // The pause gives a third bid time to appear; with a batch size of 2, only 7100001 and
        // 7100003 may have been requested by now.
        Thread.sleep(300);
        assertEquals(List.of("7100001", "7100003"), bids());
        assertTrue(Stand.await(() -> !won.isEmpty()));
        // After the wait all three unpriced serve slots have been bid, and the one result list
        // holds the priced winners, highest first.
        assertEquals(List.of("7100001", "7100003", "7100004"), bids());
        assertEquals(List.of("90", "30"), prices(won.get(0)));
    }

    @Test
    public void cacheKeepsEachNetworksBestAndRejectsCheaperBids() throws Exception {
        AdSdk.INSTANCE.startNetworks();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdSize size = new AdSize(300, -1);
        Map<String, List<AdWrapper<?, ?>>> map = new LinkedHashMap<>();
        BannerAdCache cache = new BannerAdCache(size, activity, "bidcache", 2, 3, 1, 1, 1, "bd", map);
        // Placement ids are 72000 plus the price, so 7200070 is the 70 ad; seven bd ads sorted 70
        // down to 10 and trimmed to six drop the 10.
        for (String price : new String[]{"10", "70", "30", "60", "50", "20", "40"}) {
            cache.putWrapper(new NativeExpressAd(new BaiduAdInfo("bidcache", "72000" + price, price, null), size, activity));
        }
        cache.putWrapper(new GdtNativeAdWrapper(new GdtAdInfo("bidcache", "8200020", "20", null), size, activity));
        cache.putWrapper(new GdtNativeAdWrapper(new GdtAdInfo("bidcache", "8200060", "60", null), size, activity));
        // each network's list sorted, then trimmed: 6 "bd" (bidInfoBDCC), 1 of the others
        assertEquals(List.of("70", "60", "50", "40", "30", "20"), prices(map.get("bd").stream().map(AdWrapper::getSlot).collect(Collectors.toList())));
        // Two gt ads against a gt serve count of 1 leave only the 60 one.
        assertEquals("60 1", map.get("gt").get(0).getSlot().getPrice() + " " + map.get("gt").size());

        // a bid under the cheapest cached "bd" ad is rejected unloaded; one above it loads
        server.put("slots.bidcache", "[{\"adn\":\"bd\",\"placeId\":\"7200099\"}]");
        // 15 is below 20, the cheapest cached bd price, so the bid is logged as LOW_PRICE and
        // never loaded.
        server.put("bid.7200099", "15");
        cache.loadAd();
        assertTrue(Stand.await(() -> logs("ad_bid", "竞价失败_LOW_PRICE_bd_bd_7200099") == 1));
        assertEquals(0, logs("adp_bid_load", "7200099"));
        server.put("bid.7200099", "25");
        cache.loadAd();
        assertTrue(Stand.await(() -> logs("adp_bid_load", "bd_7200099_25_success") == 1));
        // 25 sorts between 30 and 20; the list, trimmed back to six, ends with 25 at index 5 and
        // the 20 ad gone.
        assertEquals("25", map.get("bd").get(5).getSlot().getPrice());
        // ... except "ks" slots
        cache.putWrapper(new KsNativeAdView(new KsAdInfo("bidcache", "9200051", "50"), size, activity));
        // loadBiddingData is a Kotlin interface default, reached through the static DefaultImpls
        // method, which takes the cache as its first argument; hence the null receiver.
        Method load = AdCache.DefaultImpls.class.getDeclaredMethod("loadBiddingData", AdCache.class, AdSlot.class);
        load.setAccessible(true);
        // A ks bid at 10, under the cached ks ad at 50, still loads.
        load.invoke(null, cache, new KsAdInfo("bidcache", "9200011", "10"));
        assertTrue(Stand.await(() -> logs("adp_bid_load", "ks_9200011_10_success") == 1));

        // the shown ad leaves the cache, reported as the winner
        AdWrapper<?, ?> top = map.get("bd").get(0);
        // top is the 70 ad, so the success log names placement 7200070.
        cache.removeCacheAdWithReport(top, top.getSlot());
        assertFalse(map.get("bd").contains(top));
        assertEquals(1, logs("ad_bid", "竞价成功_bd_7200070"));
    }

    @Test
    public void cachesTakeTheirDefaultsFromTheRewardConfig() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AdSize size = new AdSize(300, -1);
        String config = "{\"bidInfoConcurrentCount\":4,\"bidInfoADN\":\"bd,ks\",\"bidInterstitialBDServeCount\":7}";
        // Each part reads adKey, concurrent count, then the bd, gt, ks and tt serve counts, then
        // the supported networks, which print as empty when unset.
        String[] expected = {"info 2 3 1 1 1  interstitial 2 3 1 1 1 ", "info 4 3 1 1 1 bd,ks interstitial 2 7 1 1 1 "};
        // no config, then one that changes only what it sets
        for (int i = 0; i < 2; i++) {
            AdConfigHolder.INSTANCE.setConfig(i == 0 ? null : new Gson().fromJson(config, RewardLoadConfig.class));
            // These are Kotlin's synthetic default constructors: bit i set makes parameter i take
            // its default, so 1020 (bits 2 to 9) defaults adKey through the map of the banner
            // cache, and 510 (bits 1 to 8) does the same for the interstitial cache, whose first
            // parameter is the activity.
            assertEquals(expected[i], describe(new BannerAdCache(size, activity, null, 0, 0, 0, 0, 0, null, null, 1020, null)) + " "
                    + describe(new InterstitialAdCache(activity, null, 0, 0, 0, 0, 0, null, null, 510, null)));
        }
        // arguments whose bit is clear are kept
        assertEquals("k 9 8 7 6 5 gt", describe(new BannerAdCache(size, activity, "k", 9, 8, 7, 6, 5, "gt", null, 512, null)));
    }

    private static String describe(AdCache<?, ?> cache) {
        return cache.getAdKey() + " " + cache.getBidConcurrentCount() + " " + cache.getBidBDServeCount() + " " + cache.getBidGTServeCount()
                + " " + cache.getBidKSServeCount() + " " + cache.getBidTTServeCount() + " " + cache.getSupportAdn();
    }

    @Test
    public void adLoadTaskReportsOneOutcomeOnTheMainLooper() throws InterruptedException {
        // The nonet slots are an xx slot and a bd slot with an empty placeId; together with info
        // and nokey, the four loads cover success, success despite a failing key, failure and
        // empty.
        server.put("slots.nonet", "[{\"adn\":\"xx\",\"placeId\":\"1\"},{\"adn\":\"bd\",\"placeId\":\"\"}]");
        assertEquals("success info", load("info"));
        assertEquals("success info", load("nonet", "info"));
        assertEquals("failed nonet", load("nonet", "nokey"));
        assertEquals("empty", load("nokey"));
    }

    private static String load(String... ids) throws InterruptedException {
        List<String> got = new ArrayList<>();
        // The task runs on its own thread; after join, idling the main looper must deliver exactly
        // one outcome, which lands after the end mark at index 1.
        Thread worker = new Thread(new AdLoadTask(ids, new AdLoadCallback() {
            public void onLoadSuccessful(List<AdResult> results) {
                got.add("success " + results.stream().map(AdResult::getAdKey).collect(Collectors.joining(",")));
            }

            public void onLoadFailed(String[] failed, String msg, Throwable e) {
                got.add("failed " + String.join(",", failed));
            }

            public void onLoadEmpty() {
                got.add("empty");
            }
        }, task -> got.add("ended") ? Unit.INSTANCE : null));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, got.size());
        return got.get(1);
    }
}

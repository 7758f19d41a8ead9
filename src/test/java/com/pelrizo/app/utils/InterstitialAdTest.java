/*
 * Checks that every interstitial show ends its callback exactly once, whether it shows, is refused
 * or fails. One shared `end` counter runs through InterstitialManager, the page's bridge call and
 * InterstitialAdManager, and each step asserts the running total. Finished loads are counted from
 * log lines under tag "bu_video_ads" carrying LOADED, so each await ties a step to a given number
 * of loads. The 5-second looper idle is what lets InterstitialAdManager start its own load.
 */
package com.pelrizo.app.utils;

import static com.pelrizo.app.utils.InfoFeedAdTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.pelrizo.Stand;
import com.pelrizo.a.activity.MainActivity;
import com.pelrizo.support.ad.baidu.ads.InterstitialVideoAd;
import com.pelrizo.support.ad.baidu.info.BaiduAdInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {
    /**
     * Log message counted under tag "bu_video_ads"; its count tells how many interstitial loads
     * have finished.
     */
    private static final String LOADED = "数据加载成功_interstitial";

    @BeforeClass
    public static void server() {
        Stand.server();
    }

    @Test
    public void interstitialsShowAndEndExactlyOnce() {
        MainActivity activity = InfoFeedAdTest.startApp(null);
        // A one-element array lets the lambda change the count, since lambdas may only capture
        // effectively final locals.
        int[] ends = {0};
        Function0<Unit> end = () -> {
            ends[0]++;
            return Unit.INSTANCE;
        };
        // InterstitialManager: nothing loaded yet, it ends at once and loads
        InterstitialManager.INSTANCE.showAd(true, end);
        assertEquals(1, ends[0]);
        // By now the count is 2, so the show below finds a loaded ad and puts a dialog on screen.
        assertTrue(Stand.await(() -> logs("bu_video_ads", LOADED) == 2));
        InterstitialManager.INSTANCE.showAd(true, end);
        Dialog first = ShadowDialog.getLatestDialog();
        // one on screen: a second show ends at once
        InterstitialManager.INSTANCE.showAd(true, end);
        assertEquals(2, ends[0]);
        first.dismiss();
        // Dismissing the dialog ends the show (total 3) and is followed by one more load (total
        // 3).
        assertTrue(Stand.await(() -> ends[0] == 3 && logs("bu_video_ads", LOADED) == 3));

        // 5 s after the first load InterstitialAdManager loads; shown from the page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(Stand.await(() -> logs("bu_video_ads", LOADED) == 5));
        // The page asks for an interstitial with request id 7 for "home"; the dialog must differ
        // from the first one.
        activity.getBridge().showInterstitialAd(7, "home");
        assertTrue(Stand.await(() -> ShadowDialog.getLatestDialog() != first));
        // A dialog is on screen, so this direct show ends at once and the total becomes 4.
        InterstitialAdManager.INSTANCE.show("home", end);
        assertEquals(4, ends[0]);
        ShadowDialog.getLatestDialog().dismiss();
        // Dismissing ends the page's request: it is answered with state "end" for id 7.
        assertTrue(Stand.await(() -> "window.jsBridgeCallback && window.jsBridgeCallback(7, {\"state\":\"end\"})"
                .equals(shadowOf(activity.getWebView()).getLastEvaluatedJavascript())));

        // a show that fails ends once too
        InterstitialVideoAd unloaded = new InterstitialVideoAd(new BaiduAdInfo("interstitial", "7000003", "90", null), activity);
        unloaded.setEventListener(new InterstitialManager.InterstitialCallback(end, unloaded));
        unloaded.show(activity);
        assertEquals(5, ends[0]);
    }
}

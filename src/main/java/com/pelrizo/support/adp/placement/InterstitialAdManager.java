/*
 * Shows one interstitial ad at a time for a single activity. It picks the highest-priced candidate
 * from two sources: a pool built from the first configured interstitial id, and a bidding cache.
 * interstitialAdLoad fills the pool and starts a main-thread loop that reloads the bidding cache
 * every 10 seconds until the activity finishes. showInterstitalAd merges both sources, sorts them
 * by evaluated price, takes the winner out of both and shows it. The isReady flag is cleared on
 * show and set again on close or error, so a second show can't start while one is on screen, and
 * endCallback runs on every path that doesn't show.
 */
package com.pelrizo.support.adp.placement;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pelrizo.support.ad.base.AdSdk;
import com.pelrizo.support.ad.base.listener.AdEventListener;
import com.pelrizo.support.ad.base.price.PriceEvaluator;
import com.pelrizo.support.ad.base.wrapper.InterstitialAdWrapper;
import com.pelrizo.support.ad.base.wrapper.core.AdWrapperBase;
import com.pelrizo.support.ad.business.pool.ActivityAdPool;
import com.pelrizo.support.adp.cache.InterstitialAdCache;
import com.pelrizo.support.utils.utils.ActivityUtils;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class InterstitialAdManager {
    private final Activity activity;
    /**
     * Bound to the main looper, so the bid loop's reloads run on the UI thread.
     */
    private Handler mHandler;
    /**
     * True while no interstitial from this manager is on screen; it starts true so the first show
     * can proceed.
     */
    private boolean isReady;
    /**
     * Stays null when the config has no interstitial ids, which is why every use checks for null.
     */
    private ActivityAdPool multiWrapper;
    private InterstitialAdCache bidClient;

    public InterstitialAdManager(Activity activity, int cacheCount) {
        this.activity = activity;
        this.isReady = true;
        // Created here but not loaded until interstitialAdLoad starts the bid loop.
        this.bidClient = new InterstitialAdCache(activity, null, 0, 0, 0, 0, 0, null, null, 510, null);
        this.mHandler = new Handler(Looper.getMainLooper());

        // Only the first configured id feeds the pool; with a null or empty list the pool is
        // skipped and only bidding results can be shown.
        List<String> ids = AdSdk.INSTANCE.getConfig().getInterstitialIds();
        if (ids != null && !ids.isEmpty()) {
            String id = ids.get(0);
            this.multiWrapper = new ActivityAdPool(
                    getActivity(),
                    id,
                    cacheCount,
                    false
            );
        }
    }

    // Reloads the bidding client and schedules itself again every 10 seconds, until the activity
    // is finished.
    private final void startBidLoop() {
        // Returning here ends the loop for good, because the next run is only posted after a load.
        if (ActivityUtils.isFinishing(this.activity)) {
            return;
        }
        this.bidClient.loadAd();
        // Re-posts itself, so the loop keeps going until the finishing check above returns early.
        this.mHandler.postDelayed(() -> {
            InterstitialAdManager.this.startBidLoop();
        }, 10000);
    }

    public final Activity getActivity() {
        return this.activity;
    }

    public final void interstitialAdLoad() {
        ActivityAdPool multiWrapper = this.multiWrapper;
        if (multiWrapper != null) {
            multiWrapper.fill();
        }

        startBidLoop();
    }

    public final boolean isReadyShow() {
        return this.isReady;
    }

    public final void showInterstitalAd(Function0<Unit> endCallback) {
        // activity is non-null only when the activity isn't finishing and no ad is already
        // showing; otherwise the caller is released at once below.
        Activity activity = ActivityUtils.isFinishing(this.activity) ? null : this.isReady ? this.activity : null;
        if (activity != null) {
            List<InterstitialAdWrapper> waitList = new ArrayList<>();
            ActivityAdPool multiWrapper = this.multiWrapper;
            if (multiWrapper != null) {
                List<InterstitialAdWrapper<?, ?>> wrappers = multiWrapper.getWrappers();
                if (wrappers != null) {
                    waitList.addAll(wrappers);
                }
            }
            waitList.addAll(this.bidClient.getAdWrapper());

            // Sorts by descending evaluated price, e.g. candidates priced 2 and 5 end up as [5,
            // 2], so the first element is the best bid.
            if (waitList.size() > 1) {
                CollectionsKt.sortWith(waitList, new InterstitialPriceComparator<>());
            }

            if (!waitList.isEmpty()) {
                InterstitialAdWrapper ret = CollectionsKt.first(waitList);
                // Because the list is non-empty, rw is the same wrapper as ret; its slot is passed
                // along with the removal report.
                AdWrapperBase rw = waitList.isEmpty() ? null : CollectionsKt.first(waitList);

                // The winner is taken out of both the bidding cache and the pool before showing,
                // whichever one supplied it, so later calls choose from what remains.
                this.bidClient.removeCacheAdWithReport(ret, rw == null ? null : rw.getSlot());
                ActivityAdPool multiWrapper2 = this.multiWrapper;
                if (multiWrapper2 != null) {
                    multiWrapper2.remove(ret);
                }

                // Ties the ready flag and endCallback to this wrapper's lifecycle events.
                ret.setEventListener(new AdEventListener() {
                    @Override
                    public void onLoaded() {
                    }

                    @Override
                    public void onShow() {
                        // Blocks further showInterstitalAd calls until a close or an error resets
                        // the flag.
                        InterstitialAdManager.this.isReady = false;
                    }

                    @Override
                    public void onRenderSuccess() {
                    }

                    @Override
                    public void onClick() {
                    }

                    @Override
                    public void onClose() {
                        InterstitialAdManager.this.isReady = true;
                        endCallback.invoke();
                        // Already removed from both caches, the wrapper is destroyed after a
                        // close or an error.
                        ret.destroy();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // An error is handled like a close: the manager becomes ready again and
                        // the caller continues.
                        InterstitialAdManager.this.isReady = true;
                        endCallback.invoke();
                        ret.destroy();
                    }
                });
                ret.show(activity);
            } else {
                // Neither source holds an ad, so the caller continues without one.
                endCallback.invoke();
            }
        } else {
            endCallback.invoke();
        }
    }

    // Orders wrappers by evaluated slot price, highest first.
    public static final class InterstitialPriceComparator<T> implements Comparator {
        @Override
        public final int compare(Object o2, Object o1) {
            // The parameters are named in swapped order, so compare(a, b) compares b's price to
            // a's: for a at 5 and b at 3 it returns compareValues(3, 5) < 0, placing a first.
            AdWrapperBase aw1 = (InterstitialAdWrapper) o1;
            InterstitialAdWrapper aw2 = (InterstitialAdWrapper) o2;
            PriceEvaluator pe = PriceEvaluator.INSTANCE;
            return ComparisonsKt.compareValues(pe.evaluate(aw1.getSlot().getPrice()), pe.evaluate(aw2.getSlot().getPrice()));
        }
    }
}

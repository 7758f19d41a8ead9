/*
 * Supplies ad views for the banner, info and bottom placements of one activity. Banners come
 * straight from a banner helper. Info and bottom each merge a pool and a bidding cache of their
 * own size, sort the candidates by evaluated price, and hand back the top candidate's view after
 * removing it from every source. The constructor starts a main-thread loop that reloads both
 * bidding caches every 10 seconds until the activity finishes. The last wrapper handed out is kept
 * in currentWrapper so destoryView can destroy it.
 */
package com.pelrizo.support.adp.placement;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.pelrizo.support.ad.base.AdSdk;
import com.pelrizo.support.ad.base.config.AdConfig;
import com.pelrizo.support.ad.base.price.PriceEvaluator;
import com.pelrizo.support.ad.base.wrapper.AdWrapper;
import com.pelrizo.support.ad.base.wrapper.BannerAdWrapper;
import com.pelrizo.support.ad.base.wrapper.core.AdDisplayWrapper;
import com.pelrizo.support.ad.base.wrapper.core.AdWrapperBase;
import com.pelrizo.support.ad.base.wrapper.size.AdSize;
import com.pelrizo.support.ad.business.pool.AdPool;
import com.pelrizo.support.ad.business.pool.BannerAdHelper;
import com.pelrizo.support.adp.cache.BannerAdCache;
import com.pelrizo.support.utils.utils.ActivityUtils;
import com.pelrizo.support.utils.utils.DisplayUtils;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class MixedAdManager {
    private final Activity activity;
    private final int cacheCount;
    private Handler mHandler;

    private AdSize bannerAdSize;
    private AdSize normalAdSize;
    private AdSize bottomAdSize;

    /**
     * Holds only the most recent wrapper from getAd; getAd overwrites it without destroying the
     * earlier one, so destoryView reaches just the last.
     */
    private AdDisplayWrapper currentWrapper;

    private BannerAdCache normalBiddingClient;
    private BannerAdCache bottomBiddingClient;
    private BannerAdHelper bannerAd;
    private AdPool normalInfoAd;
    private AdPool bottomInfoAd;

    public MixedAdManager(Activity activity, int cacheCount) {
        this.activity = activity;
        this.cacheCount = cacheCount;

        mHandler = new Handler(Looper.getMainLooper());

        // Banner size is -1 by -1; the info and bottom sizes below use a computed width with a
        // height of -1.
        this.bannerAdSize = new AdSize(-1, -1);
        // The width comes from calcAdWidth on the SDK host activity's screen width, not on the
        // activity passed in.
        this.normalAdSize = new AdSize(DisplayUtils.calcAdWidth(
                AdSdk.INSTANCE.getHost().getActivity(),
                AdSdk.INSTANCE.getHost()
                        .getActivity()
                        .getResources()
                        .getDisplayMetrics().widthPixels
        ), -1);
        // Computed the same way as normalAdSize but kept as a separate object for the bottom cache
        // and pool.
        this.bottomAdSize = new AdSize(DisplayUtils.calcAdWidth(
                AdSdk.INSTANCE.getHost().getActivity(),
                AdSdk.INSTANCE
                        .getHost()
                        .getActivity()
                        .getResources()
                        .getDisplayMetrics().widthPixels
        ), -1);
        this.normalBiddingClient = new BannerAdCache(normalAdSize,
                activity, null, 0, 0, 0, 0,
                0, null, null, 1020, null
        );
        this.bottomBiddingClient = new BannerAdCache(bottomAdSize,
                activity, null, 0, 0, 0, 0,
                0, null, null, 1020, null
        );

        final AdConfig conf = AdSdk.INSTANCE.getConfig();

        List<String> bannerIdList = conf.getBannerIds();
        // Only the first banner id is used; without one, bannerAd stays null and BANNER requests
        // return null.
        if (bannerIdList != null && !bannerIdList.isEmpty()) {
            String id = bannerIdList.get(0);
            bannerAd = new BannerAdHelper(
                    getActivity(),
                    id,
                    bannerAdSize,
                    cacheCount,
                    false,
                    16, null
            );
        }

        List<String> infoIdList = conf.getInfoIds();
        // Both info pools share the first info id and differ only in their size object; without
        // ids both stay null and INFO and BOTTOM rely on bidding alone.
        if (infoIdList != null && !infoIdList.isEmpty()) {
            String id = infoIdList.get(0);
            normalInfoAd = new AdPool(
                    getActivity(),
                    id,
                    normalAdSize,
                    cacheCount,
                    false,
                    16, null
            );
            bottomInfoAd = new AdPool(
                    getActivity(),
                    id,
                    bottomAdSize,
                    cacheCount,
                    false,
                    16, null
            );
        }

        // Unlike InterstitialAdManager, bidding starts as soon as this object is built.
        startBidLoop();
    }

    // Reloads both bidding clients and schedules itself again every 10 seconds, until the
    // activity is finished.
    private final void startBidLoop() {
        if (ActivityUtils.isFinishing(this.activity)) {
            return;
        }
        // Both bidding clients reload in the same tick, one for each placement size.
        this.normalBiddingClient.loadAd();
        this.bottomBiddingClient.loadAd();
        this.mHandler.postDelayed(() -> {
            MixedAdManager.this.startBidLoop();
        }, 10000);
    }

    public final void destoryView() {
        AdDisplayWrapper currentWrapper = this.currentWrapper;
        if (currentWrapper != null) {
            currentWrapper.destroy();
        }
        // Cleared so a repeated call does nothing rather than destroying the same wrapper again.
        this.currentWrapper = null;
    }

    public final Activity getActivity() {
        return this.activity;
    }

    /**
     * type must be non-null: a null fails the BANNER test and then throws NullPointerException in
     * the switch.
     */
    public final View getAd(AdSlot type) {
        if (type == AdSlot.BANNER) {
            BannerAdHelper bannerAd = this.bannerAd;
            // Even a null banner result is stored, which sets currentWrapper to null without
            // destroying the previous wrapper.
            BannerAdWrapper wrapper = bannerAd == null ? null : bannerAd.getWrapper();
            this.currentWrapper = wrapper;
            return wrapper == null ? null : wrapper.getAdView();
        } else {
            List<AdWrapper> waitList = new ArrayList<>();
            // BANNER can't reach this switch, so only the INFO and BOTTOM cases apply.
            switch (type) {
                case INFO:
                    AdPool normalInfoAd = this.normalInfoAd;
                    if (normalInfoAd != null) {
                        List<AdWrapper<?, ?>> wrappers = normalInfoAd.getWrappers();
                        if (wrappers != null) {
                            waitList.addAll(wrappers);
                        }
                    }
                    waitList.addAll(this.normalBiddingClient.getAdWrapper());
                    break;
                case BOTTOM:
                    AdPool bottomInfoAd = this.bottomInfoAd;
                    if (bottomInfoAd != null) {
                        List<AdWrapper<?, ?>> wrappers = bottomInfoAd.getWrappers();
                        if (wrappers != null) {
                            waitList.addAll(wrappers);
                        }
                    }
                    waitList.addAll(this.bottomBiddingClient.getAdWrapper());
                    break;
            }

            // Highest evaluated price comes first, as in InterstitialAdManager: candidates at 1
            // and 4 become [4, 1].
            if (waitList.size() > 1) {
                CollectionsKt.sortWith(waitList, new MixedPriceComparator<>());
            }

            if (!waitList.isEmpty()) {
                AdWrapper ret = CollectionsKt.first(waitList);
                AdWrapperBase rw = waitList.isEmpty() ? null : CollectionsKt.first(waitList);
                // The winner is removed from both bidding clients and both pools, whichever
                // supplied it, so later requests for either placement choose from what remains.
                this.normalBiddingClient.removeCacheAdWithReport(ret, rw == null ? null : rw.getSlot());
                this.bottomBiddingClient.removeCacheAdWithReport(ret, rw == null ? null : rw.getSlot());

                AdPool normalInfoAd2 = this.normalInfoAd;
                if (normalInfoAd2 != null) {
                    normalInfoAd2.remove(ret);
                }
                AdPool bottomInfoAd2 = this.bottomInfoAd;
                if (bottomInfoAd2 != null) {
                    bottomInfoAd2.remove(ret);
                }

                // Recorded so getWrapper and destoryView reach the wrapper behind the returned
                // view.
                this.currentWrapper = ret;
                return ret.getAdView();
            } else {
                // An empty pool and an empty bidding cache for the placement yield no view.
                return null;
            }
        }
    }

    /**
     * Exposes the banner helper, which is null when no banner id was configured.
     */
    public final BannerAdHelper getMixBannerCacheHelper() {
        return this.bannerAd;
    }

    public final AdDisplayWrapper getWrapper() {
        return this.currentWrapper;
    }

    // Orders wrappers by evaluated slot price, highest first.
    public static final class MixedPriceComparator<T> implements Comparator {
        @Override
        public final int compare(Object o2, Object o1) {
            // Uses the same swapped parameter names as InterstitialPriceComparator: compare(a, b)
            // with a at 2 and b at 7 gives compareValues(7, 2) > 0, so b sorts first.
            AdWrapperBase aw1 = (AdWrapper) o1;
            AdWrapper aw2 = (AdWrapper) o2;
            PriceEvaluator pe = PriceEvaluator.INSTANCE;
            return ComparisonsKt.compareValues(pe.evaluate(aw1.getSlot().getPrice()), pe.evaluate(aw2.getSlot().getPrice()));
        }
    }
}

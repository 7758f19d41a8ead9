/*
 * Keeps a cache of bid-priced ad wrappers, grouped by adn, and decides which newly bid slots are
 * worth loading into it. loadAd first filters the cache. It then asks a BidManager for the slots
 * to bid with and checks each slot's price against the cheapest cached wrapper of the same adn
 * before loading it through a freshly created client. Wrappers that load are passed to putWrapper.
 * getAdWrapper filters and then returns every cached wrapper in one list, sorted highest price
 * first. The lookups treat the last element of an adn list as the cheapest and the first as the
 * top, which is right only if each list is kept sorted highest first.
 */
package com.pelrizo.support.adp.bidding;

import android.content.Context;

import com.pelrizo.support.ad.base.AdPlatform;
import com.pelrizo.support.ad.base.AdSdk;
import com.pelrizo.support.ad.base.AdSlot;
import com.pelrizo.support.ad.base.BiddingAdSlot;
import com.pelrizo.support.ad.base.price.PriceEvaluator;
import com.pelrizo.support.ad.base.mix.client.BidFailReason;
import com.pelrizo.support.ad.base.mix.client.MixWrapperClient;
import com.pelrizo.support.ad.base.wrapper.core.AdDisplayWrapper;
import com.pelrizo.support.ad.base.wrapper.core.AdWrapperBase;
import com.pelrizo.support.adp.holder.AdReportLogger;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Shared bidding-cache behaviour, with the default bodies held in DefaultImpls. Z is the cached
 * wrapper type and T is the client that loads new wrappers. The map returned by getAdMapData is
 * keyed by adn, and its lists are changed in place by the helpers below.
 */
public interface AdCache<Z extends AdWrapperBase<?, ?>, T extends MixWrapperClient<?>> {
    /**
     * The default helpers read this map, iterate it and remove from its lists, so an
     * implementation must return the live map rather than a copy, or removals and lookups will act
     * on stale data.
     */
    Map<String, List<Z>> getAdMapData();

    /**
     * The default body runs filterCache and then builds a new flattened list, so reordering the
     * result does not reorder the cached adn lists.
     */
    List<Z> getAdWrapper();

    void loadAd();

    /**
     * Called from the load callback only for a non-null wrapper, once per slot that loaded.
     */
    void putWrapper(AdDisplayWrapper adDisplayWrapper);

    /**
     * The default loadBiddingData asks for a new client for every slot that passes the price
     * check, not one client per load round.
     */
    T creatMixWrapperClient();

    String getSupportAdn();

    Context getContext();

    int getBidGTServeCount();

    int getBidBDServeCount();

    int getBidKSServeCount();

    int getBidTTServeCount();

    /**
     * The default loadAd passes these five counts to BidManager in this order: concurrent, BD, GT,
     * KS, TT.
     */
    int getBidConcurrentCount();

    /**
     * In the default body, count is the first index to drop: every entry from it to the end is
     * rejected and removed.
     */
    void clearOutCache(int count, List<Z> list);

    void removeCacheAdWithReport(Z wrapper, AdSlot adSlot);

    /**
     * Both default loadAd and default getAdWrapper call this before they read the map.
     */
    void filterCache();

    void bidServeReportPP(AdSlot adInfo);

    /**
     * A null key is passed to BidManager as an empty string.
     */
    String getAdKey();

    /**
     * Static bodies that take the cache as $this, so an implementing class can delegate each
     * method here.
     */
    public static final class DefaultImpls {
        /**
         * Returns null when the key is null, when it is blank, or when no non-empty list is
         * cached under it. A missing list is replaced by a local empty list and is never stored
         * back into the map.
         */
        private static final <Z extends AdWrapperBase<?, ?>, T extends MixWrapperClient<?>> Z getLowestBiddingWrapper(AdCache<Z, T> $this, String adKey) {
            if (adKey == null || StringsKt.isBlank(adKey)) {
                return null;
            }
            Z adWrapper = null;
            List<Z> list = $this.getAdMapData().get(adKey);
            // Falls back to an empty list so that an adn with no entry gives null rather than a
            // NullPointerException.
            if (list == null) {
                list = new ArrayList<>();
            }
            if (!list.isEmpty()) {
                // The last element stands for the cheapest wrapper of that adn.
                adWrapper = CollectionsKt.last(list);
            }
            return adWrapper;
        }

        /**
         * Mirrors getLowestBiddingWrapper, including its null and blank-key rules, but returns the
         * first element, which stands for the highest-priced wrapper of that adn.
         */
        private static final <Z extends AdWrapperBase<?, ?>, T extends MixWrapperClient<?>> Z getTopBiddingWrapper(AdCache<Z, T> $this, String adKey) {
            if (adKey == null || StringsKt.isBlank(adKey)) {
                return null;
            }
            Z adWrapper = null;
            List<Z> list = $this.getAdMapData().get(adKey);
            if (list == null) {
                list = new ArrayList<>();
            }
            if (!list.isEmpty()) {
                adWrapper = list.get(0);
            }
            return adWrapper;
        }

        /**
         * Copies every adn list into one new list; an empty map gives an empty list, and lists of
         * one element are left unsorted.
         */
        private static final <Z extends AdWrapperBase<?, ?>, T extends MixWrapperClient<?>> List<Z> getSortAdList(AdCache<Z, T> $this) {
            List<Z> list = new ArrayList<>();
            for (Map.Entry<String, List<Z>> entry : $this.getAdMapData().entrySet()) {
                for (Z wrapper : entry.getValue()) {
                    list.add(wrapper);
                }
            }
            // Highest price first
            if (list.size() > 1) {
                CollectionsKt.sortWith(list, new Comparator<Z>() {
                    @Override
                    public final int compare(Z a, Z b) {
                        PriceEvaluator priceEvaluator = PriceEvaluator.INSTANCE;
                        // The arguments are swapped (b before a) to sort in descending order:
                        // prices 3 and 8 come out as 8, 3.
                        return ComparisonsKt.compareValues(priceEvaluator.toPrice(b.getSlot().getPrice()),
                                priceEvaluator.toPrice(a.getSlot().getPrice()));
                    }
                });
            }
            return list;
        }

        public static <Z extends AdWrapperBase<?, ?>, T extends MixWrapperClient<?>> void loadAd(final AdCache<Z,T> $this) {
            $this.filterCache();
            String adKey = $this.getAdKey();
            BidManager bidManager = new BidManager(
                    adKey == null ? "" : adKey,
                    $this.getBidConcurrentCount(), $this.getBidBDServeCount(), $this.getBidGTServeCount(),
                    $this.getBidKSServeCount(), $this.getBidTTServeCount(), $this.getSupportAdn());
            // The callback may receive a null list, in which case nothing is loaded; otherwise
            // each slot is checked and loaded on its own.
            bidManager.getCompleteBiddingListInfo($this.getContext(), new Function1<List<? extends AdSlot>, Unit>() {
                @Override
                public Unit invoke(List<? extends AdSlot> list) {
                    if (list != null) {
                        for (AdSlot adSlot : list) {
                            loadBiddingData($this, adSlot);
                        }
                    }
                    return Unit.INSTANCE;
                }
            });
        }

        /**
         * A null slot is ignored. The price is checked against the wrapper returned by
         * getLowestBiddingWrapper for the slot's own adn. When that adn has no cache, the
         * comparison uses toPrice(null).
         */
        private static <Z extends AdWrapperBase<?, ?>, T extends MixWrapperClient<?>> void loadBiddingData(final AdCache<Z, T> $this, final AdSlot adSlot) {
            if (adSlot == null) {
                return;
            }
            PriceEvaluator priceEvaluator = PriceEvaluator.INSTANCE;
            int price = priceEvaluator.toPrice(adSlot.getPrice());
            AdWrapperBase lowestBiddingWrapper = getLowestBiddingWrapper($this, adSlot.getAdn());
            AdSlot lowestSlot = lowestBiddingWrapper == null ? null : lowestBiddingWrapper.getSlot();
            // Slots cheaper than the cheapest cached wrapper are rejected, except KS slots
            if (price >= priceEvaluator.toPrice(lowestSlot == null ? null : lowestSlot.getPrice()) || Intrinsics.areEqual(adSlot.getAdn(), AdPlatform.KS.getName())) {
                // Each passing slot is loaded alone, in a one-element mutable list.
                $this.creatMixWrapperClient().loadWrappers(CollectionsKt.mutableListOf(new AdSlot[]{adSlot}), new Function1<AdDisplayWrapper, Unit>() {
                    @Override
                    public Unit invoke(AdDisplayWrapper adDisplayWrapper) {
                        // The load result is logged whether or not a wrapper came back.
                        AdReportLogger.INSTANCE.reportLog(adSlot, adDisplayWrapper != null);
                        if ((adSlot instanceof BiddingAdSlot) && adDisplayWrapper == null) {
                            ((BiddingAdSlot) adSlot).reject(AdSdk.INSTANCE.getBidder().getName(), BidFailReason.NO_DATA);
                        }
                        if (adDisplayWrapper != null) {
                            $this.putWrapper(adDisplayWrapper);
                        }
                        return Unit.INSTANCE;
                    }
                });
            } else if (adSlot instanceof BiddingAdSlot) {
                ((BiddingAdSlot) adSlot).reject(AdSdk.INSTANCE.getBidder().getName(), BidFailReason.LOW_PRICE);
            }
        }

        public static <Z extends AdWrapperBase<?, ?>, T extends MixWrapperClient<?>> List<Z> getAdWrapper(AdCache<Z, T> $this) {
            $this.filterCache();
            return getSortAdList($this);
        }

        public static <Z extends AdWrapperBase<?, ?>, T extends MixWrapperClient<?>> void clearOutCache(AdCache<Z, T> $this, int exposuredIndex, List<Z> list) {
            if (list.size() > exposuredIndex) {
                // subList is a view, so clearing it removes those entries from the caller's list
                // itself. Example: with a size of 5 and an index of 2, entries 2, 3 and 4 are
                // rejected and removed, leaving 2. An index at or past the size changes nothing.
                List<Z> tail = list.subList(exposuredIndex, list.size());
                Iterator<Z> it = tail.iterator();
                while (it.hasNext()) {
                    AdSlot adSlot = it.next().getSlot();
                    if (adSlot instanceof BiddingAdSlot) {
                        ((BiddingAdSlot) adSlot).reject(AdSdk.INSTANCE.getBidder().getName(), BidFailReason.LOW_PRICE);
                    }
                }
                tail.clear();
            }
        }

        public static <Z extends AdWrapperBase<?, ?>, T extends MixWrapperClient<?>> void removeCacheAdWithReport(AdCache<Z, T> $this, Z topModel, AdSlot adSlot) {
            // Scans every adn list. onRemoved fires once for each list that holds the wrapper, and
            // remove drops only the first occurrence in each list.
            for (Map.Entry<String, List<Z>> entry : $this.getAdMapData().entrySet()) {
                if (entry.getValue().contains(topModel)) {
                    AdSlot topSlot = topModel.getSlot();
                    if (topSlot instanceof BiddingAdSlot) {
                        ((BiddingAdSlot) topSlot).onRemoved(adSlot);
                    }
                    entry.getValue().remove(topModel);
                }
            }
        }

        /**
         * Only a price strictly above the cached top for the same adn avoids rejection, so an
         * equal price is still rejected with LOW_PRICE. When no top exists, the comparison is
         * against toPrice(null). A null adInfo throws.
         */
        public static <Z extends AdWrapperBase<?, ?>, T extends MixWrapperClient<?>> void bidServeReportPP(AdCache<Z, T> $this, AdSlot adInfo) {
            PriceEvaluator priceEvaluator = PriceEvaluator.INSTANCE;
            int price = priceEvaluator.toPrice(adInfo.getPrice());
            AdWrapperBase topBiddingWrapper = getTopBiddingWrapper($this, adInfo.getAdn());
            AdSlot topSlot = topBiddingWrapper == null ? null : topBiddingWrapper.getSlot();
            // Example: with a top of 80, an incoming price of 81 returns here with no report,
            // while 80 or 79 goes on to the rejection.
            if (price > priceEvaluator.toPrice(topSlot == null ? null : topSlot.getPrice())) {
                return;
            }
            // A slot that is not a BiddingAdSlot gets no report, even when its price is too low.
            if (adInfo instanceof BiddingAdSlot) {
                ((BiddingAdSlot) adInfo).reject(AdSdk.INSTANCE.getBidder().getName(), BidFailReason.LOW_PRICE);
            }
        }
    }
}

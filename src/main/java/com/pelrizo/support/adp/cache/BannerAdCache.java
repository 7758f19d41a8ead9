/*
 * Caches loaded banner ads for bidding, grouped by the adn name on each ad's slot, and passes
 * loading, reporting and trimming to the AdCache interface's default logic. Each putWrapper call
 * first prunes invalid ads and may report the new ad's slot. It then files the ad under its adn,
 * re-sorts every list by descending evaluated price, and hands each known network's list to
 * clearOutCache. The default-method code reaches the same map through getAdMapData, so every step
 * works on one shared set of lists.
 */
package com.pelrizo.support.adp.cache;

import android.app.Activity;

import com.pelrizo.support.ad.base.AdPlatform;
import com.pelrizo.support.ad.base.AdSdk;
import com.pelrizo.support.ad.base.AdSlot;
import com.pelrizo.support.ad.base.config.AdConfig;
import com.pelrizo.support.ad.base.config.AdType;
import com.pelrizo.support.ad.base.wrapper.AdWrapper;
import com.pelrizo.support.ad.base.wrapper.size.AdSize;
import com.pelrizo.support.ad.base.wrapper.core.AdDisplayWrapper;
import com.pelrizo.support.ad.business.AdLoader;
import com.pelrizo.support.adp.bidding.AdCache;
import com.pelrizo.support.adp.holder.AdConfigHolder;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class BannerAdCache  implements com.pelrizo.support.adp.bidding.AdCache<AdWrapper<?,?>, AdLoader> {
    /**
     * Size given to every AdLoader that creatMixWrapperClient builds.
     */
    private final AdSize adSize;
    private final Activity context;
    private final String adKey;
    /**
     * The getters return these counts unchanged for the default AdCache logic. The mask
     * constructor fills them from AdConfigHolder or with 1.
     */
    private final int bidConcurrentCount ;
    private final int bidBDServeCount ;
    private final int bidGTServeCount ;
    private final int bidKSServeCount ;
    private final int bidTTServeCount ;
    private final String supportAdn;
    /**
     * Lists keyed by slot adn. After each putWrapper every list is sorted highest price first, and
     * getAdMapData returns this same map.
     */
    private final Map<String,List<AdWrapper<?,?>>> adMapData;

    @Override
    public void putWrapper(AdDisplayWrapper wrapper) {
        // A null wrapper fails here, before the cache changes.
        Intrinsics.checkNotNullParameter(wrapper, "wrapper");
        // Pruning runs before the type check, so even a wrapper that is then ignored still removes
        // invalid ads from every list.
        filterCache();
        // Wrappers that are not AdWrapper are dropped without any report or storage.
        if (!(wrapper instanceof AdWrapper<?,?>)){
            return;
        }
        AdWrapper<?,?> adWrapper = (AdWrapper<?,?>)wrapper;
        String adn =adWrapper.getSlot().getAdn();
        // Each network's report is gated by its own AdConfigHolder flag, which must equal exactly
        // 1. An adn matching none of the four names is never reported but is still stored below.
        if (Objects.equals(adn, AdPlatform.BD.getName())) {
            if (AdConfigHolder.INSTANCE.getBidBDServeReportPP() == 1){
                bidServeReportPP(adWrapper.getSlot());
            }
        } else if (Objects.equals(adn, AdPlatform.GDT.getName())) {
            if (AdConfigHolder.INSTANCE.getBidGTServeReportPP() == 1){
                bidServeReportPP(adWrapper.getSlot());
            }
        } else if (Objects.equals(adn, AdPlatform.KS.getName())) {
            if (AdConfigHolder.INSTANCE.getBidKSServeReportPP() ==1){
                bidServeReportPP(adWrapper.getSlot());
            }
        } else if (Objects.equals(adn, AdPlatform.PANGlE.getName())) {
            if (AdConfigHolder.INSTANCE.getBidTTServeReportPP() == 1){
                bidServeReportPP(adWrapper.getSlot());
            }
        }
        // The first ad for an adn creates that adn's list, so every key in the map holds a list.
        if (adMapData.get(adWrapper.getSlot().getAdn())==null){
            adMapData.put(adWrapper.getSlot().getAdn(),new ArrayList<>());
        }
        List<AdWrapper<?,?>> adWrappers = adMapData.get(adWrapper.getSlot().getAdn());
        if (adWrappers!=null){
            adWrappers.add(adWrapper);
        }
        // Every list is re-sorted and trimmed, not only the one that grew, so a changed config
        // count applies to all lists on the next put.
        for (Map.Entry<String,List<AdWrapper<?,?>>> item: adMapData.entrySet()){
            List<AdWrapper<?,?>> valueList= item.getValue();
            // BannerAdComparator puts the highest evaluated price first, so prices 3, 7, 5 become
            // 7, 5, 3 before clearOutCache sees them.
            if (valueList.size() > 1){
                CollectionsKt.sortWith(valueList, new BannerAdComparator<>());
            }
            String key =item.getKey();
            // Only the BD list takes its count from getBidInfoBDCC, read fresh on each call. The
            // other three known networks pass 1, and keys matching none are sorted but not passed
            // on.
            if(Objects.equals(key, AdPlatform.BD.getName())){
                clearOutCache(AdConfigHolder.INSTANCE.getBidInfoBDCC(),item.getValue());
            } else if (Objects.equals(key,  AdPlatform.GDT.getName())){
                clearOutCache(1,item.getValue());
            }else if (Objects.equals(key, AdPlatform.KS.getName())){
                clearOutCache(1, item.getValue());
            }else if (Objects.equals(key, AdPlatform.PANGlE.getName())){
                clearOutCache(1, item.getValue());
            }
        }

    }


    /**
     * adSize, context, supportAdn and adMapData must be non-null. adKey may be null, which is what
     * defaultAdKey can return.
     */
    public BannerAdCache(AdSize adSize, Activity context, String adKey, int bidConcurrentCount, int bidBDServeCount, int bidGTServeCount, int bidKSServeCount, int bidTTServeCount,String supportAdn, Map<String,List<AdWrapper<?,?>>> adMapData) {
        Intrinsics.checkNotNullParameter(adSize, "adSize");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(supportAdn, "supportAdn");
        Intrinsics.checkNotNullParameter(adMapData, "adMapData");
        this.adSize = adSize;
        this.context = context;
        this.adKey = adKey;
        this.bidConcurrentCount = bidConcurrentCount;
        this.bidBDServeCount = bidBDServeCount;
        this.bidGTServeCount = bidGTServeCount;
        this.bidKSServeCount = bidKSServeCount;
        this.bidTTServeCount = bidTTServeCount;
        this.supportAdn = supportAdn;
        this.adMapData = adMapData;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public BannerAdCache(AdSize adSize, Activity context, String adKey, int bidConcurrentCount, int bidBDServeCount, int bidGTServeCount, int bidKSServeCount, int bidTTServeCount,String supportAdn, Map adMapData, int mask, DefaultConstructorMarker marker) {
        // Bit 1<<2 stands for adKey, up through bit 1<<9 for adMapData; adSize and context have no
        // bit. For example, mask 516 (4|512) takes defaultAdKey() and a new LinkedHashMap and
        // keeps the other given values. Config-based defaults are read once here, so later
        // AdConfigHolder changes do not reach these fields.
        this(adSize, context, (mask & 4) !=0 ? defaultAdKey(): adKey, (mask & 8) !=0 ? AdConfigHolder.INSTANCE.getBidInfoConcurrentCount() : bidConcurrentCount, (mask & 16) !=0 ? AdConfigHolder.INSTANCE.getBidInfoBDServeCount() : bidBDServeCount, (mask & 32) !=0 ? 1 : bidGTServeCount, (mask & 64) !=0 ? 1 : bidKSServeCount, (mask & 128) !=0 ? 1 : bidTTServeCount, (mask & 256) !=0 ? AdConfigHolder.INSTANCE.getBidInfoADN() : supportAdn, (mask & 512) !=0 ? new LinkedHashMap<>() : adMapData);
    }

    @Override
    public Activity getContext() {
        return context;
    }

    @Override
    public String getAdKey() {
        return adKey;
    }

    @Override
    public int getBidBDServeCount() {
        return this.bidBDServeCount;
    }

    @Override
    public int getBidConcurrentCount() {
        return bidConcurrentCount;
    }

    @Override
    public int getBidGTServeCount() {
        return this.bidGTServeCount;
    }

    @Override
    public int getBidKSServeCount() {
        return this.bidKSServeCount;
    }

    @Override
    public int getBidTTServeCount() {
        return this.bidTTServeCount;
    }

    @Override
    public String getSupportAdn() {
        return supportAdn;
    }

    @Override
    public Map<String, List<AdWrapper<?, ?>>> getAdMapData() {
        return adMapData;
    }

    @Override
    public AdLoader creatMixWrapperClient() {
        return new AdLoader(adSize,getContext());
    }

    @Override
    public void filterCache() {
        // Removing through the iterator lets lists shrink during the loop without a
        // ConcurrentModificationException. Lists that end up empty stay in the map.
        for (Map.Entry<String, List<AdWrapper<?,?>>> entry : adMapData.entrySet()) {
            Iterator<AdWrapper<?,?>> iterator = entry.getValue().iterator();
            while (iterator.hasNext()) {
                AdWrapper<?,?> adWrapper = iterator.next();
                if (!adWrapper.isValid()) {
                    iterator.remove();
                }
            }
        }

    }

    /**
     * This method and the four below forward to AdCache.DefaultImpls with this, so that shared
     * logic reads this instance's getters and map.
     */
    @Override
    public void removeCacheAdWithReport(AdWrapper<?, ?> adWrapper, AdSlot slot) {
        AdCache.DefaultImpls.removeCacheAdWithReport(this, adWrapper, slot);
    }

    @Override
    public void clearOutCache(int count, List<AdWrapper<?, ?>> data) {
        AdCache.DefaultImpls.clearOutCache(this, count,data);
    }

    @Override
    public void loadAd() {
        AdCache.DefaultImpls.loadAd(this);
    }

    @Override
    public List<AdWrapper<?, ?>> getAdWrapper() {
        return AdCache.DefaultImpls.getAdWrapper(this);
    }

    @Override
    public void bidServeReportPP(AdSlot adSlot) {
        AdCache.DefaultImpls.bidServeReportPP(this, adSlot);
    }

    // INFO key when the SDK config lists it under bd, else null.
    private static String defaultAdKey() {
        // The config is read on each call, so the result follows whatever AdSdk holds when the
        // mask constructor runs.
        AdConfig config = AdSdk.INSTANCE.getConfig();
        if (config != null) {
            List<String> bdType = config.getBd();
            if (bdType != null && bdType.contains(AdType.INFO.getKey())){
                return AdType.INFO.getKey();
            }
            return  null;
        }
        return null;
    }
}

/*
 * Caches loaded interstitial ads for bidding, with one list per slot adn, and forwards loading,
 * reporting and trimming to AdCache's default methods. putWrapper drops invalid ads and may report
 * the incoming slot according to a per-network config flag. It then appends the ad, sorts each
 * list by descending price, and hands each known network's list to clearOutCache. getAdMapData
 * exposes the same map, so the interface logic and this class share one set of lists.
 */
package com.pelrizo.support.adp.cache;

import android.app.Activity;

import com.pelrizo.support.ad.base.AdPlatform;
import com.pelrizo.support.ad.base.AdSdk;
import com.pelrizo.support.ad.base.AdSlot;
import com.pelrizo.support.ad.base.config.AdConfig;
import com.pelrizo.support.ad.base.config.AdType;
import com.pelrizo.support.ad.base.wrapper.InterstitialAdWrapper;
import com.pelrizo.support.ad.base.wrapper.core.AdDisplayWrapper;
import com.pelrizo.support.ad.business.ActivityAdLoader;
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

public final class InterstitialAdCache implements AdCache<InterstitialAdWrapper<?,?>, ActivityAdLoader> {
    private final Activity context;
    private final String adKey;
    private final int bidConcurrentCount ;
    private final int bidBDServeCount ;
    private final int bidGTServeCount ;
    private final int bidKSServeCount ;
    private final int bidTTServeCount ;
    private final String supportAdn;
    /**
     * Per-adn lists of cached ads. This is the only mutable state, and putWrapper leaves every
     * list sorted highest price first.
     */
    private final Map<String,List<InterstitialAdWrapper<?,?>>> adMapData;

    /**
     * adKey is the only reference parameter without a null check, since defaultAdKey may return
     * null.
     */
    public InterstitialAdCache(Activity context, String adKey, int bidConcurrentCount, int bidBDServeCount, int bidGTServeCount, int bidKSServeCount, int bidTTServeCount, String supportAdn, Map<String, List<InterstitialAdWrapper<?, ?>>> adMapData) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(supportAdn, "supportAdn");
        Intrinsics.checkNotNullParameter(adMapData, "adMapData");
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
    public InterstitialAdCache(Activity context, String adKey, int bidConcurrentCount, int bidBDServeCount, int bidGTServeCount, int bidKSServeCount, int bidTTServeCount, String supportAdn, Map adMapData, int mask, DefaultConstructorMarker marker) {
        // Bit 1<<1 stands for adKey, up through bit 1<<8 for adMapData; context has no bit. For
        // example, mask 258 (2|256) takes defaultAdKey() and a fresh LinkedHashMap. The
        // interstitial config values are read once here, and the GT, KS and TT counts default to
        // 1.
        this(context, (mask & 2)!=0? defaultAdKey(): adKey, (mask & 4) !=0 ? AdConfigHolder.INSTANCE.getBidInterstitialConcurrentCount() : bidConcurrentCount, (mask & 8) !=0 ? AdConfigHolder.INSTANCE.getBidInterstitialBDServeCount() : bidBDServeCount, (mask & 16) !=0 ? 1 : bidGTServeCount, (mask & 32) !=0 ? 1 : bidKSServeCount, (mask & 64) !=0 ? 1 : bidTTServeCount, (mask & 128) !=0 ? AdConfigHolder.INSTANCE.getBidInterstitialADN() : supportAdn, (mask & 256) !=0 ? new LinkedHashMap<>() : adMapData);
    }

    @Override
    public void putWrapper(AdDisplayWrapper wrapper) {
        Intrinsics.checkNotNullParameter(wrapper, "wrapper");
        // Pruning happens first, even when the wrapper is then rejected by the type check.
        filterCache();
       // Any other wrapper type returns without reporting or storing anything.
       if (!(wrapper instanceof InterstitialAdWrapper<?,?>)){
           return;
       }
        InterstitialAdWrapper<?,?> adWrapper = (InterstitialAdWrapper<?,?>)wrapper;
        String adn =adWrapper.getSlot().getAdn();
        // The report runs only when the matching network's AdConfigHolder flag equals exactly 1.
        // An unknown adn skips reporting but is still cached.
        if (Objects.equals(adn, AdPlatform.BD.getName())) {
            if (AdConfigHolder.INSTANCE.getBidBDServeReportPP() == 1){
                 bidServeReportPP(adWrapper.getSlot());
            }
        } else if (Objects.equals(adn, AdPlatform.GDT.getName())) {
            if (AdConfigHolder.INSTANCE.getBidGTServeReportPP() == 1){
                bidServeReportPP(adWrapper.getSlot());
            }
        } else if (Objects.equals(adn, AdPlatform.KS.getName())) {
            if (AdConfigHolder.INSTANCE.getBidKSServeReportPP()==1){
                bidServeReportPP(adWrapper.getSlot());
            }
        } else if (Objects.equals(adn, AdPlatform.PANGlE.getName())) {
            if (AdConfigHolder.INSTANCE.getBidTTServeReportPP() == 1){
                bidServeReportPP(adWrapper.getSlot());
            }
        }
        // The adn's list is created on its first ad, so map values are never null after a put.
        if (adMapData.get(adWrapper.getSlot().getAdn())==null){
            adMapData.put(adWrapper.getSlot().getAdn(),new ArrayList<>());
        }
        List<InterstitialAdWrapper<?,?>> adWrappers = adMapData.get(adWrapper.getSlot().getAdn());
        if (adWrappers!=null){
            adWrappers.add(adWrapper);
        }
        // Every list is handled on each put, so ads added through getAdMapData are also sorted and
        // trimmed here.
        for (Map.Entry<String,List<InterstitialAdWrapper<?,?>>> item: adMapData.entrySet()){
            List<InterstitialAdWrapper<?,?>> valueList= item.getValue();
            // With InterstitialAdComparator, prices 2, 9, 4 become 9, 4, 2, and clearOutCache gets
            // the list in that order.
            if (valueList.size() > 1){
                CollectionsKt.sortWith(valueList, new InterstitialAdComparator<>());
            }
            String key =item.getKey();
            // The BD list uses getBidInterstitialBDCC, fetched on each put. The GDT, KS and PANGlE
            // lists pass 1, and other keys are not passed on.
            if(Objects.equals(key, AdPlatform.BD.getName())){
                clearOutCache(AdConfigHolder.INSTANCE.getBidInterstitialBDCC(),item.getValue());
            } else if (Objects.equals(key,  AdPlatform.GDT.getName())){
                clearOutCache(1,item.getValue());
            }else if (Objects.equals(key, AdPlatform.KS.getName())){
                clearOutCache(1, item.getValue());
            }else if (Objects.equals(key, AdPlatform.PANGlE.getName())){
                clearOutCache(1, item.getValue());
            }
        }

    }

    @Override
    public Activity getContext() {
        return this.context;
    }

    @Override
    public String getAdKey() {
        return adKey;
    }

    @Override
    public int getBidConcurrentCount() {
        return bidConcurrentCount;
    }

    @Override
    public int getBidBDServeCount() {
        return bidBDServeCount;
    }

    @Override
    public int getBidGTServeCount() {
        return bidGTServeCount;
    }

    @Override
    public int getBidKSServeCount() {
        return bidKSServeCount;
    }

    @Override
    public int getBidTTServeCount() {
        return bidTTServeCount;
    }

    @Override
    public String getSupportAdn() {
        return supportAdn;
    }

    @Override
    public Map<String, List<InterstitialAdWrapper<?, ?>>> getAdMapData() {
        // Returns the live map, so changes made through it affect putWrapper and filterCache
        // directly.
        return adMapData;
    }

    @Override
    public ActivityAdLoader creatMixWrapperClient() {
        // A new ActivityAdLoader bound to context is made on each call.
        return new ActivityAdLoader(getContext());
    }

    @Override
    public void filterCache() {
        // Removal goes through the iterator so the loop can delete entries safely. Empty lists are
        // kept under their adn key.
        for (Map.Entry<String, List<InterstitialAdWrapper<?,?>>> entry : this.adMapData.entrySet()) {
           Iterator<InterstitialAdWrapper<?,?>> iterator = entry.getValue().iterator();
            while (iterator.hasNext()) {
                InterstitialAdWrapper<?,?> adWrapper = iterator.next();
                if (!adWrapper.isValid()) {
                    iterator.remove();
                }
            }
        }

    }

    /**
     * This method and the four below delegate to AdCache.DefaultImpls with this, so the
     * interface's logic runs on this instance's getters and map.
     */
    @Override
    public void removeCacheAdWithReport(InterstitialAdWrapper<?, ?> wrapper, AdSlot adSlot) {
        AdCache.DefaultImpls.removeCacheAdWithReport(this, wrapper, adSlot);
    }

    @Override
    public void clearOutCache(int count, List<InterstitialAdWrapper<?, ?>> data) {
        AdCache.DefaultImpls.clearOutCache(this, count,data);
    }

    @Override
    public void loadAd() {
        AdCache.DefaultImpls.loadAd(this);
    }

    @Override
    public List<InterstitialAdWrapper<?, ?>> getAdWrapper() {
        return AdCache.DefaultImpls.getAdWrapper(this);
    }

    @Override
    public void bidServeReportPP(AdSlot adSlot) {
        AdCache.DefaultImpls.bidServeReportPP(this, adSlot);
    }

    // INTERSTITIAL key when the SDK config lists it under bd, else null.
    private static String defaultAdKey() {
        // The SDK config is looked up at call time, and a null config or a null bd list both lead
        // to null.
        AdConfig config = AdSdk.INSTANCE.getConfig();
        if (config != null) {
            List<String> bdType = config.getBd();
            if (bdType != null && bdType.contains(AdType.INTERSTITIAL.getKey())){
                return AdType.INTERSTITIAL.getKey();
            }
        }
        return null;
    }
}

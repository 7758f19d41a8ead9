/*
 * Holds one process-wide RewardLoadConfig in a static field and exposes each of its settings
 * through a getter. A getter substitutes its own fixed default when no config has been set or when
 * that one setting is null. Nothing is cached per setting, so once setConfig replaces the object,
 * every getter reads the new config on its next call. A config that fills in only some fields
 * therefore yields a mix of supplied values and defaults.
 */
package com.pelrizo.support.adp.holder;

import com.pelrizo.support.adp.config.RewardLoadConfig;

/**
 * Singleton reached through INSTANCE; the private constructor prevents other instances, and all
 * state lives in the static config field.
 */
public final class AdConfigHolder {
    public static final AdConfigHolder INSTANCE = new AdConfigHolder();
    /**
     * Starts as null, so every getter returns its default until setConfig is called.
     */
    private static RewardLoadConfig config = null;

    private AdConfigHolder() {
    }

    public final RewardLoadConfig getConfig() {
        return config;
    }

    public final long getRewardCacheTimeOut() {
        Long t;
        // Each getter copies the field into a local once, so a setConfig running in between cannot
        // swap objects between the null check and the read. The setting itself is assigned to t
        // inside the condition, which lets a single expression test both nulls.
        RewardLoadConfig rewardLoadConfig = config;
        // Defaults to 7200 when unset.
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getRewardCacheTimeOut()) == null) ? 7200L : t.longValue();
    }

    public final long getRevealCacheTime() {
        Long t;
        RewardLoadConfig rewardLoadConfig = config;
        // Defaults to 30.
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getRevealCacheTime()) == null) ? 30L : t.longValue();
    }

    public final long getCheckCacheTime() {
        Long t;
        RewardLoadConfig rewardLoadConfig = config;
        // Default is 60 * 60, which is 3600.
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getCheckCacheTime()) == null) ? 60L * 60 : t.longValue();
    }

    public final int getBaseCacheNum() {
        Integer t;
        RewardLoadConfig rewardLoadConfig = config;
        // Defaults to 1.
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getBaseCacheNum()) == null) ? 1 : t.intValue();
    }

    public final long getTopInsuredTime() {
        Long t;
        RewardLoadConfig rewardLoadConfig = config;
        // Default is 6 * 60, which is 360, and it is widened from int to long.
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getTopInsuredTime()) == null) ? 6 * 60 : t.longValue();
    }

    public final int getSameCodeMaxLoadCount() {
        Integer t;
        RewardLoadConfig rewardLoadConfig = config;
        // Defaults to 0.
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getSameCodeMaxLoadCount()) == null) ? 0 : t.intValue();
    }

    public final double getSameCodePriceStandard() {
        Double t;
        RewardLoadConfig rewardLoadConfig = config;
        // Defaults to 100.0.
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getSameCodePriceStandard()) == null) ? 100.0d : t.doubleValue();
    }

    public final double getRevealValueBiddingSt() {
        Double t;
        RewardLoadConfig rewardLoadConfig = config;
        // Defaults to 3.0.
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getRevealValueBiddingSt()) == null) ? 3.0d : t.doubleValue();
    }

    public final int getExploreTopRandom() {
        Integer t;
        RewardLoadConfig rewardLoadConfig = config;
        // Defaults to 7.
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getExploreTopRandom()) == null) ? 7 : t.intValue();
    }

    public final int getUpStreamIndex() {
        Integer t;
        RewardLoadConfig rewardLoadConfig = config;
        // Defaults to 3, against 5 for getDownStreamIndex; nothing here checks that the two stay
        // in that order.
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getUpStreamIndex()) == null) ? 3 : t.intValue();
    }

    public final int getDownStreamIndex() {
        Integer t;
        RewardLoadConfig rewardLoadConfig = config;
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getDownStreamIndex()) == null) ? 5 : t.intValue();
    }

    public final int getLoopBGEnable() {
        Integer t;
        RewardLoadConfig rewardLoadConfig = config;
        // Defaults to 0.
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getLoopBGEnable()) == null) ? 0 : t.intValue();
    }

    public final int getEnableloopIdenticalCount() {
        Integer t;
        RewardLoadConfig rewardLoadConfig = config;
        // Defaults to 5.
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getEnableloopIdenticalCount()) == null) ? 5 : t.intValue();
    }

    public final int getSameValueBaseLoadType() {
        Integer t;
        RewardLoadConfig rewardLoadConfig = config;
        // Defaults to 2.
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getSameValueBaseLoadType()) == null) ? 2 : t.intValue();
    }

    public final int getSameValueBaseCacheNum() {
        Integer t;
        RewardLoadConfig rewardLoadConfig = config;
        // Defaults to 30, while getSameValueEnableIdenticalCount defaults to 1.
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getSameValueBaseCacheNum()) == null) ? 30 : t.intValue();
    }

    public final int getSameValueEnableIdenticalCount() {
        Integer t;
        RewardLoadConfig rewardLoadConfig = config;
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getSameValueEnableIdenticalCount()) == null) ? 1 : t.intValue();
    }

    public final long getSameValueTaskTime() {
        Long t;
        RewardLoadConfig rewardLoadConfig = config;
        // Defaults to 20, against 10 for getLoopTaskTime.
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getSameValueTaskTime()) == null) ? 20L : t.longValue();
    }

    public final long getLoopTaskTime() {
        Long t;
        RewardLoadConfig rewardLoadConfig = config;
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getLoopTaskTime()) == null) ? 10L : t.longValue();
    }

    public final String getEnableloopIdenticalAdn() {
        String str;
        RewardLoadConfig rewardLoadConfig = config;
        // Defaults to the string "ks". The config's value is returned as it is, with no trimming
        // or case change.
        return (rewardLoadConfig == null || (str = rewardLoadConfig.getEnableloopIdenticalAdn()) == null) ? "ks" : str;
    }

    public final String getSameValueSupportAdn() {
        String str;
        RewardLoadConfig rewardLoadConfig = config;
        // Falls back to an empty string rather than null, so callers never need a null check.
        return (rewardLoadConfig == null || (str = rewardLoadConfig.getSameValueSupportAdn()) == null) ? "" : str;
    }

    public final int getLoadAnchorKSEnable() {
        Integer t;
        RewardLoadConfig rewardLoadConfig = config;
        // Defaults to 1.
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getLoadAnchorKSEnable()) == null) ? 1 : t.intValue();
    }

    public final String getPreLoadAnchorAdn() {
        String str;
        RewardLoadConfig rewardLoadConfig = config;
        // Defaults to "tt", and getLoopSupportAdn defaults to "bd".
        return (rewardLoadConfig == null || (str = rewardLoadConfig.getPreLoadAnchorAdn()) == null) ? "tt" : str;
    }

    public final String getLoopSupportAdn() {
        String str;
        RewardLoadConfig rewardLoadConfig = config;
        return (rewardLoadConfig == null || (str = rewardLoadConfig.getLoopSupportAdn()) == null) ? "bd" : str;
    }

    public final int getLimitConcurrent() {
        Integer t;
        RewardLoadConfig rewardLoadConfig = config;
        // Defaults to 5.
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getLimitConcurrent()) == null) ? 5 : t.intValue();
    }

    public final int getBidKSCC() {
        Integer t;
        RewardLoadConfig rewardLoadConfig = config;
        // Defaults to 30. The CC defaults for TT, GT and BD are 1, 1 and 5.
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getBidKSCC()) == null) ? 30 : t.intValue();
    }

    public final int getBidTTCC() {
        Integer t;
        RewardLoadConfig rewardLoadConfig = config;
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getBidTTCC()) == null) ? 1 : t.intValue();
    }

    public final int getBidGTCC() {
        Integer t;
        RewardLoadConfig rewardLoadConfig = config;
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getBidGTCC()) == null) ? 1 : t.intValue();
    }

    public final int getBidBDCC() {
        Integer t;
        RewardLoadConfig rewardLoadConfig = config;
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getBidBDCC()) == null) ? 5 : t.intValue();
    }

    public final int getBidKSServeCount() {
        Integer t;
        RewardLoadConfig rewardLoadConfig = config;
        // Defaults to 10. The serve-count defaults for TT, GT and BD are 1, 1 and 5.
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getBidKSServeCount()) == null) ? 10 : t.intValue();
    }

    public final int getBidTTServeCount() {
        Integer t;
        RewardLoadConfig rewardLoadConfig = config;
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getBidTTServeCount()) == null) ? 1 : t.intValue();
    }

    public final int getBidGTServeCount() {
        Integer t;
        RewardLoadConfig rewardLoadConfig = config;
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getBidGTServeCount()) == null) ? 1 : t.intValue();
    }

    public final int getBidBDServeCount() {
        Integer t;
        RewardLoadConfig rewardLoadConfig = config;
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getBidBDServeCount()) == null) ? 5 : t.intValue();
    }

    public final int getBidConcurrentCount() {
        Integer t;
        RewardLoadConfig rewardLoadConfig = config;
        // Defaults to 5.
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getBidConcurrentCount()) == null) ? 5 : t.intValue();
    }

    public final int getAdKeyConcurrent() {
        Integer t;
        RewardLoadConfig rewardLoadConfig = config;
        // Defaults to 3.
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getAdKeyConcurrent()) == null) ? 3 : t.intValue();
    }

    public final int getExploreLayerRandomMin() {
        Integer t;
        RewardLoadConfig rewardLoadConfig = config;
        // Defaults to 3, with a maximum default of 6. No check here keeps the minimum at or below
        // the maximum when both come from the config.
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getExploreLayerRandomMin()) == null) ? 3 : t.intValue();
    }

    public final int getExploreLayerRandomMax() {
        Integer t;
        RewardLoadConfig rewardLoadConfig = config;
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getExploreLayerRandomMax()) == null) ? 6 : t.intValue();
    }

    public final int getUpStreamTopSucessCount() {
        Integer t;
        RewardLoadConfig rewardLoadConfig = config;
        // Defaults to 3.
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getUpStreamTopSucessCount()) == null) ? 3 : t.intValue();
    }

    public final int getBidBDServeReportPP() {
        Integer t;
        RewardLoadConfig rewardLoadConfig = config;
        // Defaults to 1. The report defaults for GT, TT and KS are 0, 0 and 1.
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getBidBDServeReportPP()) == null) ? 1 : t.intValue();
    }

    public final int getBidGTServeReportPP() {
        Integer t;
        RewardLoadConfig rewardLoadConfig = config;
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getBidGTServeReportPP()) == null) ? 0 : t.intValue();
    }

    public final int getBidTTServeReportPP() {
        Integer t;
        RewardLoadConfig rewardLoadConfig = config;
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getBidTTServeReportPP()) == null) ? 0 : t.intValue();
    }

    public final int getBidKSServeReportPP() {
        Integer t;
        RewardLoadConfig rewardLoadConfig = config;
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getBidKSServeReportPP()) == null) ? 1 : t.intValue();
    }

    public final long getWeightCacheTime() {
        Long t;
        RewardLoadConfig rewardLoadConfig = config;
        // Default is 40 * 60, which is 2400.
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getWeightCacheTime()) == null) ? 40L * 60 : t.longValue();
    }

    public final String getWeightSupportAdn() {
        String str;
        RewardLoadConfig rewardLoadConfig = config;
        // Defaults to the single string "gt,tt,bd". It is not split here, so callers must separate
        // the entries themselves.
        return (rewardLoadConfig == null || (str = rewardLoadConfig.getWeightSupportAdn()) == null) ? "gt,tt,bd" : str;
    }

    public final int getBidInterstitialConcurrentCount() {
        Integer t;
        RewardLoadConfig rewardLoadConfig = config;
        // Defaults to 2. The interstitial BD serve count defaults to 3 and its CC to 6.
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getBidInterstitialConcurrentCount()) == null) ? 2 : t.intValue();
    }

    public final int getBidInterstitialBDServeCount() {
        Integer t;
        RewardLoadConfig rewardLoadConfig = config;
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getBidInterstitialBDServeCount()) == null) ? 3 : t.intValue();
    }

    public final int getBidInterstitialBDCC() {
        Integer t;
        RewardLoadConfig rewardLoadConfig = config;
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getBidInterstitialBDCC()) == null) ? 6 : t.intValue();
    }

    public final String getBidInterstitialADN() {
        String str;
        RewardLoadConfig rewardLoadConfig = config;
        // Defaults to an empty string.
        return (rewardLoadConfig == null || (str = rewardLoadConfig.getBidInterstitialADN()) == null) ? "" : str;
    }

    public final int getBidInfoConcurrentCount() {
        Integer t;
        RewardLoadConfig rewardLoadConfig = config;
        // Defaults to 2. The matching BD serve count defaults to 3 and its CC to 6.
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getBidInfoConcurrentCount()) == null) ? 2 : t.intValue();
    }

    public final int getBidInfoBDServeCount() {
        Integer t;
        RewardLoadConfig rewardLoadConfig = config;
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getBidInfoBDServeCount()) == null) ? 3 : t.intValue();
    }

    public final int getBidInfoBDCC() {
        Integer t;
        RewardLoadConfig rewardLoadConfig = config;
        return (rewardLoadConfig == null || (t = rewardLoadConfig.getBidInfoBDCC()) == null) ? 6 : t.intValue();
    }

    public final String getBidInfoADN() {
        String str;
        RewardLoadConfig rewardLoadConfig = config;
        // Defaults to an empty string.
        return (rewardLoadConfig == null || (str = rewardLoadConfig.getBidInfoADN()) == null) ? "" : str;
    }

    public final void setConfig(RewardLoadConfig rewardLoadConfig) {
        // Accepts null, which puts every getter back on its default.
        config = rewardLoadConfig;
    }
}

package com.pelrizo.support.ad.base.config;

/** Ad kinds whose key is also the ad key requested for them. */
public enum AdType {
    INFO("info"), INTERSTITIAL("interstitial"), REWARD("reward");

    private final String key;

    /**
     * Each constant's key string is fixed here and returned unchanged by getKey.
     */
    AdType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}

package com.pelrizo.support.ad.base.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/** The ad settings of main resources' ad_config.properties: ad keys per use, bidder and network app ids. */
public final class AdConfig {
    private final Properties settings;

    public AdConfig(Properties settings) {
        this.settings = settings;
    }

    /** Reads the settings file; a missing file gives empty settings. */
    public static AdConfig read() {
        Properties settings = new Properties();
        // Loaded from the classpath; try-with-resources closes the stream even when load fails.
        try (InputStream in = AdConfig.class.getClassLoader().getResourceAsStream("ad_config.properties")) {
            if (in != null) {
                settings.load(in);
            }
        } catch (IOException e) {
            // An unreadable file fails at once; only a missing file gives empty settings.
            throw new IllegalStateException("ad_config.properties", e);
        }
        return new AdConfig(settings);
    }

    private List<String> list(String key) {
        List<String> values = new ArrayList<>();
        // Comma-separated. Entries are trimmed and empty ones dropped, so "a, ,b" gives [a, b].
        for (String value : settings.getProperty(key, "").split(",")) {
            if (!value.trim().isEmpty()) {
                values.add(value.trim());
            }
        }
        return values;
    }

    public String get(String key) {
        // A missing key gives an empty string, never null.
        return settings.getProperty(key, "").trim();
    }

    /** Interstitial ad keys of the app's interstitial manager. */
    public List<String> getSlotIds() {
        return list("slot_ids");
    }

    /** The AdType keys that load through bidding caches. */
    public List<String> getBd() {
        return list("bd");
    }

    /** Network codes whose reward ads are preloaded at start. */
    public List<String> getActivityAdPlatforms() {
        return list("activity_ad_platforms");
    }

    public List<String> getBannerIds() {
        return list("banner_ids");
    }

    public List<String> getInfoIds() {
        return list("info_ids");
    }

    public List<String> getInterstitialIds() {
        return list("interstitial_ids");
    }

    /** Whether an ad key serves interstitials (as opposed to info-feed or reward ads). */
    public boolean isInterstitialKey(String adKey) {
        // Matches the INTERSTITIAL type key or either listed set. Both lists are parsed again on
        // every call.
        return AdType.INTERSTITIAL.getKey().equals(adKey) || getInterstitialIds().contains(adKey) || getSlotIds().contains(adKey);
    }
}

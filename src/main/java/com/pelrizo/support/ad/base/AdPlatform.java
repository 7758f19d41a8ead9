package com.pelrizo.support.ad.base;

/** The ad networks, each with its short code (adn) as used in slots and settings. */
public enum AdPlatform {
    /**
     * The codes match the adn of slots and the bidder setting.
     */
    BD("bd"), GDT("gt"), KS("ks"), PANGlE("tt");

    private final String name;

    AdPlatform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The platform with the given short code, or null. */
    public static AdPlatform of(String name) {
        for (AdPlatform platform : values()) {
            // Exact, case-sensitive match; a null or unknown code returns null.
            if (platform.name.equals(name)) {
                return platform;
            }
        }
        return null;
    }
}

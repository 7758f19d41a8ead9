package com.pelrizo.support.adp.sdk

import com.pelrizo.a.analytics.AdClickConfig
import com.pelrizo.support.adp.holder.AdCache

object AdpSdk {
    /** adn codes whose reward ads are neither loaded nor kept. */
    @Volatile
    var filterAdn: Set<String> = emptySet()
        private set

    /**
     * Re-reads the ad filter (comma-separated adn codes, native config key "sdk_ad_filter_adn"),
     * drops cached ads of filtered adns, and answers true when a filter was configured.
     */
    fun extraUpdateSDKAdFilterConfig(
        config: String? = AdClickConfig.getConfigValue("sdk_ad_filter_adn"),
        callback: (Boolean) -> Unit
    ) {
        // A null config clears the filter. Blank entries are dropped, so ",," filters nothing.
        filterAdn = config?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }?.toSet() ?: emptySet()
        // Ads already cached for filtered adns are removed as well, not only future loads.
        AdCache.removeAdn(filterAdn)
        callback(config != null)
    }
}

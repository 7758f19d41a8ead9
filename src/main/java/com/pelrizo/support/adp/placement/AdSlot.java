/*
 * Names the placements that MixedAdManager.getAd can fill.
 */
package com.pelrizo.support.adp.placement;

public enum AdSlot {
    BANNER,
    INFO,
    BOTTOM
}

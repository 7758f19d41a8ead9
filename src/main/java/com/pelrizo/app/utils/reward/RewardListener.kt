package com.pelrizo.app.utils.reward

import com.pelrizo.support.adp.holder.reward.RewardAd

/**
 * Hears the outcome of fetching a reward video to show; the ad is null when none could be had.
 */
interface RewardListener {
    /**
     * Callers must check for null before showing anything.
     */
    fun onAdReady(ad: RewardAd?)
}

/*
 * Warms up ad loading once: it applies a remote reward config, passes a shuffled platform list to
 * preAnchorData, and in that callback initializes the interstitial managers, loads the first ad,
 * then loads an interstitial five seconds later.
 */
package com.pelrizo.app.utils

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.pelrizo.a.analytics.AdClickConfig
import com.pelrizo.support.ad.base.AdSdk
import com.pelrizo.support.adp.config.RewardLoadConfig
import com.pelrizo.support.adp.holder.AdConfigHolder
import com.pelrizo.support.adp.sdk.AdpPreloader

object RewardPreloader {
    var isInitialized = false

    fun preload(activity: Activity) {
        // Calls made before the preload callback has set the flag still get past this check, hence
        // the second check inside the callback.
        if (isInitialized) return

        val value =
            AdClickConfig.getConfigValue("reward_config_new_1122")
        if (!value.isNullOrBlank()) {
            try {
                // A blank or unparseable value keeps AdConfigHolder's existing config.
                AdConfigHolder.INSTANCE.setConfig(Gson().fromJson(value, RewardLoadConfig::class.java))
            } catch (ex: Throwable) {
                // 配置解析失败时忽略，沿用默认配置
            }
        }

        // A null platform list becomes empty; the shuffle randomizes the platform order.
        val adList = AdSdk.getConfig().getActivityAdPlatforms()?.toMutableList() ?: mutableListOf()
        if (adList.isNotEmpty()) {
            adList.shuffle()
        }

        AdpPreloader.preAnchorData(activity, adList) {
            if (isInitialized) return@preAnchorData

            InterstitialAdManager.INSTANCE.init(activity)
            InterstitialManager.INSTANCE.init(activity)

            AdHelper.INSTANCE.loadFirstAd(activity) {
                AdCacheManager.INSTANCE.init(activity)

                Handler(Looper.getMainLooper()).postDelayed({
                    InterstitialAdManager.INSTANCE.loadInterstitial()
                    InterstitialManager.INSTANCE.release()
                }, 5000)
            }

            // Set as soon as loadFirstAd is started, without waiting for its callback.
            isInitialized = true
        }
    }
}

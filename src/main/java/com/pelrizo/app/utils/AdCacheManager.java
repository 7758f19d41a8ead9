/*
 * Keeps one process-wide MixedAdManager for feed ads and exposes its ad views, banner cache helper
 * and display wrapper. The manager's cache size comes from a remote config value. init must run
 * first: until it does, every getter returns null and destroy does nothing. Each init call
 * replaces the held manager with a new one built for the given activity.
 */
package com.pelrizo.app.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

import com.pelrizo.a.analytics.AdClickConfig;
import com.pelrizo.support.ad.base.wrapper.core.AdDisplayWrapper;
import com.pelrizo.support.ad.business.pool.BannerAdHelper;
import com.pelrizo.support.adp.placement.AdSlot;
import com.pelrizo.support.adp.placement.MixedAdManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * 描述： 创建广告view缓存,获取信息流view
 */
@SuppressLint("StaticFieldLeak")
public final class AdCacheManager {
	public static final AdCacheManager INSTANCE = new AdCacheManager();
	private static MixedAdManager cachedAdView;

	private AdCacheManager() {
	}

	/**
	 * Reads the cache size from the ad_info_cache_count config. For example, "5" gives 5, while a
	 * missing, blank or unparseable value such as "abc" skips or throws into the default of 3.
	 */
	private final int getCacheCount() {
		try {
			String raw = AdClickConfig.getConfigValue("ad_info_cache_count");
			if (raw != null && !StringsKt.isBlank(raw)) {
				return Integer.parseInt(raw);
			}
		} catch (Throwable ignored) {
			// 配置无效时使用默认值
		}
		return 3;
	}

	public final void destroy() {
		MixedAdManager mixedAdManage = cachedAdView;
		if (mixedAdManage != null) {
			mixedAdManage.destoryView();
		}
	}

	public final View getAd(AdSlot type) {
		Intrinsics.checkNotNullParameter(type,"type");
		MixedAdManager manage = cachedAdView;
		return manage == null ? null : manage.getAd(type);
	}

	public final BannerAdHelper getBannerCacheHelper() {
		MixedAdManager mixedAdManage = cachedAdView;
		return mixedAdManage == null ? null : mixedAdManage.getMixBannerCacheHelper();
	}

	public final AdDisplayWrapper getWrapper() {
		MixedAdManager mixedAdManage = cachedAdView;
		return mixedAdManage == null ? null : mixedAdManage.getWrapper();
	}

	public final void init(Activity activity) {
		Intrinsics.checkNotNullParameter(activity,"activity");
		cachedAdView = new MixedAdManager(activity,getCacheCount());
	}
}

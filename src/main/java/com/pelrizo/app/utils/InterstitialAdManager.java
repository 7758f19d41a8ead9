/*
 * Holds one process-wide interstitial ad manager, built by init with a cache size from remote
 * config, and forwards load, readiness and show calls to it. Before init, every call is a no-op,
 * except that isReady reports true and show runs the callback straight away.
 */
package com.pelrizo.app.utils;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.pelrizo.a.analytics.AdClickConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * 描述： 插屏广告加载展示
 */
@SuppressLint("StaticFieldLeak")
public final class InterstitialAdManager {
	public static final InterstitialAdManager INSTANCE = new InterstitialAdManager();
	private static com.pelrizo.support.adp.placement.InterstitialAdManager interstitialAd;

	private InterstitialAdManager() {
	}

	/**
	 * Parses ad_interstitial_cache_count. Missing, blank or non-numeric text gives 2, while any
	 * parseable integer, zero or negative included, is returned as is.
	 */
	private final int getCacheCount() {
		try {
			String raw = AdClickConfig.getConfigValue("ad_interstitial_cache_count");
			if (raw != null && !StringsKt.isBlank(raw)) {
				return Integer.parseInt(raw);
			}
		} catch (Throwable ignored) {
			// 配置无效时使用默认值
		}
		return 2;
	}

	public final void init(Activity activity) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		interstitialAd = new com.pelrizo.support.adp.placement.InterstitialAdManager(
				activity,
				getCacheCount()
		);
	}

	public final void loadInterstitial() {
		com.pelrizo.support.adp.placement.InterstitialAdManager interAd = interstitialAd;
		if (interAd != null) {
			interAd.interstitialAdLoad();
		}
	}

	public final boolean isReady() {
		com.pelrizo.support.adp.placement.InterstitialAdManager interAd = interstitialAd;
		return interAd == null ? true : interAd.isReadyShow();
	}

	/**
	 * When a manager exists, the callback is wrapped and left for it to run once the ad ends.
	 * Otherwise res stays null and the callback runs here, so the caller's flow continues without
	 * an ad.
	 */
	public final void show(String adPos, Function0<Unit> callback) {
		Intrinsics.checkNotNullParameter(callback, "endCallback");
		com.pelrizo.support.adp.placement.InterstitialAdManager adManager = interstitialAd;
		Unit res = null;
		if (adManager != null) {
			adManager.showInterstitalAd(new InterstitialCloseCallback(callback));
			res = Unit.INSTANCE;
		}
		if (res == null) {
			callback.invoke();
		}
	}

	static final class InterstitialCloseCallback extends Lambda implements Function0 {
		private final Function0<Unit> callback;

		InterstitialCloseCallback(Function0<Unit> callback) {
			super(0);
			this.callback = callback;
		}

		public final void invokeCallback() {
			callback.invoke();
		}

		@Override
		public Object invoke() {
			invokeCallback();
			return Unit.INSTANCE;
		}
	}
}

/*
 * Decides when to show the GDT ad SDK's open-or-install app dialog, based on how many times the
 * app was launched or brought to the foreground today. onInstallOpenTrigger keeps two counters in
 * shared preferences and resets both when the saved day has passed. It then bumps the counter for
 * the trigger type and compares it with the lists in a remote JSON config. A match schedules the
 * dialog on the main looper after the configured delay, and once setDialogShown(true) has been
 * called, no further dialog is scheduled.
 */
package com.pelrizo.app.utils;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.qq.e.comm.managers.GDTAdSdk;
import com.pelrizo.app.CustomApplication;
import com.pelrizo.a.analytics.AdClickConfig;
import com.pelrizo.a.analytics.EventTracker;
import com.pelrizo.app.model.InstallOpenConfig;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * 描述： 广点通展示唤起或者下载APP
 */
public final class GdtInstallOpenManager {
	public static final GdtInstallOpenManager INSTANCE = new GdtInstallOpenManager();
	private static Handler handler = new Handler(Looper.getMainLooper());
	private static final SharedPreferences sp = CustomApplication.Companion.getAppContext().getSharedPreferences(
			"wzrfn_common_status",
			android.content.Context.MODE_PRIVATE
	);
	private static final Gson sGson = new Gson();
	private static boolean dialogShown;

	private GdtInstallOpenManager() {
	}

	private final int getInstallOpenForeground() {
		return sp.getInt(
				"gdt_install_open_foreground",
				0
		);
	}

	private final int getInstallOpenStart() {
		return sp.getInt(
				"gdt_install_open_start",
				0
		);
	}

	private final long getInstallOpenTime() {
		return sp.getLong(
				"gdt_install_open_time",
				0L
		);
	}

	/**
	 * Cancels any dialog still pending on the handler so at most one is queued, then posts a new
	 * one. A null delay means it runs on the next loop; otherwise seconds become milliseconds,
	 * e.g. 2 gives 2000.
	 */
	private final void scheduleDialog(Integer delaySeconds) {
		if (GdtInstallOpenManager.dialogShown) {
			return;
		}
		GdtInstallOpenManager.handler.removeCallbacksAndMessages(null);
		long delayMs = delaySeconds == null ? 0L : delaySeconds.intValue() * 1000L;
		GdtInstallOpenManager.handler.postDelayed(() -> {
			GdtInstallOpenManager.showInstallOpenDialog();
		}, delayMs);
	}

	/**
	 * Shows the SDK dialog and logs which kind appeared: status 1 for a continue-install dialog, 2
	 * for an activation dialog, 0 when no app qualifies; other statuses are not logged.
	 */
	private static final void showInstallOpenDialog() {
		int status = GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog(
				GdtInstallOpenManager::onInstallDialogResult
		);
		if (status == 1) {
			EventTracker.trackEvent(
					CustomApplication.Companion.getAppContext(),
					"ad_gdt_install_open",
					"广点通续安装弹框展示"
			);
		}
		if (status == 2) {
			EventTracker.trackEvent(
					CustomApplication.Companion.getAppContext(),
					"ad_gdt_install_open",
					"广点通激活弹框展示"
			);
		}
		if (status == 0) {
			EventTracker.trackEvent(
					CustomApplication.Companion.getAppContext(),
					"ad_gdt_install_open",
					"广点通没有可以安装或激活的应用"
			);
		}
	}

	private final void setInstallOpenForeground(int value) {
		sp.edit().putInt(
				"gdt_install_open_foreground",
				value
		).apply();
	}

	private final void setInstallOpenStart(int value) {
		sp.edit().putInt(
				"gdt_install_open_start",
				value
		).apply();
	}

	private final void setInstallOpenTime(long time) {
		sp.edit().putLong(
				"gdt_install_open_time",
				time
		).apply();
	}

	private static final void onInstallDialogResult(int status) {
	}

	public final void setDialogShown(boolean shown) {
		GdtInstallOpenManager.dialogShown = shown;
	}

	/**
	 * type: 1 启动计数, 2 回到前台计数
	 */
	public final void onInstallOpenTrigger(int type) {
		int startCount;
		int foregroundCount;
		// The counters are per day: when the stored time is not today, both are zeroed and the
		// time reset before counting, so the first trigger of a new day counts as 1.
		if (!SameDayChecker.isSameDay(getInstallOpenTime())) {
			setInstallOpenTime(System.currentTimeMillis());
			setInstallOpenStart(0);
			setInstallOpenForeground(0);
		}
		// apply updates the in-memory preferences at once, so the getters below already see the
		// new count.
		if (type == 1) {
			startCount = getInstallOpenStart() + 1;
			setInstallOpenStart(startCount);
		}
		if (type == 2) {
			foregroundCount = getInstallOpenForeground() + 1;
			setInstallOpenForeground(foregroundCount);
		}
		try {
			String raw = AdClickConfig.getConfigValue("gdt_open_install_config");
			// With the default config, the 2nd, 5th, 8th, 11th and 15th launch of a day, or the
			// 2nd, 6th, 10th, 15th, 20th and 25th return to the foreground, schedules the dialog 2
			// seconds later. The counters are saved before this point, even if parsing then fails.
			String json = raw != null && !StringsKt.isBlank(raw) ? raw : "{'time':2,'first':[2,5,8,11,15],'second':[2,6,10,15,20,25]}";
			InstallOpenConfig config = sGson.fromJson(
					json,
					InstallOpenConfig.class
			);
			if (type == 1) {
				List<Integer> first = config.getFirst();
				if (first != null) {
					for (Integer val : first) {
						if (val.intValue() == getInstallOpenStart()) {
							scheduleDialog(config.getTime());
							return;
						}
					}
				}
			}
			if (type == 2) {
				List<Integer> second = config.getSecond();
				if (second != null) {
					for (Integer val : second) {
						if (val.intValue() == getInstallOpenForeground()) {
							scheduleDialog(config.getTime());
							return;
						}
					}
				}
			}
		} catch (Throwable ignored) {
			// 配置解析失败时忽略
		}
	}
}

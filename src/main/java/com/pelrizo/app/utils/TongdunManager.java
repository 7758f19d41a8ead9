/*
 * Manages the FMAgent SDK: it starts the SDK once per cycle, collects a blackbox token, hands it
 * to waiting callbacks and refreshes on a configurable interval. Every public entry point returns
 * early when AppConfig has a blank partner id. initFraudSdk chains the new callback onto any
 * pending ones. If no start is in flight, it starts FMAgent together with a 60-second timeout. The
 * token arrives in onBlackboxReceived, and onBlackboxReady delivers it two seconds later; if the
 * timeout fires first, onInitTimeout delivers whatever token is stored. Either path resets ready
 * and clears the pending callbacks.
 */
package com.pelrizo.app.utils;

import android.os.Handler;
import android.os.Looper;

import cn.tongdun.android.shell.FMAgent;

import com.pelrizo.app.AppConfig;
import com.pelrizo.app.CustomApplication;
import com.pelrizo.a.analytics.AdClickConfig;

import com.pelrizo.support.utils.utils.LogUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import java.util.LinkedHashMap;

public final class TongdunManager {
    /**
     * Pending callback chain; null when nothing is waiting, and cleared after each delivery.
     */
    private static Function1<? super String, Unit> updateCallback;
    public static final TongdunManager INSTANCE = new TongdunManager();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Handler timerHandler = new Handler(Looper.getMainLooper());
    private static final long refreshInterval;

    /**
     * True when no SDK start is in flight; FMAgent.init only runs while it is true.
     */
    private static boolean ready;

    /**
     * Last token from the SDK. It starts empty and is kept across cycles, so a timeout hands out
     * the previous token.
     */
    private static String blackboxToken;

    static {
        new LinkedHashMap<>();
        refreshInterval = 60000L;
        ready = true;
        blackboxToken = "";
    }

    private TongdunManager() {
    }

    /**
     * Seconds between refreshes, read from td_did_update_interval. A missing, blank or unparsable
     * value falls back to 7200.
     */
    private final int getUpdateInterval() {
        try {
            String configValue = AdClickConfig.getConfigValue("td_did_update_interval");
            Unit unit;
            if (configValue == null) {
                unit = null;
            } else {
                if (!StringsKt.isBlank(configValue)) {
                    return Integer.parseInt(configValue);
                }
                unit = Unit.INSTANCE;
            }
        } catch (Throwable th) {
        }
        return 7200;
    }

    private final void initFraudSdk(CustomApplication customApplication, Function1<? super String, Unit> onUpdateToken) {
        AppConfig app = AppConfig.INSTANCE;
        // 无分区秘钥 不初始化
        if (StringsKt.isBlank(app.getPartnerId())) {
            return;
        }
        if (onUpdateToken != null) {
            // 等待中的回调也会收到 token
            Function1<? super String, Unit> earlier = updateCallback;
            // Wraps the earlier and the new callback so both get the same token, the earlier
            // first; registering A then B calls A, then B.
            updateCallback = earlier == null ? onUpdateToken : token -> {
                earlier.invoke(token);
                return onUpdateToken.invoke(token);
            };
        }
        if (ready) {
            ready = false;
            TongdunManager manager = this;
            // Timeout guard: if no token is delivered within refreshInterval, onInitTimeout
            // releases the waiters.
            timerHandler.postDelayed(() -> onInitTimeout(manager), refreshInterval);
            LogUtils.d("");
            FMAgent.init(
                    customApplication, new FMAgent.Builder().production(true)
                            .partner(app.getPartnerId())
                            .callback(blackbox -> onBlackboxReceived(manager, blackbox)));
        }
    }

    /**
     * Default-argument bridge: bit 2 of mask drops onUpdateToken, so startRefresh's call with mask
     * 2 registers no callback.
     */
    static void initFraudSdkWithDefaults(TongdunManager manager, CustomApplication customApplication, Function1 onUpdateToken, int mask, Object marker) {
        manager.initFraudSdk(customApplication, (mask & 2) != 0 ? null : onUpdateToken);
    }

    private static final void onInitTimeout(TongdunManager manager) {
        // Clears every pending message on timerHandler, including a scheduled onBlackboxReady, so
        // only one path delivers per cycle.
        timerHandler.removeCallbacksAndMessages(null);
        ready = true;
        LogUtils.d("");
        Function1 callback = updateCallback;
        if (callback != null) {
            callback.invoke(blackboxToken);
        }
        updateCallback = null;
    }

    private static final void onBlackboxReceived(TongdunManager manager, String blackbox) {
        LogUtils.d("");
        blackboxToken = blackbox;
        // 延迟 2 秒后再回调 token
        timerHandler.postDelayed(() -> onBlackboxReady(manager), 2000L);
    }

    private static final void onBlackboxReady(TongdunManager manager) {
        // Removes the pending timeout, so onInitTimeout does not deliver a second time.
        timerHandler.removeCallbacksAndMessages(null);
        ready = true;
        LogUtils.d("");
        Function1 callback = updateCallback;
        if (callback != null) {
            callback.invoke(blackboxToken);
        }
        updateCallback = null;
    }

    private static final void refreshAgain(CustomApplication customApplication) {
        INSTANCE.startRefresh(customApplication);
    }

    /**
     * Same bridge for init: bit 1 of mask replaces onUpdateToken with null.
     */
    public static void initWithDefaults(TongdunManager manager, Function1 onUpdateToken, int mask, Object marker) {
        manager.init((mask & 1) != 0 ? null : onUpdateToken);
    }

    public final void init(Function1<? super String, Unit> onUpdateToken) {
        if (StringsKt.isBlank(AppConfig.INSTANCE.getPartnerId())) {
            return;
        }
        initFraudSdk(CustomApplication.Companion.getApp(), onUpdateToken);
    }

    public final void startRefresh(CustomApplication customApplication) {
        // 无分区秘钥 不初始化
        if (StringsKt.isBlank(AppConfig.INSTANCE.getPartnerId())) {
            return;
        }
        // Starts a new SDK cycle without a callback; if a start is still in flight, only the
        // refresh scheduling below takes effect.
        initFraudSdkWithDefaults(this, customApplication, null, 2, null);
        Handler handler = mainHandler;
        // Clearing first keeps a single pending refresh, so repeated startRefresh calls don't
        // stack; with the 7200 default the next run is 7,200,000 ms later.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> refreshAgain(customApplication), getUpdateInterval() * 1000L);
    }

    /**
     * Returns the stored token. If none has arrived yet it asks FMAgent.onEvent directly, and a
     * blank partner id yields an empty string.
     */
    public final String getBlackbox() {
        if (StringsKt.isBlank(AppConfig.INSTANCE.getPartnerId())) {
            return "";
        }
        if (StringsKt.isBlank(blackboxToken)) {
            return FMAgent.onEvent(CustomApplication.Companion.getApp());
        }
        return blackboxToken;
    }
}

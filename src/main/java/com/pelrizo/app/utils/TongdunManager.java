package com.pelrizo.app.utils;

import android.os.Handler;
import android.os.Looper;

import cn.tongdun.android.shell.FMAgent;

import com.pelrizo.app.AppConfig;
import com.pelrizo.app.CustomApplication;
import com.pelrizo.a.analytics.AdClickConfig;

import f.a0.c.l;
import f.g0.f_2;
import f.m;
import f.t;

import java.util.LinkedHashMap;

public final class TongdunManager {
    private static l<? super String, t> updateCallback;
    public static final TongdunManager INSTANCE = new TongdunManager();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Handler timerHandler = new Handler(Looper.getMainLooper());
    private static final long refreshInterval;

    private static boolean ready;

    private static String blackboxToken;

    static {
        new LinkedHashMap<>();
        refreshInterval = 60000L;
        ready = true;
        blackboxToken = "";
    }

    private TongdunManager() {
    }

    private final int getUpdateInterval() {
        try {
            f.l.a companion = f.l.b;
            String configValue = AdClickConfig.getConfigValue("td_did_update_interval");
            t unit;
            if (configValue == null) {
                unit = null;
            } else {
                if (!f_2.m(configValue)) {
                    return Integer.parseInt(configValue);
                }
                unit = t.a;
            }
            f.l.b(unit);
        } catch (Throwable th) {
            f.l.a companion = f.l.b;
            f.l.b(m.a(th));
        }
        return 7200;
    }

    private final void initFraudSdk(CustomApplication customApplication, l<? super String, t> onUpdateToken) {
        AppConfig app = AppConfig.INSTANCE;
        // 无分区秘钥 不初始化
        if (f_2.m(app.getPartnerId())) {
            return;
        }
        if (onUpdateToken != null) {
            updateCallback = onUpdateToken;
        }
        if (ready) {
            ready = false;
            TongdunManager manager = this;
            timerHandler.postDelayed(() -> onInitTimeout(manager), refreshInterval);
            LogHelper.INSTANCE.log("");
            FMAgent.init(
                    customApplication, new FMAgent.Builder().production(true)
                            .partner(app.getPartnerId())
                            .callback(blackbox -> onBlackboxReceived(manager, blackbox)));
        }
    }

    static void initFraudSdkWithDefaults(TongdunManager manager, CustomApplication customApplication, l onUpdateToken, int mask, Object marker) {
        manager.initFraudSdk(customApplication, (mask & 2) != 0 ? null : onUpdateToken);
    }

    private static final void onInitTimeout(TongdunManager manager) {
        timerHandler.removeCallbacksAndMessages(null);
        ready = true;
        LogHelper.INSTANCE.log("");
        l callback = updateCallback;
        if (callback != null) {
            callback.invoke(blackboxToken);
        }
        updateCallback = null;
    }

    private static final void onBlackboxReceived(TongdunManager manager, String blackbox) {
        LogHelper.INSTANCE.log("");
        blackboxToken = blackbox;
        // 延迟 2 秒后再回调 token
        timerHandler.postDelayed(() -> onBlackboxReady(manager), 2000L);
    }

    private static final void onBlackboxReady(TongdunManager manager) {
        timerHandler.removeCallbacksAndMessages(null);
        ready = true;
        LogHelper.INSTANCE.log("");
        l callback = updateCallback;
        if (callback != null) {
            callback.invoke(blackboxToken);
        }
        updateCallback = null;
    }

    private static final void refreshAgain(CustomApplication customApplication) {
        INSTANCE.startRefresh(customApplication);
    }

    public static void initWithDefaults(TongdunManager manager, l onUpdateToken, int mask, Object marker) {
        manager.init((mask & 1) != 0 ? null : onUpdateToken);
    }

    public final void init(l<? super String, t> onUpdateToken) {
        if (f_2.m(AppConfig.INSTANCE.getPartnerId())) {
            return;
        }
        initFraudSdk(CustomApplication.Companion.getApp(), onUpdateToken);
    }

    public final void startRefresh(CustomApplication customApplication) {
        // 无分区秘钥 不初始化
        if (f_2.m(AppConfig.INSTANCE.getPartnerId())) {
            return;
        }
        initFraudSdkWithDefaults(this, customApplication, null, 2, null);
        Handler handler = mainHandler;
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> refreshAgain(customApplication), getUpdateInterval() * 1000L);
    }

    public final String getBlackbox() {
        if (f_2.m(AppConfig.INSTANCE.getPartnerId())) {
            return "";
        }
        if (f_2.m(blackboxToken)) {
            return FMAgent.onEvent(CustomApplication.Companion.getApp());
        }
        return blackboxToken;
    }
}

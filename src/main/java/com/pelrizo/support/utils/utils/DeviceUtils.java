package com.pelrizo.support.utils.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * 描述： 设备与应用标识
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * ANDROID_ID, or the install's own uuid where the system gives none.
     */
    public static String deviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty or missing ANDROID_ID falls back to the install uuid, so the result is never
        // empty.
        return TextUtils.isEmpty(id) ? ConnectionUtils.getIns(context).getDeviceUuid().toString() : id;
    }

    /**
     * The manifest meta-data "APP_KEY", else the package name.
     */
    public static String appKey(Context context) {
        String key = metaData(context, "APP_KEY");
        // An empty APP_KEY also falls back to the package name.
        return TextUtils.isEmpty(key) ? context.getPackageName() : key;
    }

    /**
     * The manifest meta-data "CHANNEL", else "official".
     */
    public static String channel(Context context) {
        String channel = metaData(context, "CHANNEL");
        return TextUtils.isEmpty(channel) ? "official" : channel;
    }

    /**
     * The advertising id the system settings hold under "oaid"; empty until the system has one.
     */
    public static String getOAID(Context context) {
        String oaid = Settings.Global.getString(context.getContentResolver(), "oaid");
        // A missing setting reads as null, and it is mapped to "" so callers never get null.
        return oaid == null ? "" : oaid;
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(info.loadLabel(context.getPackageManager()));
    }

    private static String metaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            // Meta-data can hold numbers or booleans, so valueOf turns them into text. For
            // example, a CHANNEL of 100 reads as "100".
            Object value = data == null ? null : data.get(name);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // A null result lets appKey and channel use their defaults.
            return null;
        }
    }
}

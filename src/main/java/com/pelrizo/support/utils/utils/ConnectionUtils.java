/*
 * Keeps one process-wide instance over a private preferences file. It hands out a random UUID that
 * is created on the first request and stored, so later calls return that same value.
 */
package com.pelrizo.support.utils.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 描述： 请求服务端时标识本次安装的 uuid
 */
public final class ConnectionUtils {
    /**
     * Volatile, so the double-checked lock in getIns publishes a fully built instance; any Context
     * passed after the first call is ignored.
     */
    private static volatile ConnectionUtils ins;
    private final SharedPreferences sp;

    private ConnectionUtils(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("connection_utils", Context.MODE_PRIVATE);
    }

    public static ConnectionUtils getIns(Context context) {
        if (ins == null) {
            synchronized (ConnectionUtils.class) {
                if (ins == null) {
                    ins = new ConnectionUtils(context);
                }
            }
        }
        return ins;
    }

    /**
     * Made once per install and kept, so every later request carries the same id.
     */
    public synchronized UUID getDeviceUuid() {
        String saved = sp.getString("device_uuid", null);
        if (saved != null) {
            return UUID.fromString(saved);
        }
        UUID uuid = UUID.randomUUID();
        sp.edit().putString("device_uuid", uuid.toString()).apply();
        return uuid;
    }
}

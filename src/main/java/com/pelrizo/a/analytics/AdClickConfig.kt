package com.pelrizo.a.analytics

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pelrizo.app.utils.UserManager

/**
 * Remote switches and numbers, read from the native config JSON object the page hands over
 * (UserManager.setNativeConfig).
 */
object AdClickConfig {
    @Volatile
    private var parsed: Pair<String, JsonObject?>? = null

    private fun config(): JsonObject? {
        val raw = UserManager.getNativeConfig() ?: return null
        val cached = parsed
        if (cached != null && cached.first === raw) return cached.second
        val obj = runCatching { JsonParser.parseString(raw).takeIf { it.isJsonObject }?.asJsonObject }.getOrNull()
        parsed = raw to obj
        return obj
    }

    /**
     * The value of [key] as text (objects and arrays as their JSON), or null when the config is
     * missing, unreadable or has no such key.
     */
    @JvmStatic
    fun getConfigValue(key: String): String? {
        val value = config()?.get(key)
        if (value == null || value.isJsonNull) return null
        return if (value.isJsonPrimitive) value.asString else value.toString()
    }
}

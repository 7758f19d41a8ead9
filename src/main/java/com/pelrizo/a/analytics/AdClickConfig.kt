package com.pelrizo.a.analytics

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pelrizo.app.utils.UserManager

/**
 * Remote switches and numbers, read from the native config JSON object the page hands over
 * (UserManager.setNativeConfig).
 */
object AdClickConfig {
    /**
     * Parsed on every call, so a config set later is seen at once; text that fails to parse or is
     * not a JSON object gives null.
     */
    private fun config(): JsonObject? {
        val raw = UserManager.getNativeConfig() ?: return null
        return runCatching { JsonParser.parseString(raw).takeIf { it.isJsonObject }?.asJsonObject }.getOrNull()
    }

    /**
     * The value of [key] as text (objects and arrays as their JSON), or null when the config is
     * missing, unreadable or has no such key.
     */
    @JvmStatic
    fun getConfigValue(key: String): String? {
        val value = config()?.get(key)
        if (value == null || value.isJsonNull) return null
        // Primitives come back unquoted: number 3 gives "3", string "a" gives "a", while {"x":1}
        // gives its JSON text.
        return if (value.isJsonPrimitive) value.asString else value.toString()
    }
}

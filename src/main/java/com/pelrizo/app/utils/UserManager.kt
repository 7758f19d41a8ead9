package com.pelrizo.app.utils

import android.content.Context
import com.pelrizo.app.CustomApplication

/**
 * What the page tells native code about its session: the native config JSON, kept in the app's
 * preferences so the next start reads the page's last config, and the user id.
 */
object UserManager {
    private const val KEY_NATIVE_CONFIG = "native_config"

    /**
     * Held in memory only, so it is gone after a restart.
     */
    @Volatile
    private var uid: String? = null

    private fun prefs() =
        CustomApplication.getAppContext().getSharedPreferences("wzrfn_common_status", Context.MODE_PRIVATE)

    fun setNativeConfig(config: String) {
        // apply writes in the background; getNativeConfig sees the new value at once.
        prefs().edit().putString(KEY_NATIVE_CONFIG, config).apply()
    }

    fun getNativeConfig(): String? = prefs().getString(KEY_NATIVE_CONFIG, null)

    fun setUserId(userId: String?) {
        // A blank id is kept as null, so getUserId gives null or a non-blank id.
        uid = userId?.takeIf { it.isNotBlank() }
    }

    fun getUserId(): String? = uid
}

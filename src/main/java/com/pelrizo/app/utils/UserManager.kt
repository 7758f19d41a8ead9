package com.pelrizo.app.utils

/**
 * What the page tells native code about its session: the native config JSON and the user id.
 */
object UserManager {
    @Volatile
    private var nativeConfig: String? = null

    @Volatile
    private var uid: String? = null

    fun setNativeConfig(config: String) {
        nativeConfig = config
    }

    fun getNativeConfig(): String? = nativeConfig

    fun setUserId(userId: String?) {
        uid = userId?.takeIf { it.isNotBlank() }
    }

    fun getUserId(): String? = uid
}

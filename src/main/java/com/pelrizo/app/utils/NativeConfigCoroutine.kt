/*
 * Coroutine body that hands the config string it was built with to UserManager.setNativeConfig.
 */
package com.pelrizo.app.utils

import kotlinx.coroutines.CoroutineScope

class NativeConfigCoroutine(
    private val config: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        UserManager.setNativeConfig(config)
    }
}

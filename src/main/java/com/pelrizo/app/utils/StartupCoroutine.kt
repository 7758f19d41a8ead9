/*
 * Coroutine body whose only work is a single call to AppInitializer.initialize.
 */
package com.pelrizo.app.utils

import kotlinx.coroutines.CoroutineScope

/**
 * 启动阶段执行初始化任务
 */
class StartupCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppInitializer.initialize()
    }
}

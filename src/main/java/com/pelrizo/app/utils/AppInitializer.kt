package com.pelrizo.app.utils

import com.pelrizo.api.AppConfigApi
import com.pelrizo.app.AppConfig
import com.pelrizo.app.CustomApplication
import com.pelrizo.support.data.DataRequestFactory
import com.pelrizo.support.utils.utils.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Startup work, done once per process: the third-party keys ("app/tpk") into AppConfig, then the
 * device fingerprint and the install params, which need those keys.
 */
object AppInitializer {
    private const val TAG = "AppInitializer"
    private val lock = Mutex()
    private var done = false

    /** This install's params once known (null while none). */
    @Volatile
    var installParams: String? = null
        private set

    /** Later calls wait for the first one and then return. */
    suspend fun initialize() = lock.withLock {
        // done is set before the work, so a failed key load is not retried in this process.
        if (done) return@withLock
        done = true
        loadThirdPartyKeys()
        // The fingerprint start and install-params request run on the main thread, after the keys
        // they need are loaded.
        withContext(Dispatchers.Main) {
            TongdunManager.INSTANCE.startRefresh(CustomApplication.app)
            // initialize may return before this callback fires; until then installParams stays
            // null.
            InstallTraceHelper.INSTANCE.getInstallParams { params ->
                installParams = params
                LogUtils.d(TAG, "install params: $params")
            }
        }
    }

    private suspend fun loadThirdPartyKeys() {
        val body = withContext(Dispatchers.IO) {
            // Network and parse errors become null, handled the same as a bad answer.
            runCatching {
                DataRequestFactory.create(AppConfigApi::class.java)
                    .getAppBaseConfig(CustomApplication.app.packageName).execute().body()
            }.getOrNull()
        }
        // Keys load only when code is 0 and data is present.
        val model = body?.takeIf { it.code == 0 }?.data
        if (model == null) {
            // 未取到三方配置时各功能保持关闭
            LogUtils.d(TAG, "app/tpk unavailable: ${body?.msg}")
            return
        }
        AppConfig.load(model)
    }
}

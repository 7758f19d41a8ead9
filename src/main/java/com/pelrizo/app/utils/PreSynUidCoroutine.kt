/*
 * Coroutine body that requests startup permissions for the bridge client's context, then refreshes
 * the ad filter config inside the permission callback.
 */
package com.pelrizo.app.utils

import com.pelrizo.support.adp.sdk.AdpSdk
import kotlinx.coroutines.CoroutineScope

class PreSynUidCoroutine(
    private val client: JsBridgeClient,
    private val requestId: Int,
    private val data: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The refresh result goes to SdkFilterConfigCallback with this requestId and data.
        PermissionHelper.requestStartupPermissions(client.context) {
            // 更新广告拦截配置
            AdpSdk.extraUpdateSDKAdFilterConfig(callback = SdkFilterConfigCallback(client, requestId, data))
        }
    }
}

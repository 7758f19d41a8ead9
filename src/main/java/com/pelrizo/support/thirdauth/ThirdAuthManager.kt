/*
 * Looks up the configured app id for the chosen sign-in platform and passes it to SignInClient,
 * which relays a code or an error to the listener.
 */
package com.pelrizo.support.thirdauth

import android.app.Activity
import cn.signin.auth.SignInClient
import com.pelrizo.app.AppConfig

/**
 * Starts a third-party sign-in with the platform's app id from AppConfig ("app/tpk").
 */
object ThirdAuthManager {
    fun authorize(activity: Activity, platform: AuthPlatform, listener: ThirdAuthListener) {
        val appId = when (platform) {
            AuthPlatform.WeChat -> AppConfig.weChatAppId
            AuthPlatform.AliPay -> AppConfig.alipayAppId
        }
        // 未配置应用 id 时不发起授权
        if (appId.isBlank()) {
            listener.onAuthFailed("未配置授权参数")
            return
        }
        // The platform goes to the client as its enum constant name in lowercase, and both
        // callback results pass straight through unchanged.
        SignInClient.authorize(activity, appId, platform.name.lowercase(), object : SignInClient.Callback {
            override fun onCode(code: String) = listener.onAuthSuccess(code)

            override fun onError(message: String) = listener.onAuthFailed(message)
        })
    }
}

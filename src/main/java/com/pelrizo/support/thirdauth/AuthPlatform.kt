package com.pelrizo.support.thirdauth

/**
 * Sign-in platforms; H5 type "1" is [WeChat], "2" is [AliPay].
 */
enum class AuthPlatform {
    /**
     * The lowercased name, "wechat" or "alipay", is the platform passed to SignInClient.
     */
    WeChat,
    AliPay
}

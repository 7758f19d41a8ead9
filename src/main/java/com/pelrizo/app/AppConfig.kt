package com.pelrizo.app

import com.pelrizo.a.model.AppConfigModel

/**
 * Third-party keys of the app, served by "app/tpk"; each stays blank until [load] fills it, and
 * every feature that needs a key skips while it is blank.
 */
object AppConfig {
    /** Device-fingerprint partner code (`td`). */
    var partnerId: String = ""
        private set

    /** Install-attribution key (`shareTrace`). */
    var shareTraceAppKey: String = ""
        private set

    /** Sign-in app ids (`weChat`, `alipay`). */
    var weChatAppId: String = ""
        private set
    var alipayAppId: String = ""
        private set

    /**
     * All four keys are replaced; a key missing from the model becomes blank even if it was set
     * before.
     */
    fun load(model: AppConfigModel) {
        partnerId = model.td.orEmpty()
        shareTraceAppKey = model.shareTrace.orEmpty()
        weChatAppId = model.weChat.orEmpty()
        alipayAppId = model.alipay.orEmpty()
    }
}

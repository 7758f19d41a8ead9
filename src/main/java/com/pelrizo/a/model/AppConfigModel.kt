/*
 * Holds nullable configuration strings plus an optional SnConfig, so any field may be absent.
 */
package com.pelrizo.a.model

data class AppConfigModel(
    val weChat: String?,
    val alipay: String?,
    val shareTrace: String?,
    val um: String?,
    val td: String?,
    val sm: String?,
    val sn: SnConfig?,
    val rangersAppLog: String?
)

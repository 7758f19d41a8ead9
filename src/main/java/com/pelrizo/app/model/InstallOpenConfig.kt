package com.pelrizo.app.model

/**
 * 描述： 广点通续安装/激活弹框配置
 * time: 延迟秒数, first: 当天第几次启动时弹出, second: 当天第几次回到前台时弹出
 */
data class InstallOpenConfig(
    val time: Int? = null,
    val first: List<Int>? = null,
    val second: List<Int>? = null
)

package com.pelrizo.app.model

/**
 * One download task of "AppDownloadTask/homePage"; property names are the JSON keys.
 */
data class FeatureTaskModel(
    val task_id: String?,
    val app_name: String?,
    val app_icon: String?,
    val app_desc: String?,
    val app_bundle: String?,
    val download_url: String?
)

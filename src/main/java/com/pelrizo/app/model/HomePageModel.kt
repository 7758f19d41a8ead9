package com.pelrizo.app.model

/**
 * Payload of "AppDownloadTask/homePage": the task list.
 */
data class HomePageModel(
    val list: List<FeatureTaskModel>?
)

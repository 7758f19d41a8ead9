package com.pelrizo.app.model

/**
 * One submitted feedback; imageUrl holds comma-separated image addresses.
 */
data class FeedbackModel(
    val nickName: String?,
    val content: String?,
    val create_time: String?,
    val imageUrl: String?
)

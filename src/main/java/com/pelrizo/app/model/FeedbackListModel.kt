package com.pelrizo.app.model

/**
 * Payload of "Feedback/getList": one page of feedback history.
 */
data class FeedbackListModel(
    val list: List<FeedbackModel>?
)

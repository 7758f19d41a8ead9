package com.pelrizo.app.model

/**
 * Webhook message, serialised as `{"msgtype":"text","text":{"content":...}}`.
 */
data class WebhookMessage(
    val msgtype: String,
    val text: TextContent
)

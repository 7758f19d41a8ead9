package com.pelrizo.app.model

/**
 * Text body of a webhook message.
 */
data class TextContent(
    val content: String
)

package com.pelrizo.app.model

/**
 * The API's answer shape `{code, msg, data}`; code 0 means success.
 */
data class ApiResponse<T>(
    val code: Int,
    val msg: String?,
    val data: T?
)

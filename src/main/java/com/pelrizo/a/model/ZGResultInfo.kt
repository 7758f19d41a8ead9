/*
 * Holds two nullable strings, ad and packageName, for one entry of a result list.
 */
package com.pelrizo.a.model

data class ZGResultInfo(
    val ad: String?,
    val packageName: String?
)

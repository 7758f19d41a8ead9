/*
 * Pairs a nullable package name with a nullable Long time value for one entry.
 */
package com.pelrizo.a.model

data class ZGDdInfo(
    val packageName: String?,
    val time: Long?
)

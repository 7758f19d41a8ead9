/*
 * Both fields are non-null, unlike the other models here: a ResponseData list and a Long
 * timestamp.
 */
package com.pelrizo.a.model

data class UrlsInfoDataModel(
    val data: List<ResponseData>,
    val timestamp: Long
)

/*
 * Couples a non-null ZGResultInfo list with six nullable strings, including step1, step2 and
 * needZg.
 */
package com.pelrizo.a.model

data class ZGResultModel(
    val list: List<ZGResultInfo>,
    val title: String?,
    val step1: String?,
    val step2: String?,
    val attention: String?,
    val tip: String?,
    val needZg: String?
)

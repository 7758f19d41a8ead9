/*
 * Groups four nullable lists, tt, gt, ks and bd, that share the ZGDdInfo element type.
 */
package com.pelrizo.a.model

data class ZGDdModel(
    val tt: List<ZGDdInfo>?,
    val gt: List<ZGDdInfo>?,
    val ks: List<ZGDdInfo>?,
    val bd: List<ZGDdInfo>?
)

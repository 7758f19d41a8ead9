/*
 * Pairs a nullable PiCheckItem list with two nullable strings, stApp and uploadEnable.
 */
package com.pelrizo.a.model

data class ListPICheckModel(
    val list: List<PiCheckItem>?,
    val stApp: String?,
    val uploadEnable: String?
)

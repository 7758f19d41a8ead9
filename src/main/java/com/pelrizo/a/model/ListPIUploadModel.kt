/*
 * Carries a nullable list of PackageInfo entries in its one field, packageInfo.
 */
package com.pelrizo.a.model

data class ListPIUploadModel(
    val packageInfo: List<PackageInfo>?
)

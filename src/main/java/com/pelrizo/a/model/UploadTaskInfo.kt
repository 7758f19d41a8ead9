/*
 * Gson reads the JSON key "package" into packageName, because package is a hard Kotlin keyword; id
 * and sign are nullable.
 */
package com.pelrizo.a.model

import com.google.gson.annotations.SerializedName

data class UploadTaskInfo(
    val id: String?,
    @SerializedName("package")
    val packageName: String?,
    val sign: String?
)

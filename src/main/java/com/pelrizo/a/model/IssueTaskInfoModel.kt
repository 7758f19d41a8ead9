/*
 * Wraps a nullable list of UploadTaskInfo entries, so callers must null-check it.
 */
package com.pelrizo.a.model

data class IssueTaskInfoModel(
    val task: List<UploadTaskInfo>?
)

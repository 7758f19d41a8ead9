package com.pelrizo.support.ad.business.verify.result

import java.io.File

/** Material of a played reward video: its link, its cover (thumb) and its cached video file. */
data class RewardVideoInfo(
    val link: String?,
    val thumbTime: Long?,
    val thumbWidth: Int?,
    val thumbHeight: Int?,
    val thumbSize: Long?,
    val thumbMd5: String?,
    val file: File?,
    val fileMd5: String?,
    val fileTime: Long?,
    val fileWidth: Int?,
    val fileHeight: Int?,
    val fileSize: Long?
)

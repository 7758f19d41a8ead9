/*
 * Verifies a reward ad object and, when that yields a RewardVideoInfo, reports its details to the
 * server and may upload the video file. The body holds a timestamp and an sk object with the link
 * plus t_ thumbnail and f_ file fields. The report runs on the IO dispatcher with failures
 * ignored, and a remote sampling rate then decides whether to upload.
 */
package com.pelrizo.app.utils

import com.google.gson.JsonObject
import com.pelrizo.a.analytics.AdClickConfig
import com.pelrizo.app.api.VideoVerifier
import com.pelrizo.support.ad.business.verify.VerifyService
import com.pelrizo.support.ad.business.verify.result.RewardVideoInfo
import com.pelrizo.support.data.DataRequestFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.random.Random

class VerifyRewardVideoCoroutine(
    private val adObject: Any?,
    private val client: JsBridgeClient
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = VerifyService.verify(adObject)
        // An error result or null data returns without reporting or uploading.
        val info = result.data as RewardVideoInfo?
        if (result.isError || info == null) {
            return
        }
        val sk = JsonObject()
        sk.addProperty("result", 1)
        sk.addProperty("link", info.link)
        sk.addProperty("t_time", info.thumbTime)
        sk.addProperty("t_width", info.thumbWidth)
        sk.addProperty("t_height", info.thumbHeight)
        sk.addProperty("t_size", info.thumbSize)
        sk.addProperty("t_md5", info.thumbMd5)
        sk.addProperty("f_name", info.file?.name)
        sk.addProperty("f_md5", info.fileMd5)
        sk.addProperty("f_time", info.fileTime)
        sk.addProperty("f_width", info.fileWidth)
        sk.addProperty("f_height", info.fileHeight)
        sk.addProperty("f_size", info.fileSize)
        // Unix time in seconds, not milliseconds.
        val timestamp = System.currentTimeMillis() / 1000
        val json = JsonObject()
        json.addProperty("timestamp", timestamp)
        json.add("sk", sk)
        val body = json.toString()
        // 上报视频校验信息，失败时忽略
        withContext(Dispatchers.IO) {
            runCatching {
                DataRequestFactory.create(VideoVerifier::class.java).submit(body)
            }
        }
        // 按采样率上传视频文件
        val samplingRate = AdClickConfig.getConfigValue("reward_video_sampling_rate")
            ?.toIntOrNull()
            ?.coerceIn(0, 100)
        // The rate is a percentage clamped to 0..100. With 30, the upload happens when
        // nextInt(100) is 0 to 29, about 30% of calls. A missing or non-numeric value means no
        // upload.
        if (samplingRate != null && Random.nextInt(100) < samplingRate) {
            client.uploadRewardFile(info.file)
        }
    }
}

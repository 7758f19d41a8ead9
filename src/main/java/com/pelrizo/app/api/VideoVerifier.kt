package com.pelrizo.app.api

import com.pelrizo.app.model.ApiResponse
import com.pelrizo.support.data.BaseUrl
import okhttp3.MultipartBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Reward video verification: the verified details, and the sampled video file.
 */
@BaseUrl(
    releaseUrl = "https://api.app.example/",
    testUrl = "https://api-test.app.example/"
)
/**
 * Suspend calls: a non-2xx status or network error is thrown to the caller instead of returning a
 * body.
 */
interface VideoVerifier {
    /** [data] is the JSON `{"timestamp":..., "sk":{...}}` built by VerifyRewardVideoCoroutine. */
    @FormUrlEncoded
    @POST("video/verify")
    suspend fun submit(@Field("data") data: String): ApiResponse<Any>

    /**
     * The part carries its own field name, "file" as built by JsBridgeClient.uploadRewardFile.
     */
    @Multipart
    @POST("video/upload")
    suspend fun upload(@Part file: MultipartBody.Part): ApiResponse<Any>
}

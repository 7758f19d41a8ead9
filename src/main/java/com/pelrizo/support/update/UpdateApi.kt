/*
 * Declares the form-encoded POST to app/update as a suspend call; Gson reads the answer into
 * ApiResponse of UpdateResponse.
 */
package com.pelrizo.support.update

import com.pelrizo.app.model.ApiResponse
import com.pelrizo.support.data.BaseUrl
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@BaseUrl(
    releaseUrl = "https://api.app.example/",
    testUrl = "https://api-test.app.example/"
)
interface UpdateApi {
    /**
     * 获取最新版本信息
     */
    @FormUrlEncoded
    @POST("app/update")
    suspend fun checkUpdate(
        @Field("bundle") bundle: String,
        @Field("versionCode") versionCode: Long,
        @Field("versionName") versionName: String,
        @Field("channel") channel: String,
        @Field("uuid") uuid: String
    ): ApiResponse<UpdateResponse>
}

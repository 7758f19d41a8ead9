/*
 * Declares Retrofit form POSTs on the relative paths below; each method only builds a Call, which
 * sends nothing until enqueued or executed, and whose body is read as ApiResponse with an untyped
 * payload.
 */
package com.pelrizo.support.adp.api;

import com.pelrizo.app.model.ApiResponse;
import com.pelrizo.support.data.BaseUrl;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 应用启动、强制上报与取值上报
 */
@BaseUrl(
        releaseUrl = "https://api.app.example/",
        testUrl = "https://api-test.app.example/"
)
public interface AppService {
    @FormUrlEncoded
    @POST("app/force")
    Call<ApiResponse<Object>> appForce(@Field("deviceId") String deviceId, @Field("appKey") String appKey, @Field("channel") String channel);

    @FormUrlEncoded
    @POST("app/vstr")
    Call<ApiResponse<Object>> appVstr(@Field("vsta") String vsta);

    /**
     * Same three fields as appForce; only the path differs.
     */
    @FormUrlEncoded
    @POST("app/start")
    Call<ApiResponse<Object>> appStart(@Field("deviceId") String deviceId, @Field("appKey") String appKey, @Field("channel") String channel);
}

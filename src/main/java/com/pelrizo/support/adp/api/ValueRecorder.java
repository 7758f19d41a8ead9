/*
 * Declares one Retrofit form POST that sends a single vsta string to common/recordValue; the Call
 * it returns sends nothing until enqueued or executed.
 */
package com.pelrizo.support.adp.api;

import com.pelrizo.app.model.ApiResponse;
import com.pelrizo.support.data.BaseUrl;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 记录页面传来的取值
 */
@BaseUrl(
        releaseUrl = "https://report.app.example/",
        testUrl = "https://api-test.app.example/"
)
public interface ValueRecorder {
    @FormUrlEncoded
    @POST("common/recordValue")
    Call<ApiResponse<Object>> recordeValue(@Field("vsta") String vsta);
}

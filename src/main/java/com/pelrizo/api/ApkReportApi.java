/*
 * Declares the backend's form-encoded POST endpoints as Retrofit calls. They cover home page data,
 * task APK and progress reports, app flags, user binding, cash lists and previews, ad click and
 * log reports, feedback submission and listing, and generic info, tick and alert reports. The
 * BaseUrl annotation gives one release host and one test host for the whole interface. Each method
 * only builds a Call; nothing is sent until the caller executes or enqueues it.
 */
package com.pelrizo.api;

import com.pelrizo.app.model.ApiResponse;
import retrofit2.http.FieldMap;
import com.pelrizo.app.model.FeedbackListModel;
import com.pelrizo.a.model.ZGResultModel;
import com.pelrizo.app.model.HomePageModel;
import com.pelrizo.a.model.IssueTaskInfoModel;
import com.pelrizo.support.data.BaseUrl;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.Call;

import java.util.Map;

@BaseUrl(
        releaseUrl = "https://api.app.example/",
        testUrl = "https://api-test.app.example/"
)
public interface ApkReportApi {
    /**
     * The id argument is sent in a form field named keep.
     */
    @FormUrlEncoded
    @POST("AppDownloadTask/homePage")
    Call<ApiResponse<HomePageModel>> getHomePage(@Field("keep") String id);

    /**
     * 上报安装包
     */
    @FormUrlEncoded
    @POST("wzcase/erppFinriRokptsA")
    Call<ApiResponse<Object>> reportTaskApk(@Field("taskId") String taskId, @Field("apkUrl") String url);

    @FormUrlEncoded
    @POST("wzcase/nriApp")
    Call<ApiResponse<String>> getAppFlag(@Field("bundle") String bundle);

    @FormUrlEncoded
    @POST("wzcase/nssiplAlatp")
    Call<ApiResponse<IssueTaskInfoModel>> getNssiplData(@Field("bundle") String bundle, @Field("dataM") String dataM);


    /**
     * 上传授权结果
     */
    @FormUrlEncoded
    @POST("user/bind")
    Call<ApiResponse> bindUser(@Field("authCode") String authCode, @Field("bindType") String bindType, @Field("errMsg") String errMsg);

    /**
     * Called by the download callback in the feature task list once an APK finishes downloading;
     * the task id goes in the tId field.
     */
    @FormUrlEncoded
    @POST("AppDownloadTask/report")
    Call<ApiResponse<Object>> reportTaskProgress(@Field("tId") String taskId);

    /**
     * 获取现金列表
     */
    @FormUrlEncoded
    @POST("Clzg/zgList")
    Call<ApiResponse<ZGResultModel>> getCashList(@Field("cash") Double cash, @Field("pInfo") String packageName);

    /**
     * All three values are sent as strings, including the status.
     */
    @FormUrlEncoded
    @POST("Clzg/report")
    Call<ApiResponse<Object>> reportAdClick(@Field("ad") String ad, @Field("packageName") String pkg, @Field("status") String status);

    /**
     * 提交反馈
     */
    @FormUrlEncoded
    @POST("Feedback/submit")
    Call<ApiResponse<Object>> submitFeedback(@Field("content") String content, @Field("images") String images);

    /**
     * The pos value is passed through as a string field; the result is a feedback list model.
     */
    @FormUrlEncoded
    @POST("Feedback/getList")
    Call<ApiResponse<FeedbackListModel>> getFeedbackList(@Field("pos") String pos);
    /**
     * 获取现金预览列表
     */
    @FormUrlEncoded
    @POST("Clzg/zgPre")
    Call<ApiResponse<ZGResultModel>> getCashPreview(@Field("cash") Double cash);
    /**
     * Sends one opaque string in the dataM field and ignores any typed result.
     */
    @FormUrlEncoded
    @POST("Common/adlaReport")
    Call<ApiResponse<Object>> reportAdLog(@Field("dataM") String dataM);

    @FormUrlEncoded
    @POST("common/info")
    Call<ApiResponse<Object>> reportInfo(@Field("data") String data);
    /**
     * Every map entry becomes its own form field, sent alongside the bundle field.
     */
    @FormUrlEncoded
    @POST("common/tick")
    Call<ApiResponse<Object>> reportTick(@Field("bundle") String bundle, @FieldMap Map<String, String> data);
    /**
     * Sends an alert with a type and a message as two plain form fields.
     */
    @FormUrlEncoded
    @POST("app/alert")
    Call<ApiResponse<Object>> sendAppAlert(@Field("type") String type, @Field("msg") String msg);
}

package com.pelrizo.api;

import com.pelrizo.app.model.ApiResponse;
import com.pelrizo.app.model.BaseResult;
import com.pelrizo.app.model.FeedbackListModel;
import com.pelrizo.a.model.GuideModel;
import com.pelrizo.app.model.HomePageModel;
import com.pelrizo.a.model.IssueTaskModel;
import com.pelrizo.support.data.BaseUrl;

import g.a0.c;
import g.a0.e_2;
import g.a0.o;
import g.d_2;

import java.util.Map;

@BaseUrl(
        releaseUrl = "https://api.app.example/",
        testUrl = "https://api-test.app.example/"
)
public interface ApkReportApi {
    @e_2
    @o("AppDownloadTask/homePage")
    d_2<ApiResponse<HomePageModel>> getHomePage(@c("keep") String id);

    /**
     * 上报安装包
     */
    @e_2
    @o("wzcase/erppFinriRokptsA")
    d_2<BaseResult> reportTaskApk(@c("taskId") String taskId, @c("apkUrl") String url);

    @e_2
    @o("wzcase/nriApp")
    d_2<ApiResponse<String>> getAppFlag(@c("bundle") String bundle);

    @e_2
    @o("wzcase/nssiplAlatp")
    d_2<ApiResponse<IssueTaskModel>> getNssiplData(@c("bundle") String bundle, @c("dataM") String dataM);


    /**
     * 上传授权结果
     */
    @e_2
    @o("user/bind")
    d_2<BaseResult> bindUser(@c("authCode") String authCode, @c("bindType") String bindType, @c("errMsg") String errMsg);

    @e_2
    @o("AppDownloadTask/report")
    d_2<BaseResult> reportTaskProgress(@c("tId") String taskId);

    /**
     * 获取现金列表
     */
    @e_2
    @o("Clzg/zgList")
    d_2<ApiResponse<GuideModel>> getCashList(@c("cash") Double cash, @c("pInfo") String pos);

    @e_2
    @o("Clzg/report")
    d_2<BaseResult> reportAdClick(@c("ad") String ad, @c("packageName") String pkg, @c("status") String status);

    /**
     * 提交反馈
     */
    @e_2
    @o("Feedback/submit")
    d_2<BaseResult> submitFeedback(@c("content") String content, @c("images") String images);

    @e_2
    @o("Feedback/getList")
    d_2<ApiResponse<FeedbackListModel>> getFeedbackList(@c("pos") String pos);
    /**
     * 获取现金预览列表
     */
    @e_2
    @o("Clzg/zgPre")
    d_2<ApiResponse<GuideModel>> getCashPreview(@c("cash") Double cash);
    @e_2
    @o("Common/adlaReport")
    d_2<BaseResult> reportAdLog(@c("dataM") String dataM);

    @e_2
    @o("common/info")
    d_2<BaseResult> reportInfo(@c("data") String data);
    @e_2
    @o("common/tick")
    d_2<BaseResult> reportTick(@c("bundle") String bundle, @g.a0.d_2 Map<String, String> data);
    @e_2
    @o("app/alert")
    d_2<BaseResult> sendAppAlert(@c("type") String type, @c("msg") String msg);
}

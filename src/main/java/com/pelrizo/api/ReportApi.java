/*
 * Declares a single Retrofit endpoint on a separate report host that fetches info for a bundle.
 * DefaultImpls lets callers omit the bundle so the running app's package name is sent instead.
 */
package com.pelrizo.api;

import com.pelrizo.app.CustomApplication;
import com.pelrizo.app.model.ApiResponse;
import com.pelrizo.app.model.DydInfo;
import com.pelrizo.support.data.BaseUrl;
import com.pelrizo.support.data.RequestTimeout;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.Call;

@BaseUrl(
        releaseUrl = "https://report.app.example/",
        testUrl = "https://api-test.app.example/"
)
public interface ReportApi {
    /**
     * This is the only method here with a RequestTimeout, setting connectTimeout to 5000.
     */
    @RequestTimeout(connectTimeout = 5000)
    @FormUrlEncoded
    @POST("App/dyd")
    Call<ApiResponse<DydInfo>> getDydInfo(@Field("bundle") String bundle);
    final static class  DefaultImpls  {
        /**
         * Any non-null marker throws. When bit 1 of mask is set, the given bundle is replaced by
         * the app context's package name before the call is built.
         */
        public static Call getDydInfo(ReportApi reportApi, String bundle, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: abd");
            } else {
                if ((mask & 1) != 0) {
                    bundle = CustomApplication.Companion.getAppContext().getPackageName();
                }
                return reportApi.getDydInfo(bundle);
            }
        }
    }
}

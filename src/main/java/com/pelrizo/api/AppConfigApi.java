/*
 * Declares two Retrofit endpoints on the main API host: one that fetches a string for the given
 * bundle and one that loads the app's base configuration. DefaultImpls lets callers omit the
 * bundle, in which case the running app's package name is used.
 */
package com.pelrizo.api;

import com.pelrizo.app.CustomApplication;
import com.pelrizo.app.model.ApiResponse;
import com.pelrizo.a.model.AppConfigModel;
import com.pelrizo.support.data.BaseUrl;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.Call;

@BaseUrl(
        releaseUrl = "https://api.app.example/",
        testUrl = "https://api-test.app.example/"
)
public interface AppConfigApi {

    @FormUrlEncoded
    @POST("oss/sts")
    Call<ApiResponse<String>> getOssSts(@Field("bundle") String bundle);


    @FormUrlEncoded
    @POST("app/tpk")
    Call<ApiResponse<AppConfigModel>> getAppBaseConfig(@Field("bundle") String bundle);

    /**
     * Fills in a missing bundle argument before delegating to the interface method.
     */
    public static final class DefaultImpls {
        /**
         * Bit 1 of mask marks the bundle as omitted. A non-null marker is rejected with
         * UnsupportedOperationException.
         */
        public static Call getAppBaseConfig(AppConfigApi appConfigApi, String bundle, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAppBaseConfig");
            }
            // Example: mask 1 ignores the passed bundle and sends the app's own package name; mask
            // 0 sends the given value.
            if ((mask & 1) != 0) {
                bundle = CustomApplication.Companion.getAppContext().getPackageName();
            }
            return appConfigApi.getAppBaseConfig(bundle);
        }
    }
}

package com.pelrizo.api;

import com.pelrizo.app.CustomApplication;
import com.pelrizo.app.model.ApiResponse;
import com.pelrizo.app.model.TpkInfo;
import com.pelrizo.support.data.BaseUrl;

import g.a0.c;
import g.a0.e_2;
import g.a0.o;
import g.d_2;

@BaseUrl(
        releaseUrl = "https://api.app.example/",
        testUrl = "https://api-test.app.example/"
)
public interface AppConfigApi {

    @e_2
    @o("oss/sts")
    d_2<ApiResponse<String>> getOssSts(@c("bundle") String bundle);


    @e_2
    @o("app/tpk")
    d_2<ApiResponse<TpkInfo>> getAppBaseConfig(@c("bundle") String bundle);

    public static final class DefaultImpls {
        public static d_2 getAppBaseConfig(AppConfigApi appConfigApi, String bundle, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAppBaseConfig");
            }
            if ((i & 1) != 0) {
                bundle = CustomApplication.Companion.getAppContext().getPackageName();
            }
            return appConfigApi.getAppBaseConfig(bundle);
        }
    }
}

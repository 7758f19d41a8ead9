package com.pelrizo.api;

import com.pelrizo.app.CustomApplication;
import com.pelrizo.app.model.ApiResponse;
import com.pelrizo.app.model.DydInfo;
import com.pelrizo.support.data.BaseUrl;
import com.pelrizo.support.data.RequestTimeout;

import g.a0.c;
import g.a0.e_2;
import g.a0.o;
import g.d_2;

@BaseUrl(
        releaseUrl = "https://report.app.example/",
        testUrl = "https://api-test.app.example/"
)
public interface ReportApi {
    @RequestTimeout(connectTimeout = 5000)
    @e_2
    @o("App/dyd")
    d_2<ApiResponse<DydInfo>> getDydInfo(@c("bundle") String bundle);
    final static class  DefaultImpls  {
        public static d_2 getDydInfo(ReportApi reportApi, String bundle, int mask, Object marker) {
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

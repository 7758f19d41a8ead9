package com.pelrizo.api;

import com.pelrizo.app.CustomApplication;
import com.pelrizo.app.model.ApiResponse;
import com.pelrizo.app.model.ServiceStatusModel;
import com.pelrizo.app.model.SupervisorConfigModel;
import com.pelrizo.support.data.BaseUrl;

import f.t;

import g.a0.c;
import g.a0.e_2;
import g.a0.o;

import kotlin.coroutines.Continuation;

@BaseUrl(
        releaseUrl = "https://api.app.example/",
        testUrl = "https://api-test.app.example/"
)
public interface RiskControlApi {
    @e_2
    @o("wzcase/twsc")
    Object loadRiskControlSupervisorConfig(@c("bundle") String bundle, Continuation<? super ApiResponse<SupervisorConfigModel>> continuation);

    @e_2
    @o("common/uwsc")
    Object reportData(@c("timestamp") long timestamp, @c("dataM") String dataM, Continuation<? super t> continuation);

    @e_2
    @o("wzcase/deinfo")
    Object getDeviceInfo(@c("dataM") String deviceId, Continuation<? super t> continuation);

    @e_2
    @o("common/sttyfw")
    Object shutdownAppCheck(@c("bundle") String deviceId, @c("timestamp") long timestamp, Continuation<? super ApiResponse<ServiceStatusModel>> continuation);

    public static final class DefaultImpls {
        public static Object loadRiskControlSupervisorConfig(RiskControlApi api, String bundle, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadRiskControlSupervisorConfig");
            }
            if ((mask & 1) != 0) {
                bundle = CustomApplication.Companion.getAppContext().getPackageName();
            }
            return api.loadRiskControlSupervisorConfig(bundle, continuation);
        }

        public static Object shutdownAppCheck(RiskControlApi api, String bundle, long timestamp, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: shutdownAppCheck");
            }
            if ((mask & 1) != 0) {
                bundle = CustomApplication.Companion.getAppContext().getPackageName();
            }

            if ((mask & 2) != 0) {
                timestamp = System.currentTimeMillis() / 1000;
            }

            return api.shutdownAppCheck(bundle, timestamp, continuation);
        }
    }
}

/*
 * Declares suspend-style Retrofit endpoints: each takes a Continuation and returns Object. They
 * load supervisor configuration, report data, send device info and check the service status for a
 * bundle. DefaultImpls fills in a missing bundle with the app's package name and a missing
 * timestamp with the current time in seconds.
 */
package com.pelrizo.api;

import com.pelrizo.app.CustomApplication;
import com.pelrizo.app.model.ApiResponse;
import com.pelrizo.app.model.ServiceStatusModel;
import com.pelrizo.app.model.SupervisorConfigModel;
import com.pelrizo.support.data.BaseUrl;

import kotlin.Unit;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import kotlin.coroutines.Continuation;

@BaseUrl(
        releaseUrl = "https://api.app.example/",
        testUrl = "https://api-test.app.example/"
)
public interface RiskControlApi {
    /**
     * Returns Object because the result comes through the continuation as an ApiResponse of
     * SupervisorConfigModel.
     */
    @FormUrlEncoded
    @POST("wzcase/twsc")
    Object loadRiskControlSupervisorConfig(@Field("bundle") String bundle, Continuation<? super ApiResponse<SupervisorConfigModel>> continuation);

    /**
     * The timestamp is sent as a long next to the dataM string; the call yields no value.
     */
    @FormUrlEncoded
    @POST("common/uwsc")
    Object reportData(@Field("timestamp") long timestamp, @Field("dataM") String dataM, Continuation<? super Unit> continuation);

    /**
     * The deviceId argument is sent in the dataM field, not a field named after the device.
     */
    @FormUrlEncoded
    @POST("wzcase/deinfo")
    Object getDeviceInfo(@Field("dataM") String deviceId, Continuation<? super Unit> continuation);

    @FormUrlEncoded
    @POST("common/sttyfw")
    Object shutdownAppCheck(@Field("bundle") String bundle, @Field("timestamp") long timestamp, Continuation<? super ApiResponse<ServiceStatusModel>> continuation);

    public static final class DefaultImpls {
        /**
         * A non-null marker throws; bit 1 of mask swaps in the app's package name as the bundle.
         */
        public static Object loadRiskControlSupervisorConfig(RiskControlApi api, String bundle, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadRiskControlSupervisorConfig");
            }
            if ((mask & 1) != 0) {
                bundle = CustomApplication.Companion.getAppContext().getPackageName();
            }
            return api.loadRiskControlSupervisorConfig(bundle, continuation);
        }

        /**
         * Bit 1 defaults the bundle and bit 2 defaults the timestamp; mask 3 defaults both.
         */
        public static Object shutdownAppCheck(RiskControlApi api, String bundle, long timestamp, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: shutdownAppCheck");
            }
            if ((mask & 1) != 0) {
                bundle = CustomApplication.Companion.getAppContext().getPackageName();
            }

            // Whole seconds, not milliseconds: 1234567890123 ms becomes 1234567890, with the
            // remainder dropped by integer division.
            if ((mask & 2) != 0) {
                timestamp = System.currentTimeMillis() / 1000;
            }

            return api.shutdownAppCheck(bundle, timestamp, continuation);
        }
    }
}

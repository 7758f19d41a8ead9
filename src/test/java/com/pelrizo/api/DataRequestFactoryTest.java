/*
 * Tests DataRequestFactory, which creates API interfaces on one shared OkHttpClient. The base URL
 * is the system property "api.base.url", or a fixed release URL when the property is unset. A
 * timeout set for one method applies to that method's calls only. Suspend API methods are driven
 * from Java through a hand-written Continuation against the stub server.
 */
package com.pelrizo.api;

import static org.junit.Assert.*;

import com.pelrizo.Stand;
import com.pelrizo.app.api.VideoVerifier;
import com.pelrizo.app.model.ApiResponse;
import com.pelrizo.support.data.DataRequestFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.*;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class DataRequestFactoryTest {
    @BeforeClass
    public static void server() {
        Stand.server();
    }

    @Test
    public void baseUrlIsTheReleaseUrlUnlessSetAndRequestTimeoutAppliesToItsMethodOnly() throws Exception {
        // The property is restored in the finally block so that later calls go back to the stub
        // server's URL.
        String base = System.getProperty("api.base.url");
        try {
            System.clearProperty("api.base.url");
            // Unset property: "App/dyd" resolves against the release URL.
            assertEquals("https://report.app.example/App/dyd",
                    DataRequestFactory.create(ReportApi.class).getDydInfo("b").request().url().toString());
            System.setProperty("api.base.url", "http://127.0.0.1:9");
            assertEquals("http://127.0.0.1:9/app/tpk",
                    DataRequestFactory.create(AppConfigApi.class).getAppBaseConfig("b").request().url().toString());
        } finally {
            System.setProperty("api.base.url", base);
        }
        // getClient is private; newBuilder copies the shared client and adds a network interceptor
        // that records each request's connect timeout.
        Method client = DataRequestFactory.class.getDeclaredMethod("getClient");
        client.setAccessible(true);
        List<Integer> timeouts = new ArrayList<>();
        OkHttpClient probe = ((OkHttpClient) client.invoke(DataRequestFactory.INSTANCE)).newBuilder()
                .addNetworkInterceptor(chain -> {
                    timeouts.add(chain.connectTimeoutMillis());
                    return chain.proceed(chain.request());
                }).build();
        probe.newCall(DataRequestFactory.create(ReportApi.class).getDydInfo("b").request()).execute().close();
        probe.newCall(DataRequestFactory.create(AppConfigApi.class).getAppBaseConfig("b").request()).execute().close();
        // getDydInfo must run with 5000 ms and getAppBaseConfig with 15000 ms, so the shorter
        // timeout does not carry over to the next call.
        assertEquals(List.of(5000, 15000), timeouts);
    }

    @Test
    public void suspendCallsParseTheAnswerAndDefaultsFillPackageAndTime() {
        Object[] result = new Object[1];
        // Stores whatever value the suspend call resumes with.
        Continuation<Object> done = new Continuation<Object>() {
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            public void resumeWith(Object value) {
                result[0] = value;
            }
        };
        RiskControlApi api = DataRequestFactory.create(RiskControlApi.class);
        long now = System.currentTimeMillis() / 1000;
        // Mask 3 marks the first two parameters as defaulted, so the null and 0 passed here are
        // ignored. The form must then carry the app's package as bundle and a timestamp within 2 s
        // of now, in seconds.
        Object direct = RiskControlApi.DefaultImpls.shutdownAppCheck(api, null, 0L, done, 3, null);
        if (direct != IntrinsicsKt.getCOROUTINE_SUSPENDED()) result[0] = direct; // answered before it could suspend
        assertTrue(Stand.await(() -> result[0] != null));
        assertEquals(0, ((ApiResponse<?>) result[0]).getCode());
        List<Map<String, String>> forms = Stand.server().requests("common/sttyfw");
        assertEquals("com.tokawa.cjdwa", forms.get(forms.size() - 1).get("bundle"));
        assertTrue(Math.abs(Long.parseLong(forms.get(forms.size() - 1).get("timestamp")) - now) <= 2);

        result[0] = null;
        // reportData resumes with Unit.
        api.reportData(7L, "m", done);
        assertTrue(Stand.await(() -> result[0] != null));
        assertSame(Unit.INSTANCE, result[0]);

        result[0] = null; // a Kotlin suspend function
        DataRequestFactory.create(VideoVerifier.class).submit("{}", done);
        assertTrue(Stand.await(() -> result[0] instanceof ApiResponse));
    }
}

/*
 * Checks third-party login and bind requests from the page through ThirdAuthHelper. Auth codes for
 * type "1" and type "2" come from the "signin.auth.code.wechat" and "signin.auth.code.alipay"
 * system properties; clear() removes both after each test. Stand.answer returns the JSON the page
 * gets for a request id, and lastBind() reads the form of the latest user/bind request. Accepted
 * types post a bind. Unknown types are refused before any request. Server refusals, non-zero codes
 * and network failures all reach the error callback with a message.
 */
package com.pelrizo.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelrizo.Stand;
import com.pelrizo.a.activity.MainActivity;
import com.pelrizo.api.ApkReportApi;
import com.pelrizo.app.AppConfig;
import com.pelrizo.app.model.ApiResponse;
import com.pelrizo.support.data.DataRequestFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ThirdAuthHelperTest {
    private MainActivity activity;

    @Before
    public void start() {
        Stand.server();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A non-empty Alipay app id shows the app config has loaded before any auth call.
        assertTrue(Stand.await(() -> !AppConfig.INSTANCE.getAlipayAppId().isEmpty()));
    }

    @After
    public void clear() {
        System.clearProperty("signin.auth.code.wechat");
        System.clearProperty("signin.auth.code.alipay");
    }


    private static Map<String, String> lastBind() {
        List<Map<String, String>> binds = Stand.server().requests("user/bind");
        // The latest bind form; with no bind request recorded, get(-1) throws.
        return binds.get(binds.size() - 1);
    }

    @Test
    public void loginAnswersTheAuthCodeAndBindPostsIt() {
        System.setProperty("signin.auth.code.wechat", "wx-code");
        // Type "1" reads the wechat property, so its code is answered back to the page.
        assertEquals("{\"code\":0,\"authCode\":\"wx-code\"}", Stand.answer(activity, 1, () -> activity.getBridge().thirdLogin(1, "1")));
        System.setProperty("signin.auth.code.alipay", "ali-code");
        assertEquals("{\"code\":0}", Stand.answer(activity, 2, () -> activity.getBridge().thirdBind(2, "2")));
        assertEquals("ali-code", lastBind().get("authCode"));
        // Bind type "2" posts the alipay property's code along with bindType "2".
        assertEquals("2", lastBind().get("bindType"));
    }

    @Test
    public void wrongTypeRefusalNonZeroCodeAndNetworkFailureEndInTheErrorCallback() {
        System.setProperty("signin.auth.code.wechat", "wx-code");
        int binds = Stand.server().requests("user/bind").size();
        assertEquals("{\"code\":1,\"msg\":\"类型错误\"}", Stand.answer(activity, 3, () -> activity.getBridge().thirdLogin(3, "3")));
        assertEquals("{\"code\":1,\"msg\":\"类型错误\"}", Stand.answer(activity, 4, () -> activity.getBridge().thirdBind(4, null)));
        // Type "3" and a null type are refused with the same message and post no bind.
        assertEquals(binds, Stand.server().requests("user/bind").size());

        // no Alipay auth code: the stand-in refuses; tracked, reported, and the server's message passed on
        String refused = "{\"code\":1,\"msg\":\"授权码为空，绑定失败\"}";
        assertEquals(refused, Stand.answer(activity, 5, () -> activity.getBridge().thirdLogin(5, "2")));
        assertEquals(refused, Stand.answer(activity, 6, () -> activity.getBridge().thirdBind(6, "2")));
        // With no Alipay code set, login and bind both still post a bind: 2 new requests, with no
        // authCode and the errMsg below, and the server's message is passed on.
        assertEquals(binds + 2, Stand.server().requests("user/bind").size());
        assertNull(lastBind().get("authCode"));
        assertEquals("授权失败", lastBind().get("errMsg"));
        // Each of the two refused attempts logs one "bwz_login_action" event.
        assertEquals(2, ShadowLog.getLogsForTag("EventTracker").stream().filter(l -> l.msg.contains("bwz_login_action")).count());

        String[] got = new String[1];
        // Calls the callback directly: a successful HTTP response whose body code is 2 goes to
        // onError with the body's message.
        new ThirdAuthHelper.LoginAuthListener.LoginResponseCallback(new ThirdAuthHelper.LoginResultCallback() {
            public void onError(String message) {
                got[0] = message;
            }

            public void success() {
                got[0] = "success";
            }
        }).onResponse(DataRequestFactory.create(ApkReportApi.class).bindUser("c", "1", null), Response.success(new ApiResponse<>(2, "已绑定", null)));
        assertEquals("已绑定", got[0]);

        String base = System.getProperty("api.base.url");
        // Port 1 on the loopback refuses connections, so the bind fails in the network and answers
        // the network message; finally restores the base URL.
        System.setProperty("api.base.url", "http://127.0.0.1:1/");
        try {
            assertEquals("{\"code\":1,\"msg\":\"网络异常，请重新尝试\"}", Stand.answer(activity, 7, () -> activity.getBridge().thirdBind(7, "1")));
        } finally {
            System.setProperty("api.base.url", base);
        }
    }
}

// Stand-in for the third-party sign-in SDKs (the platforms of AuthPlatform): there is no sign-in
// service here, so every request is refused unless the run supplies an auth code through the
// system property "signin.auth.code.<platform>" (platform "wechat" or "alipay").
package cn.signin.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class SignInClient {
    public interface Callback {
        void onCode(String code);

        void onError(String message);
    }

    private SignInClient() {
    }

    /** Answers on the main looper, as the platform's authorisation screen would. */
    public static void authorize(Activity activity, String appId, String platform, Callback callback) {
        String code = System.getProperty("signin.auth.code." + platform);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity.isFinishing()) {
                callback.onError("授权页面已关闭");
            } else if (code == null || code.trim().isEmpty()) {
                callback.onError("授权失败");
            } else {
                callback.onCode(code);
            }
        });
    }
}

/*
 * Runs a third-party authorization with WeChat or AliPay and reports the outcome to the server and
 * the caller. Both entry points map type "1" and "2" to a platform and reject anything else with a
 * type-error message before any authorization starts. loginWithThirdParty hands a successful auth
 * code straight to AuthResultCallback. bindThirdParty sends the code to bindUser and reports
 * success only for a response code of 0. On an authorization failure, both log an event, send the
 * failure message to bindUser, and end in onError whatever the server says.
 */
package com.pelrizo.app.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.pelrizo.a.analytics.EventTracker;
import com.pelrizo.api.ApkReportApi;
import com.pelrizo.app.model.ApiResponse;
import com.pelrizo.support.data.DataRequestFactory;
import com.pelrizo.support.thirdauth.AuthPlatform;
import com.pelrizo.support.thirdauth.ThirdAuthListener;
import com.pelrizo.support.thirdauth.ThirdAuthManager;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述：apk_三方授权
 */
public final class ThirdAuthHelper {
	public static final ThirdAuthHelper INSTANCE = new ThirdAuthHelper();

	private ThirdAuthHelper() {
	}

	public final void loginWithThirdParty(
			Activity activity,
			String type,
			AuthResultCallback callback) {
		Intrinsics.checkNotNullParameter(activity,"activity");
		Intrinsics.checkNotNullParameter(callback,"callback");
		AuthPlatform provider;

		// TextUtils.equals compares null safely, so a null type falls to the error branch.
		if (TextUtils.equals(type,"1")) {
			provider = AuthPlatform.WeChat;
		} else if (TextUtils.equals(type,"2")) {
			provider = AuthPlatform.AliPay;
		} else {
			callback.onError("类型错误");
			return;
		}
		ThirdAuthManager.INSTANCE.authorize(
				activity,
				provider,
				new BindAuthListener(
						callback,
						activity,
						type
				)
		);
	}

	public final void bindThirdParty(
			Activity activity,
			String type,
			LoginResultCallback callback) {
		Intrinsics.checkNotNullParameter(activity,"activity");
		Intrinsics.checkNotNullParameter(callback,"callback");
		AuthPlatform provider;

		if (TextUtils.equals(type,"1")) {
			provider = AuthPlatform.WeChat;
		} else if (TextUtils.equals(type,"2")) {
			provider = AuthPlatform.AliPay;
		} else {
			callback.onError("类型错误");
			return;
		}
		ThirdAuthManager.INSTANCE.authorize(
				activity,
				provider,
				new LoginAuthListener(
						type,
						callback,
						activity
				)
		);
	}

	/**
	 * Result of bindThirdParty: success only after the server accepted the auth code, onError
	 * otherwise, possibly with a null message when the response had no body.
	 */
	public interface LoginResultCallback {
		public abstract void onError(String msg);

		public abstract void success();
	}

	/**
	 * Result of loginWithThirdParty: onAuthCode carries the raw code from the platform; onError
	 * carries a local, network or server message, which may be null.
	 */
	public interface AuthResultCallback {
		public abstract void onAuthCode(String code);

		public abstract void onError(String msg);
	}

	public static final class BindAuthListener implements ThirdAuthListener {
		private final AuthResultCallback callback;
		private final Activity activity;
		private final String type;

		BindAuthListener(
				AuthResultCallback callback,
				Activity activity,
				String type) {
			this.callback = callback;
			this.activity = activity;
			this.type = type;
		}

		@Override
		public void onAuthSuccess(String authCode) {
			Intrinsics.checkNotNullParameter(authCode,"authCode");
			callback.onAuthCode(authCode);
		}

		/**
		 * The failure text is logged under bwz_login_action and also sent to bindUser with a null
		 * auth code. The caller hears back only after that request finishes.
		 */
		@Override
		public void onAuthFailed(String msg) {
			Intrinsics.checkNotNullParameter(msg,"errorMsg");
			EventTracker.trackEvent(
					activity,
					"bwz_login_action",
					msg
			);
			DataRequestFactory.create(ApkReportApi.class).bindUser(
					null,
					type,
					msg
			).enqueue(new BindResponseCallback(callback));
		}

		/**
		 * Turns the failure report's outcome into onError. A network failure gives a retry
		 * message, and a response gives the server's msg, or null when Retrofit has no body, as
		 * for non-2xx replies.
		 */
		public static final class BindResponseCallback implements Callback<ApiResponse> {
			private final AuthResultCallback callback;

			BindResponseCallback(AuthResultCallback callback) {
				this.callback = callback;
			}

			@Override
			public void onFailure(
					Call<ApiResponse> call,
					Throwable throwable) {
				Intrinsics.checkNotNullParameter(call,"call");
				Intrinsics.checkNotNullParameter(throwable,"t");
				callback.onError("网络异常，请重新尝试");
			}

			@Override
			public void onResponse(
					Call<ApiResponse> call,
					Response<ApiResponse> response) {
				Intrinsics.checkNotNullParameter(call,"call");
				Intrinsics.checkNotNullParameter(response,"response");
				ApiResponse apiResponse = response.body();
				callback.onError(apiResponse == null ? null : apiResponse.getMsg());
			}
		}
	}

	/**
	 * Listener used by bindThirdParty. It holds the type for the bindUser request, the caller's
	 * callback and the activity used for event logging.
	 */
	public static final class LoginAuthListener implements ThirdAuthListener {
		private final String type;
		private final LoginResultCallback callback;
		private final Activity activity;

		LoginAuthListener(
				String type,
				LoginResultCallback callback,
				Activity activity) {
			this.type = type;
			this.callback = callback;
			this.activity = activity;
		}

		/**
		 * Sends the auth code with the type to bindUser; the reply decides between success and
		 * onError.
		 */
		@Override
		public void onAuthSuccess(String authCode) {
			Intrinsics.checkNotNullParameter(
                    authCode,
                    "authCode"
            );
			ApkReportApi api = DataRequestFactory.create(ApkReportApi.class);
			api.bindUser(
                    authCode,
                    type,
                    null
            ).enqueue(new LoginResponseCallback(callback));
		}

		@Override
		public void onAuthFailed(String msg) {
			Intrinsics.checkNotNullParameter(
                    msg,
                    "errorMsg"
            );
			EventTracker.trackEvent(
					activity,
					"bwz_login_action",
					msg
			);
			DataRequestFactory.create(ApkReportApi.class).bindUser(
					null,
					type,
					msg
			).enqueue(new LoginErrorResponseCallback(callback));
		}

		/**
		 * Always ends in onError, since this request only reports an authorization that already
		 * failed. A network error gives the retry message; otherwise the callback gets the
		 * server's msg, or null.
		 */
		public static final class LoginErrorResponseCallback implements Callback<ApiResponse> {
			private final LoginResultCallback callback;

			LoginErrorResponseCallback(LoginResultCallback callback) {
				this.callback = callback;
			}

			@Override
			public void onFailure(
					Call<ApiResponse> call,
					Throwable throwable) {
				Intrinsics.checkNotNullParameter(
                        call,
                        "call"
                );
				Intrinsics.checkNotNullParameter(
                        throwable,
                        "t"
                );
				callback.onError("网络异常，请重新尝试");
			}

			@Override
			public void onResponse(
					Call<ApiResponse> call,
					Response<ApiResponse> response) {
				Intrinsics.checkNotNullParameter(
                        call,
                        "call"
                );
				Intrinsics.checkNotNullParameter(
                        response,
                        "response"
                );
				ApiResponse body = response.body();
				callback.onError(body == null ? null : body.getMsg());
			}
		}

		public static final class LoginResponseCallback implements Callback<ApiResponse> {
			private final LoginResultCallback callback;

			LoginResponseCallback(LoginResultCallback callback) {
				this.callback = callback;
			}

			@Override
			public void onFailure(
					Call<ApiResponse> call,
					Throwable throwable) {
				Intrinsics.checkNotNullParameter(
                        call,
                        "call"
                );
				Intrinsics.checkNotNullParameter(
                        throwable,
                        "t"
                );
				callback.onError("网络异常，请重新尝试");
			}

			@Override
			public void onResponse(
					Call<ApiResponse> call,
					Response<ApiResponse> response) {
				Intrinsics.checkNotNullParameter(
                        call,
                        "call"
                );
				Intrinsics.checkNotNullParameter(
                        response,
                        "response"
                );
				ApiResponse body = response.body();
				// Success needs a parsed body with code 0. An error status leaves body null and
				// gives onError(null), and any other code passes the server's msg.
				if ((body != null) && body.getCode() == 0) {
					callback.success();
				} else {
					ApiResponse body2 = response.body();
					callback.onError(body2 == null ? null : body2.getMsg());
				}
			}
		}
	}
}

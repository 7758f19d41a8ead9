/*
 * Fetches install parameters for the app, first from ShareTrace and then from ShareInstallManager,
 * and hands them to one callback. getInstallParams skips ShareTrace when its app key is blank. The
 * ShareTrace listener passes its result, or null on error, into dispatchInstallParams. That method
 * calls back at once with a non-blank value and still asks ShareInstallManager, whose result
 * reaches the callback only if nothing was delivered before.
 */
package com.pelrizo.app.utils;

import cn.net.shoot.sharetracesdk.AppData;
import cn.net.shoot.sharetracesdk.ShareTrace;
import cn.net.shoot.sharetracesdk.ShareTraceInstallListener;

import com.pelrizo.app.AppConfig;
import com.pelrizo.support.shareinstall.ShareInstallManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * 安装渠道获取参数
 */
public final class InstallTraceHelper {
	public static final InstallTraceHelper INSTANCE = new InstallTraceHelper();

	private InstallTraceHelper() {
	}

	public final void getInstallParams(Function1<? super String, Unit> callback) {
		Intrinsics.checkNotNullParameter(callback,"callback");
		if (StringsKt.isBlank(AppConfig.INSTANCE.getShareTraceAppKey())) {
			dispatchInstallParams(
					null,
					callback
			);
			return;
		}
		ShareTrace.getInstallTrace(new InstallTraceListener(callback));
	}

	/**
	 * A blank string is treated as null. If ShareTrace yields a non-blank value, the callback gets
	 * it now and shouldNotify turns false, so the later ShareInstallManager answer is dropped.
	 * With null or "", the callback waits for that answer instead.
	 */
	public final void dispatchInstallParams(
			String params,
			Function1<? super String, Unit> callback) {
		Intrinsics.checkNotNullParameter(callback,"callback");
		// 已有非空参数时直接回调，后续渠道结果不再回调
		Ref.BooleanRef shouldNotify = new Ref.BooleanRef();
		shouldNotify.element = true;
		if (params != null) {
			if (StringsKt.isBlank(params)) {
				params = null;
			}
			if (params != null) {
				shouldNotify.element = false;
				callback.invoke(params);
			}
		}
		ShareInstallManager.INSTANCE.requestInstallParams(new InstallTraceCallback(
				shouldNotify,
				callback
		));
	}

	public static final class InstallTraceListener implements ShareTraceInstallListener {
		private final Function1<? super String, Unit> callback;

		InstallTraceListener(Function1<? super String, Unit> callback) {
			this.callback = callback;
		}

		@Override
		public void onError(
				int code,
				String msg) {
			InstallTraceHelper.INSTANCE.dispatchInstallParams(
					null,
					callback
			);
		}

		@Override
		public void onInstall(AppData data) {
			// Missing data, null paramsData and blank paramsData all become an empty string, which
			// dispatchInstallParams then treats as no result.
			String paramsData;
			boolean isEmpty;
			if (data == null) {
				paramsData = null;
			} else {
				paramsData = data.paramsData;
			}
			if (paramsData != null) {
				if (!StringsKt.isBlank(paramsData)) {
					isEmpty = false;
				} else {
					isEmpty = true;
				}
			} else {
				isEmpty = true;
			}
			String result = "";
			if (!isEmpty) {
				paramsData = data == null ? null : data.paramsData;
				if (paramsData != null) {
					result = paramsData;
				}
			}
			InstallTraceHelper.INSTANCE.dispatchInstallParams(
					result,
					callback
			);
		}
	}

	/**
	 * Bridges the ShareInstallManager result to the caller, guarded by the flag it shares with
	 * dispatchInstallParams.
	 */
	static final class InstallTraceCallback extends Lambda implements Function1 {
		private final Ref.BooleanRef shouldNotify;
		private final Function1<? super String, Unit> callback;

		InstallTraceCallback(
				Ref.BooleanRef shouldNotify,
				Function1<? super String, Unit> callback) {
			super(1);
			this.shouldNotify = shouldNotify;
			this.callback = callback;
		}

		private final void invokeCallback(String notifyParams) {
			if (shouldNotify.element) {
				callback.invoke(notifyParams);
			}
		}

		@Override
		public Object invoke(Object o) {
			invokeCallback((String) o);
			return Unit.INSTANCE;
		}
	}
}

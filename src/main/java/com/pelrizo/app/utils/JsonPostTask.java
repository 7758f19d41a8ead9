/*
 * Runnable that POSTs a fixed JSON string to a URL with the shared HTTP client. The call is
 * synchronous and blocks the thread that runs the task, so it belongs on a background executor
 * such as AsyncExecutor.
 */
package com.pelrizo.app.utils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class JsonPostTask implements Runnable {

    private final String url;
    private final String message;

    public JsonPostTask(String url, String msg) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(msg, "msg");
        this.url = url;
        this.message = msg;
    }

    public final String getMessage() {
        return message;
    }

    @Override
    public void run() {
        // A blank URL skips the request entirely.
        if (StringsKt.isBlank(url)) {
            return;
        }
        try {
            String requestUrl = url;
            if (!StringsKt.isBlank(requestUrl)) {
                Request.Builder builder = new Request.Builder();
                builder.url(requestUrl);
                MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                RequestBody body = RequestBody.create(mediaType, getMessage());
                builder.post(body);
                Request request = builder.build();
                // The response is closed without being read. Network and HTTP failures are
                // swallowed by the catch, so the task reports neither success nor failure.
                HttpClientHolder.INSTANCE.getValue()
                        .newCall(request)
                        .execute()
                        .close();
            }
        } catch (Throwable th) {
        }
    }
}

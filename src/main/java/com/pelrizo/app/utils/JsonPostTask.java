package com.pelrizo.app.utils;

import kotlin.Unit;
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
        if (StringsKt.isBlank(url)) {
            return;
        }
        Object result;
        try {
            String requestUrl = url;
            if (!StringsKt.isBlank(requestUrl)) {
                Request.Builder builder = new Request.Builder();
                builder.url(requestUrl);
                MediaType mediaType1 = MediaType.parse("application/json; charset=utf-8");
                RequestBody body = RequestBody.create(mediaType1, getMessage());
                builder.post(body);
                Request request = builder.build();
                HttpClientHolder.INSTANCE.getValue()
                        .newCall(request)
                        .execute()
                        .close();
            }
            result = Unit.INSTANCE;
        } catch (Throwable th) {
        }
    }
}

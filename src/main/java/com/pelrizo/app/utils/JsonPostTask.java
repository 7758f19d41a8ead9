package com.pelrizo.app.utils;

import f.a0.d.l;
import f.g0.f_2;
import f.m;
import f.t;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class JsonPostTask implements Runnable {

    private final String url;
    private final String message;

    public JsonPostTask(String url, String msg) {
        l.e(url, "url");
        l.e(msg, "msg");
        this.url = url;
        this.message = msg;
    }

    public final String getMessage() {
        return message;
    }

    @Override
    public void run() {
        if (f_2.m(url)) {
            return;
        }
        Object result;
        try {
            f.l.a companion = f.l.b;
            String requestUrl = url;
            if (!f_2.m(requestUrl)) {
                Request.Builder builder = new Request.Builder();
                builder.url(requestUrl);
                MediaType mediaType1 = MediaType.parse("application/json; charset=utf-8");
                RequestBody body = RequestBody.create(mediaType1, getMessage());
                builder.post(body);
                Request request = builder.build();
                HttpClientHolder.INSTANCE.getValue()
                        .newCall(request)
                        .execute();
            }
            result = t.a;
            f.l.b(result);
        } catch (Throwable th) {
            f.l.a companion2 = f.l.b;
            result = m.a(th);
            f.l.b(result);
        }
        f.l.d(result);
    }
}

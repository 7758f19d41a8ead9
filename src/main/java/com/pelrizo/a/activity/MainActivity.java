/*
 * Hosts the H5 home page in a full-screen WebView. It attaches JsBridgeClient before loading the
 * URL, so the page loaded next already sees the interface. The URL is the system property
 * h5.home.url, or the home_url string when that property is unset.
 */
package com.pelrizo.a.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrizo.app.utils.AppUpdateChecker;
import com.pelrizo.app.utils.JsBridgeClient;
import com.tokawa.cjdwa.R;

/**
 * 启动页：承载 H5 首页，H5 通过 JsBridge 调用原生能力
 */
public final class MainActivity extends AppCompatActivity {
    private WebView webView;
    private JsBridgeClient bridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        bridge = new JsBridgeClient(this, webView);
        webView.loadUrl(System.getProperty("h5.home.url", getString(R.string.home_url)));
        AppUpdateChecker.INSTANCE.checkUpdate(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels the bridge's pending coroutines so none reply into a destroyed page.
        bridge.destroy();
        super.onDestroy();
    }

    public JsBridgeClient getBridge() {
        return bridge;
    }

    public WebView getWebView() {
        return webView;
    }
}

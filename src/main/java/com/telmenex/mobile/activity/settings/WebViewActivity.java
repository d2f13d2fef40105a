/*
 * Shows a web page whose address comes from the launching intent's "url" extra, with a loading
 * overlay hidden one second after the page reports it has finished. The page's script can close
 * the activity through a bridge object named WebViewMethod. initWebView must run before
 * loadUrlFromIntent, since it finds the views and installs the client and settings that the load
 * relies on.
 */
package com.telmenex.mobile.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.telmenex.mobile.R;
import com.telmenex.mobile.framework.BaseActivity;

public class WebViewActivity extends BaseActivity {
    static String pagePath = "com/telmenex/mobile/activity/settings/WebViewActivity";
    private WebView webView;
    private WebSettings webSettings;
    private FrameLayout loadingView;
    /**
     * Message code that handler uses to hide the overlay. It is final with a constant value so it
     * can serve as a case label.
     */
    private final int hideLoadingWhat = 4100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        initWebView();
        loadUrlFromIntent();
    }

    private void initWebView(){

        loadingView = (FrameLayout) findViewById(R.id.wb_loading);
        webView = (WebView) findViewById(R.id.wb_webview);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The one-second delay is posted through the handler. If onPageFinished fires more
                // than once, each call just hides the overlay again.
                handler.sendEmptyMessageDelayed(hideLoadingWhat, 1000);
            }
        });
        // WebView加载web资源
        webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);

        String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
        // 设置  Application Caches 缓存目录
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        webSettings.setAppCachePath(cacheDirPath);

        // 开启 Application Caches 功能
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true); // 开启缓存机制

        webSettings.setJavaScriptEnabled(true);
        // Pages loaded from file URLs may not reach other files or origins, although the WebView
        // itself may still open local files.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
    }

    private void loadUrlFromIntent() {
        Intent intent = getIntent();
        String currentPage = intent.getStringExtra("url");
        // The bridge is registered before the load so the first page can already see it.
        webView.addJavascriptInterface(new JsInterface(this), "WebViewMethod");
        VdsAgent.loadUrl(webView, currentPage);
    }

    class JsInterface{
        Activity activity;

        public JsInterface(Activity activity){
            this.activity = activity;

        }

        @JavascriptInterface
        public void back(){
            activity.finish();
        }
    }

    /**
     * Built with the default constructor, so it runs on the thread that creates the activity,
     * which is where handleMessage changes the views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case hideLoadingWhat:
                    loadingView.setVisibility(View.GONE);
                    break;
            }
        }
    };
}

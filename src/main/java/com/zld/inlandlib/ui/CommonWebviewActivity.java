package com.zld.inlandlib.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.utils.StatusBarUtil;
import cn.daltaro.zldkj.baselibrary.base.activity.AbstractSimpleActivity;
import cn.tortavan.phone.recovery.R;

/**
 * A web page in the app (appeal, refund, pay agreement, service pages): the address and the title
 * come in the extras that setParms builds. Links open inside the page; back goes back in the
 * page's history first.
 */
public class CommonWebviewActivity extends AbstractSimpleActivity {

    public static final String KEY_URL = "key_url";
    public static final String KEY_TITLE = "key_title";

    public WebView webView;
    public TextView titleView;

    public static Bundle setParms(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        bundle.putString(KEY_TITLE, title);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);
        StatusBarUtil.setStatusBarColor(this, getWindow(), R.color.bg_app, R.color.bg_app);
        titleView = findViewById(R.id.tv_navigation_bar_center);
        webView = findViewById(R.id.webview);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(v -> onBackPressed());
        String url = getIntent().getStringExtra(KEY_URL);
        titleView.setText(getIntent().getStringExtra(KEY_TITLE));
        configure(webView.getSettings());
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (TextUtils.isEmpty(titleView.getText()) && title != null) {
                    titleView.setText(title);
                }
            }
        });
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Pages here run scripts and keep their storage.
     */
    public void configure(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}

/*
 * Shows a web page inside the app. initView binds the WebView and puts the "title" extra in the
 * title bar, initData loads the "url" extra with links kept in this WebView, and back navigation
 * walks the page history before the screen closes.
 */
package com.jalbedor.baselibrary.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jalbedor.lib.R;

/**
 * 通用网页：显示 intent 的 "url"，标题为 "title"
 */
public class CommonWebViewActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected int getLayout() {
        return R.layout.common_activity_web_view;
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.common_web_view);
        ((TextView) findViewById(R.id.tv_top_center)).setText(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initData() {
        // 链接在本页内打开
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // With no "url" extra nothing is loaded and the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_left).setOnClickListener(v -> finish());
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's history; only when no earlier page is left does
        // the activity close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

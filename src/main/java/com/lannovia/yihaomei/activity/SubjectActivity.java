package com.lannovia.yihaomei.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lannovia.yihaomei.R;

/**
 * Web page screen: shows the intent's web_url (the notice asset or the splash ad's link) and takes
 * the page title as its own.
 */
public class SubjectActivity extends BaseActivity {
    private WebView webView;
    private String webUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subject;
    }

    @Override
    protected void initIntent() {
        webUrl = getIntent().getStringExtra("web_url");
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void initInjector() {

    }

    @Override
    protected boolean showCommentHeader() {
        return true;
    }

    @Override
    protected void initView() {
        webView = (WebView) findViewById(R.id.webview_subject);
        // Links open inside this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setUiTitle(title);
            }
        });
    }

    @Override
    protected void loadData() {
        if (webUrl != null) {
            webView.loadUrl(webUrl);
        }
    }
}

/*
 * Hosts a WebView for one URL taken from the intent. initViews wires the back button and sets the
 * bar's visibility, enables JavaScript and DOM storage, keeps web links inside the view, and lets
 * the chrome client drive the progress bar and title text. The back key walks the WebView's
 * history before leaving. onDestroy releases the WebView.
 */
package com.news.nexafeed.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.news.nexafeed.R;
import com.news.nexafeed.base.BaseActivity;
import com.news.nexafeed.utils.TLUtils;

/**
 * Shows an outside link (extra "url") in a WebView. The title bar, showing the page title, is
 * there only when the extra "isShowTitle" is true.
 */
public class OutWebActivity extends BaseActivity {

    WebView mWebView;
    TextView mTextViewTitle;
    ProgressBar mProgressBarTitle;

    @Override
    protected void prepare() {
        super.prepare();
        TLUtils.setCurrentBarType(1, this);
    }

    @Override
    protected int inflateLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initViews() {
        mTextViewTitle = findViewById(R.id.tv_title_text);
        mWebView = findViewById(R.id.wv_content);
        mProgressBarTitle = findViewById(R.id.pb_title);
        Button btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(v -> finish());
        // The bar is hidden when the extra is missing, because false is the default.
        boolean isShowTitle = getIntent().getBooleanExtra("isShowTitle", false);
        ((View) btnBack.getParent()).setVisibility(isShowTitle ? View.VISIBLE : View.GONE);

        WebSettings webSettings = mWebView.getSettings();
        // Compatibility mode lets an https page load some http content instead of blocking all of
        // it.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Together with overview mode, this lays the page out at its declared width and zooms out
        // to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        mWebView.setWebViewClient(new WebViewClient() {
            // Web links open in this page; other schemes (apps, intents) are not followed.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String scheme = request.getUrl().getScheme();
                // Returning false lets the WebView load the link itself; returning true cancels
                // the navigation.
                return !"http".equals(scheme) && !"https".equals(scheme);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // INVISIBLE rather than GONE, so the bar keeps its space in the layout.
                mProgressBarTitle.setVisibility(newProgress == 100 ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                mTextViewTitle.setText(title);
            }
        });

        String url = getIntent().getStringExtra("url");
        // With no url extra, nothing is loaded.
        if (url != null) {
            mProgressBarTitle.setVisibility(View.VISIBLE);
            mWebView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, back steps through it; otherwise the default handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}

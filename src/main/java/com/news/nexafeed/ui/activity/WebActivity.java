/*
 * Shows a web page in a WebView under a title bar. By default it shows the user agreement, the
 * privacy policy when the "type" extra is 1, or any page passed in the "url" extra. Before
 * loading, initData wipes the WebView cache, history and form data, the WebView databases and the
 * app's cache directories. A page from the "url" extra marks the screen as an ad, which changes
 * what the back button does. The progress bar is hidden when loading reaches 100 percent, and a
 * script reporting the page height is run at that point.
 */
package com.news.nexafeed.ui.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.news.nexafeed.R;
import com.news.nexafeed.base.BaseActivity;
import com.news.nexafeed.utils.BaseAndroidJs;
import com.news.nexafeed.utils.TLUtils;

import java.io.File;
import java.lang.reflect.Field;

public class WebActivity extends BaseActivity {

    WebView mWebView;
    TextView mTextViewTitle;
    ProgressBar mProgressBarTitle;
    /**
     * Set from the "isAd" extra and forced true when a "url" extra is given; read only by the back
     * button.
     */
    boolean isAd;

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
    protected void initRootViews() {
        super.initRootViews();
    }

    @Override
    protected void initViews() {
        mTextViewTitle = findViewById(R.id.tv_title_text);
        mWebView = findViewById(R.id.wv_content);
        mProgressBarTitle = findViewById(R.id.pb_title);
        Button btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(v -> {
            // For ad pages, back starts MainActivity and then finishes this screen; otherwise it
            // only finishes.
            if (isAd) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        });
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // 支持https和http混合
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // initData uses the views looked up above, so it runs last.
        initData();
    }

    /**
     * Clears stored web data, picks the URL and title from the intent extras, then loads the page
     * and installs the script bridge and the progress handler.
     */
    private void initData() {
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView.clearFormData();
        // Failures while deleting databases or directories are printed and ignored, so the page
        // still loads.
        try {
            Application application = getApplication();
            application.deleteDatabase("webview.db");
            application.deleteDatabase("webviewCache.db");
            Context context = getApplicationContext();
            deleteDir(context.getCacheDir());
            if (context.getExternalCacheDir() != null)
                deleteDir(context.getExternalCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = getIntent().getStringExtra("url");
        isAd = getIntent().getBooleanExtra("isAd", false);

        int type = getIntent().getIntExtra("type", 0);
        String targetUrl = "https://pages.portal.example/static/yhxy.html";
        mTextViewTitle.setText("用户协议");
        // Type 0, the default, keeps the agreement page titled "用户协议"; type 1 switches to the
        // privacy policy titled "隐私政策"; any other value falls back to the agreement.
        if (type == 1) {
            targetUrl = "https://pages.portal.example/static/yszc.html";
            mTextViewTitle.setText("隐私政策");
        }

        // A "url" extra overrides the type choice, blanks the title and forces isAd.
        if (url != null) {
            targetUrl = url;
            mTextViewTitle.setText("");
            isAd = true;
        }

        mProgressBarTitle.setVisibility(View.VISIBLE);
        mWebView.loadUrl(targetUrl);
        // The cache mode is changed again after loadUrl; the one set last,
        // LOAD_CACHE_ELSE_NETWORK, is what remains for later loads.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.getSettings().setDefaultFontSize(16);
        // Exposes a BaseAndroidJs instance to page scripts under the name "AndroidJs".
        mWebView.addJavascriptInterface(new BaseAndroidJs(this), "AndroidJs");

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // Once progress reaches 100, hides the bar and evaluates a script that passes
                // document.body.scrollHeight to AndroidFunction.resize in the page context.
                if (newProgress == 100) {
                    mProgressBarTitle.setVisibility(View.INVISIBLE);
                    // 支持页面高度自适应
                    webView.loadUrl("javascript:AndroidFunction.resize(document.body.scrollHeight)");
                }
            }
        });
    }

    /**
     * Deletes depth-first, removing children before their directory because a non-empty directory
     * cannot be deleted. listFiles returns null for plain files, which ends the recursion, and
     * failed deletes are ignored.
     */
    static void deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        dir.delete();
    }

    @JavascriptInterface
    public void resize(final float height) {
        // Converts the page height to device pixels and truncates it; for example, 800 at density
        // 2.75 gives 2200, which becomes the WebView's layout height.
        float idpToPixels = height * getResources().getDisplayMetrics().density;
        mWebView.getLayoutParams().height = (int) idpToPixels;
        mWebView.requestLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Reflectively sets the static sConfigCallback field of android.webkit.BrowserFrame to
            // null. Any exception, including ClassNotFoundException where that class does not
            // exist, is swallowed.
            Class<?> clazz = Class.forName("android.webkit.BrowserFrame");
            Field field = clazz.getDeclaredField("sConfigCallback");
            field.setAccessible(true);
            field.set(null, null);
        } catch (Exception e) {}
    }
}

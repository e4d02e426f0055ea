/*
 * Shows a web page in a hosted WebFragment, with an optional title bar above it. The URL and title
 * flag come from the launching Intent, which the two static openNewWebActivity helpers build. The
 * title bar is shown when the Intent flag is true or the URL's query names an isShowTitle
 * parameter. Key presses go to the fragment before the activity handles them, and setTitle lets
 * callers change the bar's text once the views exist.
 */
package com.news.nexafeed.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.news.nexafeed.R;
import com.news.nexafeed.base.BaseActivity;
import com.news.nexafeed.ui.fragment.WebFragment;
import com.news.nexafeed.util.Constant;
import com.news.nexafeed.utils.TLUtils;
import com.news.nexafeed.utils.UIUtils;

import java.util.Set;

public class NewWebActivity extends BaseActivity {
    private String url;
    private boolean isShowTitle;
    private TextView tvTitle;
    private WebFragment webFragment;
    private static final String FRAGMENT_TAG = "web_fragment";

    @Override
    protected int inflateLayoutId() {
        return R.layout.activity_new_web;
    }

    @Override
    protected void prepare() {
        super.prepare();
        TLUtils.setCurrentBarType(1, this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // 获取传递过来的参数
        Intent intent = getIntent();
        // A null url reaches both hasIsShowTitleParam, which returns false, and
        // WebFragment.newInstance.
        url = intent.getStringExtra("url");
        isShowTitle = getIntent().getBooleanExtra("isShowTitle", false);
        if (!isShowTitle) {
            // Only checked when the extra is false or absent, so the URL can turn the bar on but
            // never off.
            isShowTitle = hasIsShowTitleParam(url);
        }

        RelativeLayout webTitle = findViewById(R.id.webTitle);
        Button btnBack = findViewById(R.id.btn_back);
        tvTitle = findViewById(R.id.tv_title_text);
        // One line with end ellipsis plus the side margins keep a long page title within the space
        // left between them.
        tvTitle.setMaxLines(1);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        if (tvTitle.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) tvTitle.getLayoutParams()).leftMargin = UIUtils.dp2px(this, 120);
            ((RelativeLayout.LayoutParams) tvTitle.getLayoutParams()).rightMargin = UIUtils.dp2px(this, 80);
        }
        webTitle.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        btnBack.setOnClickListener(l -> finish());
        initFragment();
    }

    /**
     * Needs initViews to have run first, because tvTitle is null until then.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the fragment manager restores the tagged fragment, so
        // reusing it avoids adding a second WebFragment to the container.
        webFragment = (WebFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (webFragment == null)  {
            webFragment = WebFragment.newInstance(url);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, webFragment, FRAGMENT_TAG);
            transaction.commit();
        }
    }

    public WebFragment getWebFragment() {
        return webFragment;
    }

    @Override
    protected void initRootViews() {
        super.initRootViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment sees every key first, and the return value still comes from the default
        // activity handling.
        getWebFragment().setOnKeyDown(keyCode, event);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
    }

    public static void openNewWebActivity(Context context) {
        try {
            Intent intent = new Intent(context, NewWebActivity.class);
            intent.putExtra("url", Constant.getWebUrl(context, true,0));
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static void openNewWebActivity(Context context, String url, boolean isShowTitle, int bottomHeight) {
        try {
            Intent intent = new Intent(context, NewWebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("isShowTitle", isShowTitle);
            intent.putExtra("bottomHeight", bottomHeight);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 判断URL中是否包含控制标题展示的字段
     */
    private boolean hasIsShowTitleParam(String url){
        boolean has = false;
        if( url == null || url.isEmpty() ) return false;
        try {
            Uri uri = Uri.parse(url);
            // Android throws UnsupportedOperationException for opaque URIs such as "mailto:x",
            // which the catch below turns into false.
            Set<String> parameterNames = uri.getQueryParameterNames();
            if (parameterNames != null) {
                has = parameterNames.contains("isShowTitle");
            }
        } catch (Exception e) {
        }
        return has;
    }
}

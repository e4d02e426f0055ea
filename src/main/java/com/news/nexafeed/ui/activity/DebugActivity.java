/*
 * Developer screen that shows build details and offers testing shortcuts. It prints the package
 * version code, the app version and channel, and the cookies stored for the AI web host. It can
 * open a typed URL in either of two web activities, request the microphone permission and launch
 * two test screens. All views are looked up and wired once in initRootViews, and getVersionCode
 * reads the installed package's own info.
 */
package com.news.nexafeed.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.news.nexafeed.R;
import com.news.nexafeed.base.BaseActivity;
import com.news.nexafeed.retrofit.ApiService;
import com.news.nexafeed.utils.DeviceUtils;
import com.news.nexafeed.utils.DoubleClickUtil;
import com.news.nexafeed.utils.PermissionUtils;
import com.news.nexafeed.utils.TLUtils;
import com.news.nexafeed.widget.scienceTest.ScienceTestActivity;
import com.news.nexafeed.widget.test.TestActivity;

public class DebugActivity extends BaseActivity {
    private Button btnBack;
    private EditText welfareEdit;
    private EditText urlEdit;
    private TextView welfareBtn;
    private TextView urlBtn;
    private TextView cookieText;
    private TextView permissionBtn;
    private TextView build_version;
    private TextView app_version;
    private TextView app_channel;
    private TextView model;
    private TextView model2;

    @Override
    protected void onViewResume() {
        super.onViewResume();
    }

    @Override
    protected int inflateLayoutId() {
        return R.layout.activity_debug;
    }

    @Override
    protected void prepare() {
        super.prepare();
        TLUtils.setCurrentBarType(2, this);
    }

    @Override
    protected void initRootViews() {
        super.initRootViews();
        btnBack = findViewById(R.id.btn_back);
        welfareEdit = findViewById(R.id.welfareEdit);
        urlEdit = findViewById(R.id.urlEdit);
        welfareBtn = findViewById(R.id.welfareBtn);
        urlBtn = findViewById(R.id.urlBtn);
        cookieText = findViewById(R.id.cookie_text);
        permissionBtn = findViewById(R.id.permissionBtn);
        build_version = findViewById(R.id.build_version);
        app_version = findViewById(R.id.app_version);
        app_channel = findViewById(R.id.app_channel);
        model = findViewById(R.id.model);
        model2 = findViewById(R.id.model2);
        long versionCode = getVersionCode();
        build_version.setText("build_version: " + versionCode);
        app_version.setText("app_version: " + DeviceUtils.getVersion());
        app_channel.setText("app_channel: " + DeviceUtils.getApkChannel());
        btnBack.setOnClickListener(v -> finish());
        welfareBtn.setOnClickListener(v -> {
            String url = welfareEdit.getText().toString().trim();
            // The input is trimmed first, so blank or whitespace-only text opens nothing; any
            // other text goes to NewWebActivity as the url extra.
            if (!url.isEmpty()) {
                Intent intent = new Intent(this, NewWebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        urlBtn.setOnClickListener(v -> {
            String url = urlEdit.getText().toString().trim();
            if (!url.isEmpty()) {
                // Applies the same blank check, but opens the URL in OutWebActivity with
                // isShowTitle set to true.
                Intent intent = new Intent(this, OutWebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("isShowTitle", true);
                startActivity(intent);
            }
        });
        // CookieManager returns null when no cookie is stored for the host, and the text view then
        // shows nothing.
        String cookieStr = CookieManager.getInstance().getCookie(ApiService.getAIWebHostUrl());
        cookieText.setText(cookieStr);
        permissionBtn.setOnClickListener(v -> {
            PermissionUtils.addRequestMicrophonePermission(this);
        });

        model.setOnClickListener(v -> {
            // Each launch is gated by DoubleClickUtil.isCanClick, and a false result ignores the
            // tap.
            if (DoubleClickUtil.isCanClick()) {
                startActivity(new Intent(context, TestActivity.class));
            }
        });
        model2.setOnClickListener(v -> {
            if (DoubleClickUtil.isCanClick()) {
                startActivity(new Intent(context, ScienceTestActivity.class));
            }
        });
    }

    /**
     * Returns the installed version code of this app's own package. From API 28 the long form is
     * read, because the int field is deprecated there, while older releases only have the int. A
     * missing package becomes a RuntimeException rather than a fallback value.
     */
    private long getVersionCode() {
        String pkgName = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        long versionCode;
        PackageInfo pkgInfo;
        try {
            pkgInfo = pm.getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        if (Build.VERSION.SDK_INT >= 28) {
            versionCode = pkgInfo.getLongVersionCode();
        } else {
            versionCode = pkgInfo.versionCode;
        }
        return versionCode;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

// Stand-in for the China Mobile quick-login SDK's auth page: the app's content view, the agreement box and the login button.
package com.cmic.gen.sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cmic.gen.sdk.auth.GenAuthnHelper;

import org.json.JSONObject;

public class GenLoginAuthActivity extends Activity {

    private GenAuthnHelper helper;
    private GenAuthThemeConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = GenAuthnHelper.getInstance(this);
        config = helper.getAuthThemeConfig();
        FrameLayout root = new FrameLayout(this);
        if (config.authContentView != null) {
            if (config.authContentView.getParent() != null) {
                ((ViewGroup) config.authContentView.getParent()).removeView(config.authContentView);
            }
            root.addView(config.authContentView);
        }
        LinearLayout bottom = new LinearLayout(this);
        bottom.setOrientation(LinearLayout.VERTICAL);
        Button login = new Button(this);
        // The button text is fixed and setLogBtnText is ignored in this stub, while the SDK's page
        // shows the configured text.
        login.setText("本机号码一键登录");
        CheckBox agree = new CheckBox(this);
        agree.setText(config.privacyText);
        agree.setChecked(config.privacyState);
        agree.setOnCheckedChangeListener((box, checked) -> {
            if (config.checkedChangeListener != null) {
                config.checkedChangeListener.onCheckedChanged(checked);
            }
        });
        login.setOnClickListener(v -> {
            if (agree.isChecked()) {
                login();
            } else if (config.authLoginListener != null) {
                config.authLoginListener.onAuthLoginListener(this, agreed -> {
                    if (agreed) {
                        agree.setChecked(true);
                        login();
                    }
                });
            }
        });
        bottom.addView(login);
        bottom.addView(agree);
        root.addView(bottom, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        setContentView(root);
        helper.pageShown(this);
    }

    private void login() {
        if (config.loginClickListener != null) {
            config.loginClickListener.onLoginClickStart(this, new JSONObject());
        }
        helper.pageDone(true);
        if (config.loginClickListener != null) {
            config.loginClickListener.onLoginClickComplete(this, new JSONObject());
        }
    }

    @Override
    public void onBackPressed() {
        if (config.backPressedListener != null) {
            config.backPressedListener.onBackPressed();
        }
        helper.pageDone(false);
        finish();
    }
}

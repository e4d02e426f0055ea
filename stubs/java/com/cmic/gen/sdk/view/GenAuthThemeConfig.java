// Stand-in for the China Mobile quick-login SDK's auth-page theme: the builder keeps what the stand-in's auth page shows and calls (content view, agreement, listeners).
package com.cmic.gen.sdk.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import org.json.JSONObject;

public class GenAuthThemeConfig {

    public final View authContentView;
    public final String privacyText;
    public final boolean privacyState;
    public final GenBackPressedListener backPressedListener;
    public final GenLoginClickListener loginClickListener;
    public final GenAuthLoginListener authLoginListener;
    public final GenCheckedChangeListener checkedChangeListener;

    GenAuthThemeConfig(Builder builder) {
        authContentView = builder.authContentView;
        privacyText = builder.privacyText;
        privacyState = builder.privacyState;
        backPressedListener = builder.backPressedListener;
        loginClickListener = builder.loginClickListener;
        authLoginListener = builder.authLoginListener;
        checkedChangeListener = builder.checkedChangeListener;
    }

    public interface GenBackPressedListener {
        void onBackPressed();
    }

    public interface GenCheckBoxListener {
        void onLoginClick(Context context, JSONObject jsonObj);
    }

    public interface GenAuthLoginListener {
        void onAuthLoginListener(Context context, AuthLoginCallBack callBack);
    }

    public interface GenCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }

    public interface GenClauseClickListener {
        void onClauseClick(int index, String url);
    }

    public static class Builder {
        private View authContentView;
        private String privacyText = "";
        private boolean privacyState;
        private GenBackPressedListener backPressedListener;
        private GenLoginClickListener loginClickListener;
        private GenAuthLoginListener authLoginListener;
        private GenCheckedChangeListener checkedChangeListener;

        /**
         * Most setters here only return the builder and drop their arguments, while the SDK's
         * setters style its auth page; only the content view, privacy state, agreement text and
         * the back, login, auth-login and checked-change listeners reach GenLoginAuthActivity.
         */
        public Builder setStatusBar(int color, boolean lightColor) { return this; }
        public Builder setAuthContentView(View view) { authContentView = view; return this; }
        public Builder setClauseLayoutResID(int layoutId, String returnId) { return this; }
        public Builder setNavTextSize(int size) { return this; }
        public Builder setNavTextColor(int color) { return this; }
        public Builder setNavColor(int color) { return this; }
        public Builder setNavTextGetWebViewTittle(boolean fromWebView) { return this; }
        public Builder setNumberSize(int size, boolean bold) { return this; }
        public Builder setNumberColor(int color) { return this; }
        public Builder setNumFieldOffsetY_B(int offset) { return this; }
        public Builder displayLogo(boolean display) { return this; }
        public Builder setLogoOffsetY_B(int offset) { return this; }
        public Builder setLogoScaleType(ImageView.ScaleType scaleType) { return this; }
        public Builder setLogo(int width, int height) { return this; }
        public Builder setLogBtnText(String text) { return this; }
        public Builder setLogBtnText(String text, int color, int size, boolean bold) { return this; }
        public Builder setLogBtnTextColor(int color) { return this; }
        public Builder setLogBtnImgPath(String drawableName) { return this; }
        public Builder setLogBtnOffsetY_B(int offset) { return this; }
        public Builder setLogBtn(int width, int height) { return this; }
        public Builder setCheckTipText(String text) { return this; }
        public Builder setGenBackPressedListener(GenBackPressedListener listener) { backPressedListener = listener; return this; }
        public Builder setLogBtnClickListener(GenLoginClickListener listener) { loginClickListener = listener; return this; }
        public Builder setGenCheckBoxListener(GenCheckBoxListener listener) { return this; }
        public Builder setGenAuthLoginListener(GenAuthLoginListener listener) { authLoginListener = listener; return this; }
        public Builder setGenCheckedChangeListener(GenCheckedChangeListener listener) { checkedChangeListener = listener; return this; }
        /**
         * The listener is dropped, so tapping a clause does nothing in this stub, while the SDK
         * calls it with the tapped clause.
         */
        public Builder setClauseClickListener(GenClauseClickListener listener) { return this; }
        public Builder setCheckedImgPath(String drawableName) { return this; }
        public Builder setUncheckedImgPath(String drawableName) { return this; }
        public Builder setCheckBoxImgPath(String checked, String unchecked, int width, int height) { return this; }
        public Builder setCheckBoxAccurateClick(boolean accurate) { return this; }
        public Builder setCheckBoxLocation(int location) { return this; }
        public Builder setPrivacyState(boolean checked) { privacyState = checked; return this; }
        public Builder setPrivacyPageFullScreen(boolean fullScreen) { return this; }
        /**
         * Keeps only the first string, with its $$ markers removed, and drops the clause names and
         * links that the SDK shows as tappable clauses in the agreement text.
         */
        public Builder setPrivacyAlignment(String... textAndClauses) { privacyText = textAndClauses[0].replace("$$", ""); return this; }
        public Builder setPrivacyText(int size, int color, int clauseColor, boolean center, boolean bold) { return this; }
        public Builder setPrivacyMargin(int left, int right) { return this; }
        public Builder setPrivacyOffsetY_B(int offset) { return this; }
        public Builder setPrivacyAnimation(String animName) { return this; }
        public Builder setPrivacyBookSymbol(boolean bookSymbol) { return this; }
        public Builder setBackButton(boolean enabled) { return this; }
        public Builder setWebDomStorage(boolean enabled) { return this; }
        public Builder setAuthPageWindowMode(int width, int height) { return this; }
        public Builder setThemeId(int themeId) { return this; }

        public GenAuthThemeConfig build() {
            return new GenAuthThemeConfig(this);
        }
    }
}

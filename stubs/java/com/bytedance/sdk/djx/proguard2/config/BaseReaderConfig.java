// Stand-in for the novel SDK's reader settings base: kept in the reader's preferences, sizes in dp.
package com.bytedance.sdk.djx.proguard2.config;

import android.content.Context;
import android.content.SharedPreferences;

public class BaseReaderConfig {
    protected final SharedPreferences preferences;
    private final float density;

    public BaseReaderConfig(Context context) {
        preferences = context.getSharedPreferences("reader_lib", Context.MODE_PRIVATE);
        density = context.getResources().getDisplayMetrics().density;
    }

    public int dp(int dp) {
        return (int) (dp * density + 0.5f);
    }

    public int minTextSize() {
        return dp(12);
    }

    public int maxTextSize() {
        return dp(40);
    }

    public void setPageTurnMode(int mode) {
        preferences.edit().putInt("reader_lib_page_turn_mode", mode).apply();
    }

    public int getTitleTextSize() {
        return preferences.getInt("reader_lib_title_text_size", dp(28));
    }

    public int getParaTextSize() {
        return preferences.getInt("reader_lib_para_text_size", dp(23));
    }
}

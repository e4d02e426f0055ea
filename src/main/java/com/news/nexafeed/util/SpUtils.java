/*
 * Static helpers. Long preferences are read and written through SpUtil with the application
 * context, and a missing key reads as 0. A separate helper measures the height of wrapped text.
 */
package com.news.nexafeed.util;

import android.content.Context;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import com.news.nexafeed.App;
import com.news.nexafeed.utils.SpUtil;

public class SpUtils {

    public static long getLong(String key) {
        return SpUtil.getPrefLong(App.getAppContext(), key, 0L);
    }

    public static void putLong(String key, long value) {
        SpUtil.setSettingLong(App.getAppContext(), key, value);
    }

    /**
     * Height in pixels of the text laid out at sizeSp within widthPx.
     */
    public static int calculateTextHeight(Context context, String text, float sizeSp, int widthPx) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp, context.getResources().getDisplayMetrics()));
        // Lays out the whole text with StaticLayout at that width, so the height covers every
        // wrapped line.
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, widthPx).build().getHeight();
    }
}

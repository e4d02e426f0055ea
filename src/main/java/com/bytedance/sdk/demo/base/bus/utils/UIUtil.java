/*
 * Pixel helpers. dp2px uses the system density and rounds to the nearest pixel: 10 dp at density
 * 2.75 gives 28 px.
 */
package com.bytedance.sdk.demo.base.bus.utils;

import android.content.Context;
import android.content.res.Resources;

public final class UIUtil {

    private UIUtil() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

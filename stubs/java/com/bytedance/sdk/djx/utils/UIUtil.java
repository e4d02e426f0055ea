// Stand-in for the drama SDK's UI helper: dp to pixels.
package com.bytedance.sdk.djx.utils;

import android.content.res.Resources;

public class UIUtil {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}

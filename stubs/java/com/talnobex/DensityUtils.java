// Stand-in for the WM ad SDK's DensityUtils: dp to pixels on the device's density.
package com.talnobex;

import android.content.Context;

public class DensityUtils {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

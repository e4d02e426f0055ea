/*
 * Reads sizes from the display metrics and system resources, and converts between dp and px with
 * the display density. Heights come in two kinds: getScreenHeight is the height the resources
 * report, while getRealHeight asks the default display for its full size. getVirtualNavHeight is
 * the gap between the window manager's usable height and the real height.
 */
package com.news.nexafeed.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes and dp/px conversion.
 */
public class UIUtils {

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's status_bar_height dimension by name and gives 0 when the id is
        // not found.
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }

    public static float px2dip(Context context, int px) {
        // No rounding here, e.g. 27px at density 2.625 gives about 10.29.
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 10dp at density 2.625 is
        // 26.25 + 0.5, which casts to 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float getScreenWidthDp(Context context) {
        return px2dip(context, getScreenWidthInPx(context));
    }

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The whole display height, including the status and navigation bars.
     */
    public static int getScreenHeightInPx(Context context) {
        // Only an Activity gives access to the window manager for the real height, so other
        // contexts fall back to the metrics height.
        if (context instanceof Activity) {
            return getRealHeight((Activity) context);
        }
        return getScreenHeight(context);
    }

    /**
     * False for a null context and for an activity that is finishing or destroyed.
     */
    public static boolean isContextValid(Context context) {
        if (context == null) return false;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /**
     * The navigation bar's height: the real display height less the usable height.
     */
    public static int getVirtualNavHeight(Activity activity) {
        if (activity == null) return 0;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Clamped at 0 so the result is not negative, e.g. 2400 real and 2256 usable gives 144.
        return Math.max(0, getRealHeight(activity) - metrics.heightPixels);
    }

    public static int getRealHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }
}

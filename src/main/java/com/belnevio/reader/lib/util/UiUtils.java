/*
 * Static UI helpers for the reader. They cover window chrome (full-screen flags, status and
 * navigation bar colours, status-bar icon tone, brightness), conversion between dp, sp and pixels,
 * and a per-pattern cache of date formatters. They also wrap broadcasts, dialog dismissal, view
 * invalidation, bitmap recycling and the list fast-scroll thumb so that failures are caught or
 * skipped instead of thrown. Brightness is exchanged with callers as an integer from 0 to 100 and
 * converted to and from the window's 0 to 1 value.
 */
package com.belnevio.reader.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.core.graphics.ColorUtils;
import androidx.core.math.MathUtils;
import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public final class UiUtils {

    /**
     * Shared by every thread and never trimmed, so it holds one formatter per distinct pattern.
     * Each formatter takes the default locale at the moment it is first created, so a later locale
     * change does not affect patterns already cached.
     */
    private static final HashMap<String, DateFormat> dateFormatCache = new HashMap<>();

    public static String formatDate(Date date, String pattern) {
        DateFormat format = getDateFormat(pattern);
        // Locks on the cached instance while formatting, because SimpleDateFormat keeps mutable
        // state and every caller using the same pattern receives the same object.
        synchronized (format) {
            return format.format(date);
        }
    }

    /**
     * 设置全屏沉浸模式
     *
     * @param window          目标窗口
     * @param lightStatusBar  状态栏字体黑色
     */
    public static void setImmersiveMode(Window window, boolean lightStatusBar) {
        if (window == null) {
            return;
        }

        // 沉浸式全屏
        setFullScreen(window);
        // 设置底部导航栏背景色
        setNavigationBarColor(window, Color.BLACK, 200);
        // Runs last because setFullScreen replaces the whole system UI visibility value. This call
        // then adds or clears only the light-status-bar bit on top of it; with the order swapped,
        // the light flag would be wiped out.
        setLightStatusBar(window, lightStatusBar);
    }

    /**
     * The class-level lock guards the HashMap, so two threads asking for a new pattern at once
     * cannot both create and insert a formatter. formatDate adds a second, per-instance lock for
     * the formatting itself.
     */
    private static synchronized DateFormat getDateFormat(String pattern) {
        DateFormat dateFormat = dateFormatCache.get(pattern);
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
            dateFormatCache.put(pattern, dateFormat);
        }
        return dateFormat;
    }

    public static void sendLocalBroadcast(Context context, Intent intent) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 根据Context查找和其关联的Activity实例
     *
     * @return context对应的Activity实例
     */
    public static Activity findActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else {
            // Unwrapping happens only when the simple class name contains ContextThemeWrapper;
            // that context's base context is then checked again recursively. Any other
            // non-Activity context ends with null.
            String className = context.getClass().getSimpleName();
            if (className.contains(ContextThemeWrapper.class.getSimpleName())) {
                if (context instanceof ContextWrapper) {
                    return findActivity(((ContextWrapper) context).getBaseContext());
                }
            }
        }

        return null;
    }

    /**
     * 获取当前屏幕的亮度值，因为Windows的亮度值（[0, 1]）和系统调节的亮度值（[0, 255]）是不同的
     * 调节屏幕亮度时需要将系统亮度值转换成[0, 100]的整数区间
     *
     * @return 当前屏幕的亮度，0-100
     */
    public static int getScreenBrightness(Activity activity) {
        // A window value between 0 and 1 means the activity has set its own brightness, so 0.5
        // gives 50. A negative value means there is no override, so the system setting is read
        // instead.
        float screenBrightness = activity.getWindow().getAttributes().screenBrightness;
        if (screenBrightness >= 0.0f && screenBrightness <= 1.0f) {
            return (int) (screenBrightness * 100);
        } else {
            // 亮度值未被定制，从系统获取
            int systemScreenBrightness = 0;
            try {
                // If the setting cannot be read, the value stays 0 and the method returns 0.
                systemScreenBrightness = Settings.System.getInt(
                        activity.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
            Resources resource = Resources.getSystem();
            int maxBrightness = 255;
            // Uses the framework's configured maximum when that resource exists, and 255
            // otherwise. For example, a system value of 128 with a maximum of 255 gives 128 / 255
            // * 100 = 50.19, which is truncated to 50.
            int id = resource.getIdentifier("config_screenBrightnessSettingMaximum", "integer", "android");
            if (id != 0) {
                maxBrightness = resource.getInteger(id);
            }

            //返回 0 - 100 的int
            return (int) (systemScreenBrightness * 1f / maxBrightness * 100);
        }
    }

    public static void setScreenBrightness(int brightness, Activity activity) {
        // Negative input becomes 0, and the value is divided by 100 for the window field, so 50
        // becomes 0.5. Nothing changes when the activity or its window is missing.
        if (brightness <= 0) {
            brightness = 0;
        }

        if (activity == null || activity.getWindow() == null) {
            return;
        }

        Window mWindow = activity.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.screenBrightness = (float) brightness / 100;
        mWindow.setAttributes(lp);
    }

    /**
     * 沉浸式状态栏
     *
     * @param window     可操作window
     * @param color      状态栏颜色
     * @param colorAlpha 颜色透明度
     */
    public static void setStatusBarColor(Window window, int color, int colorAlpha) {
        // Does nothing below API 21. Drawing system bar backgrounds must be enabled and the
        // translucent status flag cleared for the window colour to show. The colour's own alpha is
        // replaced by colorAlpha.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(colorWithAlpha(color, colorAlpha));
        }
    }

    /**
     * 设置底部导航栏颜色
     *
     * @param window     可操作window
     * @param color      导航栏颜色
     * @param colorAlpha 颜色透明度
     */
    public static void setNavigationBarColor(Window window, int color, int colorAlpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Follows the same pattern as setStatusBarColor; setImmersiveMode passes black with
            // alpha 200.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setNavigationBarColor(colorWithAlpha(color, colorAlpha));
        }
    }

    /**
     * 设置状态栏字体颜色
     *
     * @param window     可操作window
     * @param lightMode  浅色 | 深色
     */
    public static void setLightStatusBar(Window window, boolean lightMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            // Reads the current flags and changes only the light-status-bar bit, leaving every
            // other visibility flag as it was. Below API 23 nothing changes.
            int systemUiVisibility = decorView.getSystemUiVisibility();
            if (lightMode) {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                systemUiVisibility &= (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            decorView.setSystemUiVisibility(systemUiVisibility);
        }
    }

    private static int colorWithAlpha(int color, int alpha) {
        // Clamps alpha to 0..255 and discards the colour's original alpha, so alpha 300 becomes
        // 255 and alpha -5 becomes 0.
        if (alpha < 0) {
            alpha = 0;
        } else if (alpha > 255) {
            alpha = 255;
        }
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int colorWithAlphaRatio(int color, float ratio) {
        // Rounds up before clamping, so a ratio of 0.5 gives ceil(127.5) = 128. Ratios outside
        // 0..1 end at 0 or 255.
        int alpha = (int) (Math.ceil(ratio * 255));
        alpha = MathUtils.clamp(alpha, 0, 255);
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    public static void setFullScreen(Window window) {
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View decorView = window.getDecorView();
        // Overwrites all visibility flags. Layout extends under both system bars and the
        // navigation bar is hidden. From API 19 the sticky immersive flag lets a swipe show the
        // bars only temporarily.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        flags |= (Build.VERSION.SDK_INT >= 19 ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : 0)
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(flags);
    }

    public static int dip2px(Context context, float dip) {
        // The cast truncates, so 3 dp at density 1.5 is 4.5 px and returns 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    public static float px2dip(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return px / scale;
    }

    public static int px2dipRounded(Context context, float px) {
        // Adding 0.5 before truncating rounds positive values to the nearest integer, so 45 px at
        // density 2 is 22.5 dp and returns 23.
        return (int) (px2dip(context, px) + 0.5f);
    }

    public static float sp2px(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static void dismissDialog(DialogInterface dialog) {
        // Any Exception thrown by dismiss is printed and not rethrown to the caller.
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void invalidateView(View view) {
        if (view == null) {
            return;
        }

        // View.invalidate must run on the main thread. From any other thread, the invalidation is
        // posted to run with the next animation frame instead.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            view.invalidate();
        } else {
            ViewCompat.postInvalidateOnAnimation(view);
        }
    }

    public static void setScrollbarThumb(AbsListView absListView, Drawable thumb) {
        try {
            Field mFastScrollField ;
            // Reaches private AbsListView fields by reflection. The fast-scroll helper field is
            // named mFastScroll from API 21 and mFastScroller before that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mFastScrollField = AbsListView.class.getDeclaredField("mFastScroll");
            } else {
                mFastScrollField = AbsListView.class.getDeclaredField("mFastScroller");
            }

            mFastScrollField.setAccessible(true);
            Object mFastScrollObj = mFastScrollField.get(absListView);

            // From API 19 the helper holds an ImageView thumb whose drawable is replaced; before
            // that, the drawable field itself is overwritten.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Field mThumbImageField = mFastScrollField.getType().getDeclaredField("mThumbImage");
                mThumbImageField.setAccessible(true);
                ImageView mThumbImageObj = (ImageView) mThumbImageField.get(mFastScrollObj);
                mThumbImageObj.setImageDrawable(thumb);
            } else {
                Field mThumbDrawableField = mFastScrollField.getType().getDeclaredField("mThumbDrawable");
                mThumbDrawableField.setAccessible(true);
                mThumbDrawableField.set(mFastScrollObj, thumb);
            }
        } catch (Exception e) {
            // A missing field, a null helper or a type mismatch throws here and is only logged,
            // leaving the list unchanged.
            ReaderLog.error("fail to change scrollbar style ,error = " + e);
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        // Null and already recycled bitmaps are skipped, and any exception from recycle is logged
        // instead of thrown.
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                bitmap.recycle();
            } catch (Exception e) {
                ReaderLog.error("recycle bitmap exception: " + e.toString());
            }
        }
    }
}

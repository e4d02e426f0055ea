/*
 * Detects a display notch and its height by choosing a probe from Build.BRAND: reflective calls
 * into vendor classes, a PackageManager system feature, or a system property read through
 * reflection. hasNotch runs detection once per process and caches the flag and height in static
 * fields. The height starts as the status bar height and is replaced only on branches that measure
 * a notch. getNotchHeight returns the cached height after detection and the status bar height
 * before it, in pixels or dp. Each probe returns false or 0 instead of throwing when its class,
 * method or feature is unavailable.
 */
package com.belnevio.reader.lib.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.lang.reflect.Method;

public class NotchUtils {

    /**
     * Set once detection has run with a non-null context. A null context before that returns the
     * default false without marking detection as done.
     */
    private static boolean initialized;
    private static boolean miuiChecked;
    private static boolean miuiRom;
    private static float notchHeight;
    private static boolean hasNotch;

    public static boolean isMiuiRom() {
        // The class lookup runs at most once, because the checked flag is set whether or not it
        // succeeds, so a false result is cached too.
        if (!miuiChecked) {
            try {
                Class.forName("miui.os.Build");
                miuiRom = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            miuiChecked = true;
        }
        return miuiRom;
    }

    public static boolean hasNotch(Context context) {
        if (context != null && !initialized) {
            String brand = Build.BRAND;
            // The status bar height is the default for every brand. Brands not matched below keep
            // hasNotch false.
            notchHeight = getStatusBarHeight(context);
            if (brand.equalsIgnoreCase("HUAWEI") || brand.equalsIgnoreCase("HONOR")) {
                hasNotch = isHuaweiNotch(context);
                if (hasNotch) {
                    notchHeight = getHuaweiNotchHeight(context);
                }
            } else {
                if (brand.equalsIgnoreCase("VIVO")) {
                    hasNotch = isVivoNotch(context);
                } else if (brand.equalsIgnoreCase("OPPO")) {
                    hasNotch = hasOppoHeteromorphism(context, context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
                } else if (brand.equalsIgnoreCase("Xiaomi")) {
                    hasNotch = isXiaomiNotch();
                    if (hasNotch) {
                        notchHeight = getXiaomiNotchHeight(context);
                    }
                }
            }
            initialized = true;
        }
        return hasNotch;
    }

    /**
     * Example: 84 px at density 3.0 is 28 dp.
     */
    private static float pxToDp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return pxValue / scale;
    }

    public static float getNotchHeight(Context context, boolean isViewDP) {
        if (context == null) {
            return 0;
        } else {
            if (initialized) {
                // After detection, the cached height is returned whatever context is passed now.
                return isViewDP ? pxToDp(context, notchHeight) : notchHeight;
            }
            return isViewDP ? pxToDp(context, getStatusBarHeight(context)) : getStatusBarHeight(context);
        }
    }

    public static boolean isVivoNotch(Context context) {
        return isFtDevice() || isOppoNotch(context);
    }

    public static boolean isFtDevice() {
        boolean ret = false;

        try {
            final Class<?> clz = Class.forName("android.util.FtFeature");

            final Method method = clz.getDeclaredMethod("isFeatureSupport", int.class);

            // Any reflection failure, including a missing class or method, leaves ret false.
            ret = (boolean) method.invoke(clz, 0x00000020);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public static boolean isOppoNotch(Context context) {
        //OPPO
        return hasOppoHeteromorphism(context, true);
    }

    /**
     * Any Throwable from the feature query yields false, even one thrown while printing the stack
     * trace.
     */
    public static boolean hasOppoHeteromorphism(Context context, boolean isPortrait) {
        try {
            return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Throwable t) {
            try {
                t.printStackTrace();
            } catch (Throwable t2) {

            }
        }

        return false;
    }

    public static boolean isHuaweiNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            ReaderLog.error("isHWConcaveScreen error = %s", e);
        }
        return ret;
    }

    public static int getHuaweiNotchHeight(Context context) {
        // Index 1 of the size array is taken as the height. A failed reflective call leaves the
        // {0, 0} default, so the height is 0, and any non-positive height becomes 28 dp.
        int notchHeight = getHuaweiNotchSize(context)[1];
        if (notchHeight <= 0) {
            // 未取到刘海高度时按默认值来算
            notchHeight = (int) dpToPx(context, 28);
        }
        return notchHeight;
    }

    public static float dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The added 0.5 makes a later int cast round to nearest: 28 dp at density 2.625 is 73.5,
        // plus 0.5 gives 74 rather than 73.
        return dpValue * scale + 0.5f;
    }

    private static int[] getHuaweiNotchSize(Context context) {
        // Returned unchanged for a null context or any reflection failure.
        int[] ret = new int[]{0, 0};
        if (context == null) {
            return ret;
        }
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            ReaderLog.error("getNotchSize error = %s", e);
        }
        return ret;
    }

    public static boolean isXiaomiNotch() {
        boolean ret = false;
        if (isMiuiRom()) {
            try {
                Class systemProperties = Class.forName("android.os.SystemProperties");
                Method getInt = systemProperties.getMethod("get", String.class);
                // Only the property string "1" counts as a notch; any other value gives false.
                String result = (String) getInt.invoke(systemProperties, "ro.miui.notch");
                ret = "1".equals(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public static int getXiaomiNotchHeight(Context context) {
        // Repeats the property check, then uses the status bar height as the notch height; the
        // result is 0 when either step finds nothing.
        if (isXiaomiNotch()) {
            int resourceId = context.getResources().getIdentifier("status_bar_height",
                    "dimen", "android");
            if (resourceId > 0) {
                return context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return 0;
    }

    public static final int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name. An identifier of 0 means it
        // is absent, and the result stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}

/*
 * Static helpers that check whether a fragment (support or platform) is attached to a given
 * activity while its class comes from a different class loader. They also return the shared
 * context's cache, external cache, files and data directories. Each directory getter swallows any
 * exception and returns null, so callers must null-check.
 */
package com.bytedance.sdk.djx.net.utils;

import android.app.Activity;
import android.os.Build;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.commonsdk.api.utils.CommonSdkUtils;

import java.io.File;

public final class PluginUtils {

    private PluginUtils() {
    }

    /**
     * True only when the fragment's current host is this exact activity instance and the two
     * classes have different class loaders; a detached fragment gives false.
     */
    public static boolean check(Fragment fragment, Activity activity) {
        return fragment.getActivity() == activity
                && fragment.getClass().getClassLoader() != activity.getClassLoader();
    }

    public static boolean check(android.app.Fragment fragment, Activity activity) {
        return fragment.getActivity() == activity
                && fragment.getClass().getClassLoader() != activity.getClassLoader();
    }

    public static File getCacheDir() {
        try {
            return CommonSdkUtils.getContext().getCacheDir();
        } catch (Exception ignored) {
        }
        return null;
    }

    public static File getExternalCacheDir() {
        try {
            return CommonSdkUtils.getContext().getExternalCacheDir();
        } catch (Exception ignored) {
        }
        return null;
    }

    public static File getFilesDir() {
        try {
            return CommonSdkUtils.getContext().getFilesDir();
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Stays null below API 24, where Context.getDataDir is unavailable, as well as on failure.
     */
    public static File getDataDir() {
        File dataDir = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                dataDir = CommonSdkUtils.getContext().getDataDir();
            }
        } catch (Exception ignored) {
        }
        return dataDir;
    }

}

/*
 * Tells the device's maker by comparing Build.MANUFACTURER and Build.BRAND, ignoring case, and
 * tells whether it runs Android 11 or later. installApp hands an APK file to the system installer
 * through a content URI.
 */
package com.news.nexafeed.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Device maker checks and APK installation.
 */
public class SysUtils {

    private static boolean isMaker(String name) {
        // Either field matching is enough, so a name is found whether it sits in MANUFACTURER or
        // in BRAND.
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isXiaoMi() {
        return isMaker("Xiaomi") || isMaker("Redmi");
    }

    public static boolean isOppo() {
        return isMaker("OPPO") || isMaker("realme") || isMaker("OnePlus");
    }

    public static boolean isHonor() {
        return isMaker("HONOR");
    }

    public static boolean isViVo() {
        return isMaker("vivo");
    }

    public static boolean isHuaWei() {
        return isMaker("HUAWEI");
    }

    public static boolean isAndroid11() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * Opens the system installer for the APK, shared through the app's FileProvider
     * (authority: package name + ".fileprovider").
     */
    public static void installApp(Context context, File apkFile) {
        // The file must lie under a path that the FileProvider's configuration exposes, or
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK allows starting from a non-activity context, and the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}

/*
 * Static pass-throughs to AppOpsManager that map a permission to its app-op name and note an op,
 * either directly for a uid and package or on behalf of another package. These calls, and the
 * getSystemService(Class) lookup they use, need API 23 or later.
 */
package com.talnobex.permission.androidsupport;

import android.app.AppOpsManager;
import android.content.Context;

public class AppOpsManagerCompat23 {

    public  static String permissionToOp(String permission) {
        return AppOpsManager.permissionToOp(permission);
    }

    public static int noteProxyOp(Context context, String op, String packageName) {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(AppOpsManager.class);
        return appOpsManager.noteProxyOp(op, packageName);
    }

    public static int noteOp(Context context, String op, int uid, String packageName) {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(AppOpsManager.class);
        return appOpsManager.noteOp(op, uid, packageName);
    }
}

/*
 * Wraps Activity.shouldShowRequestPermissionRationale behind an API-level check, so callers below
 * Android M get false instead of reaching a method that platform lacks.
 */
package com.talnobex.permission.androidsupport;

import android.app.Activity;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class ActivityCompat extends ContextCompat{


    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return activity.shouldShowRequestPermissionRationale(permission);
        } else {
            return false;
        }
    }
}

// Stand-in for the common SDK's log: writes to the device log.
package com.bytedance.sdk.commonsdk.api.utils;

import android.util.Log;

public class LGBase {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

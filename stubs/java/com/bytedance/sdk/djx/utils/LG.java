// Stand-in for the drama SDK's log: writes to the device log.
package com.bytedance.sdk.djx.utils;

import android.util.Log;

public class LG {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

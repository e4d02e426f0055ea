// Stand-in for the mediation adapter base's MediationApiLog: writes to the Android log.
package com.bytedance.msdk.adapter.admob.base.utils;

import android.util.Log;

public class MediationApiLog {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}

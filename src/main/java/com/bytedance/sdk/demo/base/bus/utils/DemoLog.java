/*
 * Static wrappers over android.util.Log at debug, info and error level that prefix every tag with
 * "Demo-", so the demo's lines can be filtered together.
 */
package com.bytedance.sdk.demo.base.bus.utils;

import android.util.Log;

/**
 * The demo's log, under one tag prefix.
 */
public final class DemoLog {

    private DemoLog() {
    }

    public static void d(String tag, String msg) {
        Log.d("Demo-" + tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i("Demo-" + tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e("Demo-" + tag, msg);
    }
}

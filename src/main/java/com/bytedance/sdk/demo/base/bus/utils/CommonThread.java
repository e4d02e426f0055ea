/*
 * Static helpers that queue Runnables on one Handler bound to the main Looper, to run either at
 * once or after delayMs milliseconds.
 */
package com.bytedance.sdk.demo.base.bus.utils;

import android.os.Handler;
import android.os.Looper;

public final class CommonThread {

    private CommonThread(){

    }

    private static final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    //运行在主线程
    public static void runOnUiThread(Runnable r) {
        mainThreadHandler.post(r);
    }

    public static void postDelayed( Runnable task,long delayMs) {
        mainThreadHandler.postDelayed(task, delayMs);
    }

}

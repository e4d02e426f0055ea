// Stand-in for the WM ad SDK's ThreadUtils: runs work on a thread pool or on the main thread.
package com.talnobex.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    // The name only tells the caller apart in the SDK's own logs.
    public static boolean isUIThread(String name) {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnThreadPool(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static <T> Future<T> runOnThreadPool(Callable<T> callable) {
        return POOL.submit(callable);
    }

    // Runs at once when already on the main thread, else posts to it.
    public static void runOnUIThread(Runnable runnable) {
        if (isUIThread("")) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    // Always posts, so the caller returns before the work runs.
    public static void runOnUIThreadByThreadPool(Runnable runnable) {
        MAIN.post(runnable);
    }
}

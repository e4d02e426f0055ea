// Stand-in for the drama SDK's thread pool: runs each task on a background thread.
package com.bytedance.sdk.djx.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TTExecutor {
    private static final TTExecutor INSTANCE = new TTExecutor();
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static TTExecutor get() {
        return INSTANCE;
    }

    public void executeDefaultTask(TTRunnable task) {
        pool.execute(task);
    }
}

// Stand-in for AppUpdater's download listener; called on the main thread.
package com.king.app.updater.listener;

import java.io.File;

public interface DownloadListener {
    void onStart(String url);

    /** progress in bytes of max, which is -1 when the server gives no length. */
    void onProgress(int progress, int max);

    void onSuccess(File file);

    void onError(Throwable e);

    void onCancel();
}

// Stand-in for AppUpdater's notification handler; called on the main thread.
package com.king.app.updater.notification;

import android.content.Context;

import java.io.File;

public interface INotificationHandler {
    void onStart(Context context, int id, String channelId, String channelName, int smallIcon, CharSequence title, CharSequence content, boolean cancelable, boolean resumable, boolean silent);

    void onProgress(Context context, int id, String channelId, int smallIcon, CharSequence title, CharSequence content, int progress, int max, boolean cancelable);

    void onSuccess(Context context, int id, String channelId, int smallIcon, CharSequence title, CharSequence content, File file, String authority);

    void onError(Context context, int id, String channelId, int smallIcon, CharSequence title, CharSequence content, boolean isWifiError);

    void onCancel(Context context, int id);
}

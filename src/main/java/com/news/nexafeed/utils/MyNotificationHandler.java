/*
 * Adapts the app-updater library's notification callbacks to its NotificationUtils helpers. Every
 * argument passes through unchanged except during progress, where the body text is rebuilt to
 * include a percentage.
 */
package com.news.nexafeed.utils;

import android.content.Context;

import com.king.app.updater.notification.INotificationHandler;
import com.king.app.updater.util.NotificationUtils;
import com.news.nexafeed.R;

import java.io.File;
import java.util.Locale;

public class MyNotificationHandler implements INotificationHandler {
    @Override
    public void onStart(Context context, int id, String channelId, String channelName, int smallIcon, CharSequence title, CharSequence content, boolean cancelable, boolean resumable, boolean silent) {
        NotificationUtils.showStartNotification(context,id,channelId,channelName,smallIcon,title,content,cancelable,resumable,silent);
    }

    @Override
    public void onProgress(Context context, int id, String channelId, int smallIcon, CharSequence title, CharSequence content, int progress, int max, boolean cancelable) {

        // The percentage is truncated, not rounded: progress 1 of max 3 gives 33.33, which is cast
        // to 33 and shown as the resource text followed by " 33%".
        CharSequence description = context.getString(R.string.app_updater_notification_progress_content);
        if (max > 0) {
            description = String.format(Locale.getDefault(),"%s %d%%", description, (int) ((float) progress / max * 100.0F));
        } else {
            description = content;
        }

        // The raw progress and max are still passed on, so the bar itself follows the unscaled
        // values.
        NotificationUtils.showProgressNotification(context,id,channelId,smallIcon,title,description,progress,max,cancelable);
    }

    @Override
    public void onSuccess(Context context, int id, String channelId, int smallIcon, CharSequence title, CharSequence content, File apk, String authority) {
        NotificationUtils.showSuccessNotification(context,id,channelId,smallIcon,title,content,apk,authority);
    }

    @Override
    public void onError(Context context, int id, String channelId, int smallIcon, CharSequence title, CharSequence content, boolean isWifiError) {
        NotificationUtils.showErrorNotification(context,id,channelId,smallIcon,title,content,isWifiError);
    }

    @Override
    public void onCancel(Context context, int notificationId) {
        NotificationUtils.cancelNotification(context, notificationId);
    }
}

// Stand-in for AppUpdater's NotificationUtils: the download's start, progress, success (tap to install) and error notifications.
package com.king.app.updater.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.io.File;

public class NotificationUtils {

    public static void showStartNotification(Context context, int id, String channelId, String channelName, int smallIcon, CharSequence title, CharSequence content, boolean cancelable, boolean resumable, boolean silent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager(context).createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW));
        }
        notify(context, id, builder(context, channelId, smallIcon, title, content).setOngoing(!cancelable).setSilent(silent));
    }

    public static void showProgressNotification(Context context, int id, String channelId, int smallIcon, CharSequence title, CharSequence content, int progress, int max, boolean cancelable) {
        notify(context, id, builder(context, channelId, smallIcon, title, content).setOngoing(!cancelable)
                .setOnlyAlertOnce(true).setProgress(Math.max(max, 0), progress, max <= 0));
    }

    public static void showSuccessNotification(Context context, int id, String channelId, int smallIcon, CharSequence title, CharSequence content, File file, String authority) {
        PendingIntent install = PendingIntent.getActivity(context, id, AppUtils.getInstallIntent(context, file, authority),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notify(context, id, builder(context, channelId, smallIcon, title, content).setAutoCancel(true).setContentIntent(install));
    }

    public static void showErrorNotification(Context context, int id, String channelId, int smallIcon, CharSequence title, CharSequence content, boolean isWifiError) {
        notify(context, id, builder(context, channelId, smallIcon, title, content).setAutoCancel(true));
    }

    public static void cancelNotification(Context context, int id) {
        manager(context).cancel(id);
    }

    private static NotificationCompat.Builder builder(Context context, String channelId, int smallIcon, CharSequence title, CharSequence content) {
        return new NotificationCompat.Builder(context, channelId).setSmallIcon(smallIcon).setContentTitle(title).setContentText(content);
    }

    private static void notify(Context context, int id, NotificationCompat.Builder builder) {
        manager(context).notify(id, builder.build());
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}

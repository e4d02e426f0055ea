// Stand-in for AppUpdater: downloads the APK on a background thread, reports to the listener and the notification handler, then opens the installer.
package com.king.app.updater;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.king.app.updater.http.OkHttpManager;
import com.king.app.updater.listener.DownloadListener;
import com.king.app.updater.notification.INotificationHandler;
import com.king.app.updater.util.AppUtils;

import java.io.File;

public class AppUpdater {
    private static final int NOTIFICATION_ID = 0x66;
    private static final String CHANNEL_ID = "app_updater";
    private static final String CHANNEL_NAME = "AppUpdater";
    private static final int SMALL_ICON = android.R.drawable.stat_sys_download;

    private final Context context;
    private final Builder builder;

    private AppUpdater(Builder builder) {
        this.context = builder.context;
        this.builder = builder;
    }

    public void start() {
        Handler main = new Handler(Looper.getMainLooper());
        // With no handler set, no notification appears, unlike the library, which shows its
        // default download notifications unless told not to.
        INotificationHandler notification = builder.notificationHandler;
        DownloadListener listener = builder.downloadListener;
        CharSequence title = context.getApplicationInfo().loadLabel(context.getPackageManager());
        File apk = new File(new File(context.getCacheDir(), "apk"), context.getPackageName() + ".apk");
        if (listener != null) listener.onStart(builder.url);
        if (notification != null) notification.onStart(context, NOTIFICATION_ID, CHANNEL_ID, CHANNEL_NAME, SMALL_ICON, title, "正在获取下载数据…", true, false, false);
        // The library downloads inside its own service; here a plain thread does the work.
        new Thread(() -> {
            try {
                builder.httpManager.download(builder.url, apk, (progress, max) -> main.post(() -> {
                    if (listener != null) listener.onProgress(progress, max);
                    if (notification != null) notification.onProgress(context, NOTIFICATION_ID, CHANNEL_ID, SMALL_ICON, title, "正在下载…", progress, max, true);
                }));
                main.post(() -> {
                    if (listener != null) listener.onSuccess(apk);
                    if (notification != null) notification.onSuccess(context, NOTIFICATION_ID, CHANNEL_ID, SMALL_ICON, title, "下载完成，点击安装", apk, builder.getAuthority());
                    AppUtils.installApk(context, apk, builder.getAuthority());
                });
            } catch (Exception e) {
                main.post(() -> {
                    if (listener != null) listener.onError(e);
                    if (notification != null) notification.onError(context, NOTIFICATION_ID, CHANNEL_ID, SMALL_ICON, title, "下载失败", false);
                });
            }
        }).start();
    }

    public static class Builder {
        private final Context context;
        private String url;
        private OkHttpManager httpManager = OkHttpManager.getInstance();
        private INotificationHandler notificationHandler;
        private DownloadListener downloadListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setUrl_2(String url) {
            this.url = url;
            return this;
        }

        public Builder setHttpManager_2(OkHttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setNotificationHandler_2(INotificationHandler notificationHandler) {
            this.notificationHandler = notificationHandler;
            return this;
        }

        public Builder setDownloadListener_2(DownloadListener downloadListener) {
            this.downloadListener = downloadListener;
            return this;
        }

        /** The FileProvider authority the APK is shared under; the manifest declares it. */
        public String getAuthority() {
            return context.getPackageName() + ".fileprovider";
        }

        public AppUpdater build() {
            return new AppUpdater(this);
        }
    }
}

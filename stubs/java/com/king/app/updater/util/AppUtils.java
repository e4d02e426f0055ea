// Stand-in for AppUpdater's AppUtils: opens the system installer on a downloaded APK through a FileProvider.
package com.king.app.updater.util;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import java.io.File;

public class AppUtils {

    public static void installApk(Context context, File file, String authority) {
        context.startActivity(getInstallIntent(context, file, authority));
    }

    public static Intent getInstallIntent(Context context, File file, String authority) {
        // Always uses a FileProvider uri, whereas the library uses a plain file uri below Android
        // 7.
        return new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(context, authority, file), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}

/*
 * Appends timestamped lines to a daily log file in an AppLogs folder under the app's external
 * files directory. writeLog checks that external storage is mounted, gets or creates the folder,
 * picks the file by the current date and writes one line; each failure is logged to logcat and the
 * message is dropped.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileLogger {

    public static SimpleDateFormat timestampFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",
                    Locale.getDefault());
    public static SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyyMMdd",
                    Locale.getDefault());

    // 获取日志目录
    public static File getLogDir(Context context) {
        File dir = new File(context.getExternalFilesDir(null), "AppLogs");
        // mkdirs runs only when the folder is missing, and a null return tells writeLog to stop.
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e("LogUtils", "Failed to create log directory");
            return null;
        }
        return dir;
    }

    // 检查外部存储是否可用
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    // 写日志方法
    public static void writeLog(Context context, String tag, String message) {
        if (!isExternalStorageMounted()) {
            Log.e("LogUtils", "External storage not writable");
            return;
        }

        File logDir = getLogDir(context);
        if (logDir == null) return;

        // The file name is app_ plus the date in yyyyMMdd form, so a new file starts each day.
        String logFileName = "app_" + dateFormat.format(new Date()) + ".log";
        File logFile = new File(logDir, logFileName);

        // Append mode keeps earlier lines, and try-with-resources closes the stream even if the
        // write fails.
        try (FileOutputStream fos = new FileOutputStream(logFile, true)) {
            String timestamp = timestampFormat.format(new Date());
            // Each entry reads timestamp, space, tag, colon and space, message, newline.
            String logEntry = timestamp + " " + tag + ": " + message + "\n";

            fos.write(logEntry.getBytes());
        } catch (IOException e) {
            Log.e("LogUtils", "Error writing log file", e);
        }
    }
}

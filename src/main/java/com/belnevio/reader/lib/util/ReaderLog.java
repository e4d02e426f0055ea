/*
 * A static logging front end that formats messages and forwards them to a pluggable ReaderLogger,
 * dropping everything while no logger is set. Each public method maps to a numeric level from 3
 * (debug) to 6 (error). print compares that level with the logger's own level before formatting,
 * so filtered messages are never formatted. logOperation and logResponseTime log at info level
 * under their own tags.
 */
package com.belnevio.reader.lib.util;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.djx.proguard2.api.ReaderLogger;

public class ReaderLog {

    private static ReaderLogger logger;

    public static void setLogger(ReaderLogger logger) {
        ReaderLog.logger = logger;
    }

    public static void debug(String format, Object... params) {
        debugWithTag("ReaderLog", format, params);
    }

    public static void info(String format, Object... params) {
        infoWithTag("ReaderLog", format, params);
    }

    public static void logOperation(String format, Object... params) {
        infoWithTag("ReaderLog-阅读器操作", format, params);
    }

    public static void logResponseTime(String format, Object... params) {
        infoWithTag("ReaderLog-阅读器响应时长", format, params);
    }

    public static void warn(String format, Object... params) {
        warnWithTag("ReaderLog", format, params);
    }

    public static void error(String format, Object... params) {
        errorWithTag("ReaderLog", format, params);
    }

    public static void debugWithTag(String tag, String format, Object... params) {
        print(3, tag, format, params);
    }

    public static void infoWithTag(String tag, String format, Object... params) {
        print(4, tag, format, params);
    }

    public static void warnWithTag(String tag, String format, Object... params) {
        print(5, tag, format, params);
    }

    public static void errorWithTag(String tag, String format, Object... params) {
        print(6, tag, format, params);
    }

    private static void print(int level, String tag, String format, Object... params) {

        // Read into a local variable once, so a concurrent setLogger cannot swap the logger
        // between the null check and the calls below.
        ReaderLogger currentLogger = logger;
        if (currentLogger == null) {
            return;
        }

        // Example: with a logger level of 5, debug and info calls stop here and only warn and
        // error reach the logger.
        if (level >= currentLogger.getLevel()) {
            String content = formatMessage(format, params);
            switch (level) {
                case 3:
                    currentLogger.debug(tag, content);
                    break;
                case 4:
                    currentLogger.info(tag, content);
                    break;
                case 5:
                    currentLogger.warn(tag, content);
                    break;
                case 6:
                    currentLogger.error(tag, content);
                    break;
                default:
                    break;
            }
        }
    }

    private static String formatMessage(String message, Object... params) {
        // An empty format concatenates the arguments with no separator, so ("", "a", 1) yields
        // "a1".
        if (TextUtils.isEmpty(message)) {
            return joinArgs(params);
        }

        // A format and argument mismatch is reported through android.util.Log, bypassing the
        // ReaderLogger, and the unformatted pattern is logged instead.
        try {
            return String.format(message, params);
        } catch (Exception e) {
            Log.e("ReaderLog", "log format = " + message + "\n格式化失败 -> error = " + Log.getStackTraceString(e));
            return message;
        }
    }

    private static String joinArgs(Object... args) {
        if (args == null || args.length == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            sb.append(arg);
        }

        return sb.toString();
    }
}

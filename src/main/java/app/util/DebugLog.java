/*
 * Logs error messages only while the enabled flag is on, tagging each one with the caller's file
 * name and prefixing the caller's method and line.
 */
package app.util;

import android.util.Log;

public class DebugLog {
    public static boolean enabled = false;
    public static int lineNumber;
    public static String fileName;
    public static String methodName;

    public static boolean isEnabled() {
        return enabled;
    }

    public static String formatMessage(String msg) {
        return "[" + methodName + ":" + lineNumber + "]" + msg;
    }


    public static void recordCaller(StackTraceElement[] elements) {
        fileName = elements[1].getFileName();
        methodName = elements[1].getMethodName();
        lineNumber = elements[1].getLineNumber();
    }

    public static void error(String msg) {
        if (!isEnabled()) {
            return;
        }

        // The trace is built here, so index 0 is error itself and index 1, which recordCaller
        // reads, is its caller.
        recordCaller(new Throwable().getStackTrace());
        Log.e(fileName, formatMessage(msg));
    }

}

/*
 * Starts Tencent Bugly crash reporting for the given context and swallows any exception from
 * setup, so startup goes on even if Bugly fails.
 */
package com.news.nexafeed.util.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * 腾讯bugly监控
 */
public class BuglyHelper {

    /**
     * 初始化崩溃上报
     */
    public static void initBugly(Context context) {
        try {   //防止bugly初始化异常 不影响正常流程
            CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false);
        } catch (Exception e) {
        }
    }
}

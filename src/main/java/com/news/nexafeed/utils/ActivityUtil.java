package com.news.nexafeed.utils;

import android.app.Activity;

import com.bytedance.sdk.demo.base.bus.BaseApplication;

/**
 * The activity now in front, as App's activity tracking records it.
 */
public class ActivityUtil {

    public static Activity getCurActivity() {
        return BaseApplication.Companion.getTopRunningActivity();
    }
}

/*
 * Throttles clicks through one static timestamp shared by all callers. Only a click more than 500
 * ms after the last accepted click is accepted and recorded, e.g. clicks at t, t+300 and t+600 ms
 * give true, false, true.
 */
package com.news.nexafeed.utils;

import java.util.Calendar;

/**
 * <pre>
 *     desc   : utils : 快速点击的Util类
 * </pre>
 */
public class DoubleClickUtil {
    private static long lastClickTime;
    public final static int MIN_CLICK_DELAY_TIME = 500;

    public static boolean isCanClick() {
        boolean canClick = false;
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if ((currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            canClick = true;
        }
        return canClick;
    }
}

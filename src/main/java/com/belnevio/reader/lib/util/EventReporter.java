/*
 * Static helpers that wrap a status code and an elapsed time in JSONObject payloads and pass them
 * to report, split into a metric object and a category object. The duration helpers measure
 * milliseconds since a caller-supplied System.currentTimeMillis value. Durations of 100 seconds or
 * more are dropped.
 */
package com.belnevio.reader.lib.util;

import android.content.Context;

import com.bytedance.sdk.djx.proguard2.api.ReportConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {

	private static int appId;

	public static void setAppId(int appId) {
		EventReporter.appId = appId;
	}

	public static void init(Context context, ReportConfig library) {}

	public static void report(String eventName, JSONObject metric, JSONObject category, JSONObject params) {}

    /**
     * 上传纯 status
     *
     * @param eventName 事件名称
     * @param status    事件状态
     */
    public static void reportStatus(String eventName, int status) {
        try {
            JSONObject metric = new JSONObject();
            metric.put("status", status);

            report(eventName, metric, null, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传纯 duration
     *
     * @param eventName 事件名称
     * @param startTime 开始时间
     */
    public static void reportDuration(String eventName, long startTime) {
        try {
            // Example: a startTime 2500 ms in the past gives a duration of 2500, which is below
            // 100000 and gets reported; 120000 ms would send nothing at all.
            long duration = System.currentTimeMillis() - startTime;
            if (duration < 100 * 1000) {
                JSONObject category = new JSONObject();
                category.put("duration", duration);

                report(eventName, null, category, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传 status 和 duration
     *
     * @param eventName 事件名称
     * @param status    事件状态
     * @param startTime 开始时间
     */
    public static void reportStatusAndDuration(String eventName, int status, long startTime) {
        try {
            // Unlike reportDuration, the status is always sent; a duration of 100 seconds or more
            // only leaves the category object empty.
            long duration = System.currentTimeMillis() - startTime;
            JSONObject metric = new JSONObject();
            JSONObject category = new JSONObject();
            metric.put("status", status);
            if (duration < 100 * 1000) {
                category.put("duration", duration);
            }

            report(eventName, metric, category, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

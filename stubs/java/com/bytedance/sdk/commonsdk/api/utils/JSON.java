// Stand-in for the common SDK's JSON helper: parsing that gives null, and reads that give 0, instead of throwing.
package com.bytedance.sdk.commonsdk.api.utils;

import org.json.JSONObject;

public class JSON {
    public static JSONObject build(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    public static long getLong(JSONObject json, String key) {
        return json.optLong(key);
    }
}

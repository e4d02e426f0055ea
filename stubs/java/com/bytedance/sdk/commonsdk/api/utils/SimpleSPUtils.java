// Stand-in for the common SDK's preferences helper: one named SharedPreferences file of the host.
package com.bytedance.sdk.commonsdk.api.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SimpleSPUtils {
    private final SharedPreferences sp;

    private SimpleSPUtils(String name) {
        sp = CommonSdkUtils.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SimpleSPUtils getInstance(String name) {
        return new SimpleSPUtils(name);
    }

    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }
}

package com.bytedance.sdk.demo.base.bus.utils;

import com.google.gson.GsonBuilder;

/**
 * Shows an SDK result as indented JSON.
 */
public final class JsonFormat {

    private JsonFormat() {
    }

    public static String format(Object data) {
        return new GsonBuilder().setPrettyPrinting().create().toJson(data);
    }
}

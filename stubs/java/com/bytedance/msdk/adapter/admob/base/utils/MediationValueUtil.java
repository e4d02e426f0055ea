// Stand-in for the mediation adapter base's MediationValueUtil: reads the host's values by type.
package com.bytedance.msdk.adapter.admob.base.utils;

public class MediationValueUtil {
    // The answer to a call that has none: null, whatever type the host asked for.
    public static <T> T checkClassType(Class<T> type) {
        return null;
    }

    public static <T> T objectValue(Object value, Class<T> type, T defaultValue) {
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }
}

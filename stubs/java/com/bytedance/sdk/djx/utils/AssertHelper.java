// Stand-in for the drama SDK's assertions: a null value fails with the given message.
package com.bytedance.sdk.djx.utils;

public class AssertHelper {
    public static void throwNull(Object value, String msg) {
        if (value == null) {
            throw new NullPointerException(msg);
        }
    }
}

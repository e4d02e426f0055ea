// Stand-in for Bytedance APM's StringUtils.
package com.bytedance.apm.common.utility;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}

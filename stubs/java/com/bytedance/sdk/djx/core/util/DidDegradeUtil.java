// Stand-in for the drama SDK's device-id fallback switch: on once the server has answered error 11.
package com.bytedance.sdk.djx.core.util;

public class DidDegradeUtil {
    private static volatile boolean errCode11;

    public static boolean isDegrade() {
        return errCode11;
    }

    public static void setErrCode11(boolean value) {
        errCode11 = value;
    }
}

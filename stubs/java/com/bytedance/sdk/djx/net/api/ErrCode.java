// Stand-in for the drama SDK's error texts.
package com.bytedance.sdk.djx.net.api;

public class ErrCode {
    public static String msg(int code) {
        return code == -2 ? "invalid data" : "error " + code;
    }
}

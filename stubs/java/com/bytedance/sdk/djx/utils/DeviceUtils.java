// Stand-in for the drama SDK's device info: keeps the OAID once AppLog has it.
package com.bytedance.sdk.djx.utils;

public class DeviceUtils {
    private static volatile String oaid;

    public static void setOaid(String value) {
        oaid = value;
    }
}

// Stand-in for the WM ad SDK's ConstantInfo: the SDK version that the adapters report.
package com.talnobex.common.utils;

public class ConstantInfo {
    public static final String VERSION = "1.0.0";
}

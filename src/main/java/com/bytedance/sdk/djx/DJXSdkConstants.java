/*
 * Holds one compile-time boolean flag, IS_P, set to false.
 */
package com.bytedance.sdk.djx;

public class DJXSdkConstants {

    public static final boolean IS_P = false;
}

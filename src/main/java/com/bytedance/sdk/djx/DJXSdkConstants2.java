/*
 * Declares an empty public class with no fields or methods.
 */
package com.bytedance.sdk.djx;

public class DJXSdkConstants2 {
}

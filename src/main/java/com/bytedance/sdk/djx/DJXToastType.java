/*
 * Toast kinds: undefined, or a network error, per the inline comments.
 */
package com.bytedance.sdk.djx;

public enum DJXToastType {
    NONE,            // 未定义
    NETWORK_ERROR    // 网络错误
}

/*
 * Fixed set of two ad event kinds; a when over it must cover both.
 */
package com.bytedance.sdk.commonsdk.api.detector_api

enum class AdEventType {
    // 广告展示
    AD_EVENT_SHOW,
    // 广告关闭
    AD_EVENT_CLOSE
}

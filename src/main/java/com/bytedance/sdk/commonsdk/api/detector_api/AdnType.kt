/*
 * Lists the ad networks; with one constant, a when over it has a single branch.
 */
package com.bytedance.sdk.commonsdk.api.detector_api

/**
 * 广告网络类型
 */
enum class AdnType {
    ADN_CSJ,
}

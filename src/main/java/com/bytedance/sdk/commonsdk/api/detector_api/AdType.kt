package com.bytedance.sdk.commonsdk.api.detector_api

/**
 * 广告类型
 */
enum class AdType {
    // 激励视频 AdType.AD_REWARD
    AD_REWARD,
}

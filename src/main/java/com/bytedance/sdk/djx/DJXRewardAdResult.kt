package com.bytedance.sdk.djx

/**
 * DJXRewardAdResult
 *
 * 激励广告回调结果。
 */
data class DJXRewardAdResult(
        val isSuccess: Boolean,                         //激励是否发放成功
        var extraData: Map<String, Any>? = null,    //扩展数据，按业务场景划分透出
)

/*
 * Unlock flow listener: onUnlockStart and onUnlockEnd bracket each attempt, and the end call
 * carries a nullable error status. onShowCustomAd lets the host run its own reward ad and report
 * back through CustomAdCallback.
 */
package com.bytedance.sdk.nov.api.iface

import com.bytedance.sdk.nov.api.NovRewardAdResult
import com.bytedance.sdk.nov.api.model.NovPage
import com.bytedance.sdk.nov.api.model.NovStory

/**
 * 解锁流程，监听器
 */
interface INovUnlockListener: INovBaseListener{
    enum class UnlockErrorStatus {
        ERROR_AD_NOT_SHOWN, // 广告未展示
        ERROR_REQUEST_ERROR, // 请求数据错误
        ERROR_AD_ERROR // 广告展示报错
    }

    interface CustomAdCallback {
        // 广告已展示时回调
        fun onShow(cpm: String)
        // 激励视频满足解锁条件时回调
        fun onRewardVerify(result: NovRewardAdResult)
    }

    fun onUnlockStart(storyInfo: NovStory, pageInfo: NovPage)

    /**
     * Story and page default to null, so an end can be reported without them.
     */
    fun onUnlockEnd(isSuccess: Boolean, status: UnlockErrorStatus?, storyInfo: NovStory? = null, pageInfo: NovPage? = null)

    /**
     * 自定义激励视频，默认空实现
     */
    fun onShowCustomAd(callback: CustomAdCallback){}
}

package com.bytedance.sdk.djx

import com.bytedance.sdk.djx.model.DJXError

/**
 * 初始化成功监听
 *
 */
interface IBaseStartListener {
    /**
     * isSuccess true 初始化成功，false 初始化失败
     */
    fun onStartComplete(isSuccess: Boolean, message: String?, error: DJXError?)
}

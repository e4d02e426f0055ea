package com.bytedance.sdk.djx

/**
 *
 * isSuccess true 为成功 false 为失败
 * code  错误码
 */
interface IDJXRecSwitchCallback {
    /**
     * msg may be null; check isSuccess before relying on code.
     */
    fun onResult(isSuccess: Boolean, code: Int, msg: String?)
}

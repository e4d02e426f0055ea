/*
 * Generic outcome carrying a success flag, an integer code and a nullable payload; the companion
 * supplies shared codes and a ready init-failure value.
 */
package com.bytedance.sdk.commonsdk.api.detector_api

data class DetectResult<T>(
    val success: Boolean,
    val errorCode: Int,
    val data: T?,
) {

    companion object {

        const val CODE_OK = 0

        const val ERROR_CODE_INIT = 10001

        val SDK_INIT_ERROR = DetectResult<Any>(false, ERROR_CODE_INIT, null)
    }

}

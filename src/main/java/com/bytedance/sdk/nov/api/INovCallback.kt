/*
 * Generic async result callback: typed data with optional extras on success, or a DJXError.
 */
package com.bytedance.sdk.nov.api

import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers

interface INovCallback<T> {
    fun onSuccess(data: T, others: DJXOthers?)
    fun onError(error: DJXError)
}

/*
 * Outcome of a reward ad, with optional extra data that can be replaced.
 */
package com.bytedance.sdk.nov.api

data class NovRewardAdResult(
    val isSuccess: Boolean,
    var extraData: Map<String, Any>? = null
)

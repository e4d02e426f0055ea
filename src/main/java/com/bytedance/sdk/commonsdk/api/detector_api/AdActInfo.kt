/*
 * Immutable value that pairs a name pattern string with one ad type and one ad network.
 */
package com.bytedance.sdk.commonsdk.api.detector_api

data class AdActInfo(
    val actNameRegex: String,
    val adType: AdType,
    val adnType: AdnType
)

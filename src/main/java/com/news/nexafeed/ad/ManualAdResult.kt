/*
 * Response wrapper holding a status code, a message and an optional manual ad.
 */
package com.news.nexafeed.ad

data class ManualAdResult(
    val code: Int,
    val message: String,
    val data: ManualAd?,
)

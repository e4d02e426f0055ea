/*
 * Wraps a single nullable payload string, which has no default value.
 */
package com.news.nexafeed.entry

data class CsjData(
    val payload: String?
)

package com.news.nexafeed.entry

/**
 * The attribution reply: where the install came from, and whether it is to be passed on.
 */
data class AttributionData(
    val code: Int = 0,
    val msg: String? = null,
    val data: Data? = null
) {
    data class Data(
        val source: String? = null,
        val isSync: Boolean = false
    )
}

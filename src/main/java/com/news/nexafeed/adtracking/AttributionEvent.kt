/*
 * Attribution event holding fixed identifiers plus a free-form map that put fills.
 */
package com.news.nexafeed.adtracking

data class AttributionEvent(
    val type: AttributionEventType,
    // Kwai Info
    val clickId: String? = null,
    val userId: String? = null,
    val phone: String? = null,
    val deviceid: String? = null,
    val oaid: String? = null,
    val imei: String? = null,
    val androidId: String? = null
) {
    /**
     * Declared outside the constructor, so the data class's equals, copy and toString ignore it.
     */
    @get:JvmName("eventMap")
    val eventMap = hashMapOf<String, Any>()

    fun put(key: String, value: Any) {
        eventMap[key] = value
    }
}

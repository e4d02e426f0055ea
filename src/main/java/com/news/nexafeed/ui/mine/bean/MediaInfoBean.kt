package com.news.nexafeed.ui.mine.bean

/**
 * A drama (type 1) or novel (type 2) on the mine page, as sent with tracking events.
 */
data class MediaInfoBean(
    val title: String?,
    val episodeText: String,
    val statusText: String,
    val type: Int
)

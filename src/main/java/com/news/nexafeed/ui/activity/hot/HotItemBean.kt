/*
 * Holds one hot-list entry. label_info is a var, so it may be set after the entry is created.
 */
package com.news.nexafeed.ui.activity.hot

data class HotItemBean(
    val hot_count: String,
    val id: Int,
    val jump_type: String,
    val jump_value: String,
    val label: String?,
    var label_info: LabelInfo? = null,
    val need_login: Int,
    val preload: String?,
    val title: String
)

/*
 * Holds a label's text and colours; only color is non-null.
 */
package com.news.nexafeed.ui.activity.hot

data class LabelInfo(
    val background_color: String?,
    val color: String,
    val text: String?
)

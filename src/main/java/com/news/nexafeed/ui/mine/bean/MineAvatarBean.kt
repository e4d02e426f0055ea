/*
 * One avatar choice: an id, its image URL and a mutable selection flag.
 */
package com.news.nexafeed.ui.mine.bean

data class MineAvatarBean(
    val avatarId: String,
    var isSelected: Boolean,
    val url: String
)

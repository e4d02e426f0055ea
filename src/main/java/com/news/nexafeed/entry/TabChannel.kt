/*
 * Describes one tab channel; only opt is var, so it can change after construction.
 */
package com.news.nexafeed.entry

data class TabChannel(
    val id: Int = 0,
    val isRecommendChannel: Boolean = false,
    val channelName: String? = null,
    val isCurSelectedTabChannel: Boolean = false,
    var opt: TabChannelOpt = TabChannelOpt.Normal
)

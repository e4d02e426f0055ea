/*
 * Enumerates the three values a TabChannel's opt field can hold.
 */
package com.news.nexafeed.entry

enum class TabChannelOpt {
    Add,
    Minus,
    Normal
}

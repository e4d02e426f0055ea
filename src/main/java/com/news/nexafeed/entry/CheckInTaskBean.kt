/*
 * Describes one check-in day: its position in the streak, its coin reward, and its check-in and
 * claim states.
 */
package com.news.nexafeed.entry

/**
 * All fields default to zero or false.
 */
data class CheckInTaskBean(
    /**
     * 当前连续第几天
     */
    var date: Int = 0,
    /**
     * 签到金币
     */
    var coins: Int = 0,
    /**
     * 当天是否已签到
     */
    var checked: Boolean = false,

    /**
     * 领取奖励：0 - 未领取；1 已领取
     */
    var claime_status: Int = 0,

    var compChecked: Int = 0,
    )

/*
 * Reading-time reward record whose integer fields all default to zero.
 */
package com.news.nexafeed.entry

data class ReadTimeBean(
    var reward_id: Int = 0,
    var coins: Int = 0,
    var target: Int = 0,
    var current: Int = 0,
    var claime_status: Int = 0
)

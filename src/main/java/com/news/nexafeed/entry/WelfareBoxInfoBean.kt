/*
 * Pairs coin and cash amounts with a nested TaskItemBean, all nullable.
 */
package com.news.nexafeed.entry

data class WelfareBoxInfoBean(
    var convertible_cash: Float? = null,
    var coins: Int? = null,
    var invitation_code: String? = null,
    var lists: TaskItemBean? = null
)

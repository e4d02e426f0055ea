/*
 * Wraps one nullable WelfareBoxInfoBean under the field lists.
 */
package com.news.nexafeed.entry

data class WelfareBoxBean(
    var lists: WelfareBoxInfoBean? = null
)

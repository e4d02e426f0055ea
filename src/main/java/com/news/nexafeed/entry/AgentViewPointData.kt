/*
 * Holds one viewpoint entry; id is required, the rest default to null.
 */
package com.news.nexafeed.entry

data class AgentViewPointData(
    var avatar: String? = null,
    var nickname: String? = null,
    var content: String? = null,
    var createTime: String? = null,
    var id: Int
)

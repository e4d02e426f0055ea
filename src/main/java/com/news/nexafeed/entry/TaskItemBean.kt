/*
 * Groups task data: check-in tasks form a list, the others are single beans.
 */
package com.news.nexafeed.entry

data class TaskItemBean(
    var open_box_task: WelfareBoxTaskBean? = null,
    var check_in_task: List<CheckInTaskBean>? = null,
    var read_article_task: WelfareBoxTaskBean? = null
)

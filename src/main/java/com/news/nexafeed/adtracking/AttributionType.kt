/*
 * Four reporting channels AttributionManager.trackEvent dispatches on, each with a code and label.
 */
package com.news.nexafeed.adtracking

enum class AttributionType(val type: Int, val description: String) {
    KWAI(0, "快手"),
    AD(1, "广告"),
    LOG(2, "日志"),
    LOGS(3, "日志批量")
}

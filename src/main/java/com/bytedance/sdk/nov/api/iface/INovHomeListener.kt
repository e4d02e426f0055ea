/*
 * Home page listener that reports story clicks along with an extra map; two module name constants,
 * feed and recommend, are also declared here.
 */
package com.bytedance.sdk.nov.api.iface

import com.bytedance.sdk.nov.api.model.NovStory

/**
 * 首页的事件监听器
 */
interface INovHomeListener: INovBaseListener{
    fun onItemClick(story:NovStory, map: Map<String, Any>)

    companion object{
        const val MODULE_FEED = "feed"
        const val MODULE_RECOMMEND = "recommend"
    }
}

/*
 * Reader screen callbacks: back-press delegation, book end, enter, exit, and page and chapter
 * selection, with most events carrying their data as a map.
 */
package com.bytedance.sdk.nov.api.iface

import android.app.Activity
import com.bytedance.sdk.nov.api.model.NovStory

/**
 * 阅读器页面的事件监听器
 *
 */
interface INovReaderListener: INovBaseListener{
    /**
     * Handed to onBackPressed so the host can answer with onShelf or onFinished.
     */
    interface INovBackCallback{
        fun onShelf()
        fun onFinished()
    }

    /**
     * @return true，由外部负责返回事件
     */
    fun isDelegateBackPressed():Boolean

    /**
     * @see INovBackCallback
     */
    fun onBackPressed(context: Activity, story: NovStory, callback: INovBackCallback)
    fun onBookEnd(map: Map<String, Any>)
    fun onEnter(map: Map<String, Any>)
    fun onExit(map: Map<String, Any>)
    fun onPageSelected(map: Map<String, Any>)

    /**
     * 章节被选中
     */
    fun onChapterSelected(map: Map<String, Any>):Pair<Boolean, String?>?
}

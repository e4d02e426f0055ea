// Stand-in for the novel SDK's item exposure tracker: on pause, reports each item on screen since the resume.
package com.bytedance.sdk.djx.proguard2.stats

import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.djx.core.business.view.rv.adapter.MultiItemTypeAdapter
import com.bytedance.sdk.nov.api.model.NovStory

class ItemShowTracker {
    open class Listener {
        open fun onItemShow(story: NovStory?, index: Int, beginTs: Long, endTs: Long) {}
    }

    private var recyclerView: RecyclerView? = null
    private var listener: Listener? = null
    private var beginTs = 0L

    fun attach(recyclerView: RecyclerView, listener: Listener) {
        this.recyclerView = recyclerView
        this.listener = listener
    }

    fun resume() {
        beginTs = System.currentTimeMillis()
    }

    fun pause() {
        val rv = recyclerView ?: return
        val adapter = rv.adapter as? MultiItemTypeAdapter ?: return
        val endTs = System.currentTimeMillis()
        for (i in 0 until rv.childCount) {
            val index = rv.getChildAdapterPosition(rv.getChildAt(i))
            if (index != RecyclerView.NO_POSITION) {
                listener?.onItemShow(adapter.getItem(index) as? NovStory, index, beginTs, endTs)
            }
        }
    }
}

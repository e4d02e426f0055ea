/*
 * Shows a ranked list of trending items in a RecyclerView and reports which rows were seen, in
 * batches, through the attribution tracker. Rows come from setData, which replaces the list, or
 * addData, which appends to it. Visibility callbacks call trackEventHotItemV(visible, index),
 * which records index → pushTime in indexMap. postHotItemV turns every recorded index into one
 * event built from a cloned base event map, sends them all in one LOGS event and empties the map.
 * Because the recorded keys index items, pending exposures must be flushed before items is
 * replaced.
 */
package com.news.nexafeed.ui.activity.hot

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.sdk.demo.base.utils.setOnDebouncedClickListener
import com.news.nexafeed.R
import com.news.nexafeed.adtracking.AttributionEvent
import com.news.nexafeed.adtracking.AttributionEventType
import com.news.nexafeed.adtracking.AttributionEventUtils
import com.news.nexafeed.adtracking.AttributionManager
import com.news.nexafeed.adtracking.AttributionType
import com.news.nexafeed.adtracking.pushTime
import com.news.nexafeed.utils.LogUtil

class HotListAdapter(
    fromType: String?,
) : RecyclerView.Adapter<HotListAdapter.HotViewHolder>() {

    /**
     * Each holder captures this value when it is created, so assigning a new listener later only
     * affects holders created afterwards.
     */
    var onItemClickListener: ((pos: Int, bean: HotItemBean?) -> Unit)? = null
    var fromType: String? = fromType
    val items =  mutableListOf<HotItemBean>()
    // Exposed item position -> exposure time, flushed in batches by postHotItemV
    val indexMap: SparseArray<String> by lazy{
        SparseArray<String>()
    }

    /**
     * The holder keeps a reference to the adapter's own mutable list, so clicks read the current
     * contents rather than a snapshot.
     */
    class HotViewHolder(itemView: View, items: List<HotItemBean>? = null, onItemClickListener: ((pos: Int, bean: HotItemBean?) -> Unit)? = null) : RecyclerView.ViewHolder(itemView) {
        val itemRoot: View = itemView.findViewById(R.id.hot_root)
        val tv_rank: TextView = itemView.findViewById(R.id.tv_rank)
        val tv_title: TextView = itemView.findViewById(R.id.tv_title)
        val tv_hotness: TextView = itemView.findViewById(R.id.tv_hotness)
        val tv_ai_status: TextView = itemView.findViewById(R.id.tv_ai_status)
        val tv_tag: TextView = itemView.findViewById(R.id.tv_tag)

        init {
            itemRoot.setOnDebouncedClickListener {
                // The reported index is one less than the layout position, e.g. layout position 3
                // reports index 2 and items[2].
                val pos = layoutPosition-1
                onItemClickListener?.invoke(pos, items?.get(pos))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_hot_list, parent, false)
        return HotViewHolder(view, items, onItemClickListener)
    }

    override fun onBindViewHolder(holder: HotViewHolder, position: Int) {
        val item = items[position]
        holder.tv_rank.apply {
            text = holder.layoutPosition.toString()
            // Layout positions 1 to 3 get badge backgrounds; every other position clears the
            // background and uses gray text, so a recycled holder does not keep a badge.
            when(holder.layoutPosition){
                1->{
                    setBackgroundResource(R.mipmap.ic_hot_item_1)
                    setTextColor(context.resources.getColor(R.color.white))
                }
                2->{
                    setBackgroundResource(R.mipmap.ic_hot_item_2)
                    setTextColor(context.resources.getColor(R.color.white))
                }
                3->{
                    setBackgroundResource(R.mipmap.ic_hot_item_3)
                    setTextColor(context.resources.getColor(R.color.white))
                }
                else->{
                    background = null
                    setTextColor(context.resources.getColor(R.color.gray_w))
                }
            }
        }
        holder.tv_title.text = item.title
        holder.tv_hotness.text = item.hot_count
        // A null preload and an empty preload both leave the status view hidden.
        item.preload?.let { preload ->
            holder.tv_ai_status.apply {
                text = preload
                visibility = if (preload.isEmpty()) View.GONE else View.VISIBLE
            }
        }  ?: run {
            holder.tv_ai_status.apply {
                visibility = View.GONE
            }
        }
        item.label_info?.let { labelInfo ->
            holder.tv_tag.apply {
                text = labelInfo.text
                setTextColor(Color.parseColor(labelInfo.color))
                (labelInfo.background_color)?.apply {
                    // mutate() gives this view its own drawable state, so tinting one tag does not
                    // recolor other views that use bg_tag_hot.
                    val drawable = holder.itemRoot.context.getDrawable(R.drawable.bg_tag_hot)?.mutate() as GradientDrawable
                    drawable.setColor(Color.parseColor(this@apply))
                    background = drawable
                } ?: run {
                    // A recycled holder drops the previous item's tinted background.
                    background = null
                }
                // The text color is parsed before this check, so the label's color must parse
                // (Color.parseColor throws IllegalArgumentException otherwise) even when the tag
                // ends up hidden.
                visibility = if (labelInfo.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }  ?: run {
            holder.tv_tag.apply {
                visibility = View.GONE
            }
        }



    }

    override fun getItemCount() = items.size

    fun setData(data: List<HotItemBean>) {
        // Send pending exposures while their positions still index the current list.
        trackEventHotItemV()
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }
    /**
     * This overload flushes only when exposures are pending, so a replace with nothing recorded
     * sends no empty event.
     */
    fun trackEventHotItemV() {
        if (indexMap.size() != 0) postHotItemV()
    }
    fun trackEventHotItemV(visible: Boolean, index: Int) {
        // 根据 "visible" 的值执行相应的操作.
        if (visible) {
            // 处于可见状态-将项目索引添加到可见项目的集合中.
            LogUtil.e("Visibility", "Item #$index (${items[index].title}) IS NOW VISIBLE.")
            // The check runs before the put, so a flush happens once ten entries are pending and
            // the new index starts the next batch; re-recording an index that is already pending
            // only overwrites its time.
            if (indexMap.size() > 9) {
                postHotItemV()
            }
            indexMap.put(index, pushTime)

        } else {
            // Rows leaving view are ignored; an index stays recorded until the next flush.
            return
        }
    }
    private fun postHotItemV(){
        // The per-item fields below are added to copies of this base map's extra_params, so the
        // base map itself stays unchanged across iterations.
        val eventMap = AttributionEventUtils.logMore("TrendingNewsExposure").eventMap
        val events: MutableList<MutableMap<*, *>> = mutableListOf()
        indexMap.apply {
            for (index in 0 until indexMap.size()) {
                val position = indexMap.keyAt(index)
                val timestamp = indexMap.valueAt(index)
                val bean = items[position]
                LogUtil.e("Visibility", "遍历map: $position (${items[position].title}) ")
                // Cloning per position gives every event its own extra_params map; a shared one
                // would end up holding only the last item's values.
                val eventParams: MutableMap<String, Any> = (eventMap["extra_params"] as HashMap<*, *>).clone() as HashMap<String, Any>
                eventParams["news_id"] = bean.id
                eventParams["tag"] = bean.label ?: ""
                eventParams["jump_type"] = bean.jump_type
                eventParams["from_type"] = fromType ?: ""
                val map: MutableMap<String, Any> = (eventMap.clone() as HashMap<String, Any>)
                map["extra_params"] = eventParams
                map += map
                // The position is the item index at record time, which is why records are flushed
                // before setData changes the list.
                map["position"] = position as Any
                map["timestamp"] = timestamp as Any
                events.add(map)
            }
        }
        val event = AttributionEvent(AttributionEventType.LOG)
        event.put("events", events)
        AttributionManager.trackEvent(AttributionType.LOGS, event)
        // Clearing after sending makes the next batch start empty, so no index is reported twice.
        indexMap.clear()
    }

    /**
     * Appending leaves existing indices pointing at the same items, so pending exposures stay
     * valid and no flush is needed here.
     */
    fun addData(data: List<HotItemBean>) {
        this.items.addAll(data)
        notifyDataSetChanged()
    }
}

/*
 * Shows a list of channel tabs, styles each by selection state and by its operation mode, and
 * applies edits to that list: replace, switch mode, drag reorder, remove and append. Each holder
 * gets the listener references at creation and calls back with its position. Callers then use
 * `removeItem`, `addItem` or `onItemMove` to change the list. Each of these also issues the
 * matching RecyclerView change notification.
 */
package com.news.nexafeed.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.news.nexafeed.R
import com.news.nexafeed.entry.TabChannel
import com.news.nexafeed.entry.TabChannelOpt
import java.util.Collections

class AddChannelAdapter : RecyclerView.Adapter<TabChannelHolder>() {

    /**
     * The list instance is never reassigned; `setNewData` replaces its contents in place, so the
     * reference passed to each holder stays the same list.
     */
    var tabChannels: MutableList<TabChannel> = mutableListOf()
        private set

    /**
     * These callbacks are copied into each holder when it is created, so they must be assigned
     * before the first holders are built to have any effect.
     */
    var itemTouchHelper: ItemTouchHelper? = null
    var onItemLongClickListener: ((Int) -> Unit)? = null
    var onClickChildOptListener: ((Int) -> Unit)? = null
    var onClickChildTabListener: ((Int) -> Unit)? = null

    /**
     * Chooses how selected and recommended channels look: plain style when true, selected style
     * when false.
     */
    var isBottom = false

    override fun onBindViewHolder(
        holder: TabChannelHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The superclass version forwards to the two-argument bind, so the "A" payload from
        // `switchMode` still causes a full rebind.
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabChannelHolder =
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_channel_operate, parent, false).let {
                TabChannelHolder(
                    it,
                    tabChannels,
                    itemTouchHelper,
                    onItemLongClickListener,
                    onClickChildOptListener,
                    onClickChildTabListener
                )
            }

    override fun onBindViewHolder(holder: TabChannelHolder, position: Int) {
        // An out-of-range position returns early and leaves the recycled views showing their
        // previous content.
        val data = tabChannels.getOrNull(position) ?: return
        holder.tvTab.text = data.channelName
        // Selected or recommended channels are styled only by `isBottom` and never get an
        // operation icon set here; other channels are styled by their `opt`.
        if (data.isCurSelectedTabChannel || data.isRecommendChannel) {
            if (isBottom) {
                holder.tvTab.setBackgroundResource(R.drawable.tab_add_channel)
                holder.tvTab.setTextColor(Color.parseColor("#111111"))
            } else {
                holder.tvTab.setBackgroundResource(R.drawable.tab_add_channel_selected)
                holder.tvTab.setTextColor(Color.parseColor("#999999"))
            }
        } else {
            holder.tvTab.setBackgroundResource(R.drawable.tab_add_channel)
            holder.tvTab.setTextColor(Color.parseColor("#111111"))
            when (data.opt) {
                TabChannelOpt.Normal -> {
                    holder.ivOperate.visibility = View.GONE
                }

                TabChannelOpt.Add -> {
                    holder.ivOperate.visibility = View.VISIBLE
                    holder.ivOperate.setImageResource(R.mipmap.ic_channel_add)
                    holder.tvTab.setBackgroundResource(R.drawable.tab_add_channel)
                }

                TabChannelOpt.Minus -> {
                    holder.ivOperate.visibility = View.VISIBLE
                    holder.ivOperate.setImageResource(R.mipmap.ic_channel_minus)
                    holder.tvTab.setBackgroundResource(R.drawable.tab_add_channel)
                }
            }
        }
    }

    override fun getItemCount(): Int = tabChannels.size

    fun setNewData(data: List<TabChannel>, isBottom: Boolean) {
        this.isBottom = isBottom
        // The snapshot is taken before clearing, so passing `tabChannels` itself does not end up
        // with an empty list.
        val newData = data.toList()
        tabChannels.clear()
        tabChannels.addAll(newData)
        notifyDataSetChanged()
    }

    fun switchMode(opt: TabChannelOpt) {
        tabChannels.forEach {
            it.opt = opt
        }
        // Every item changes mode at once, so the whole range is marked changed.
        notifyItemRangeChanged(0, tabChannels.size, "A")
    }

    /**
     * Adjacent swaps shift the items in between by one. For example, from 1 to 3 swaps (1,2) then
     * (2,3), so the item lands at 3 and items 2 and 3 move up to 1 and 2.
     */
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(tabChannels, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(tabChannels, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    fun removeItem(position: Int): TabChannel {
        val item = tabChannels.removeAt(position)
        notifyItemRemoved(position)
        return item
    }

    fun addItem(tabChannel: TabChannel) {
        tabChannels.add(tabChannel)
        // After the append, the new item sits at the last index, size minus one.
        notifyItemInserted(tabChannels.size - 1)
    }
}

/*
 * Shows a mixed list in a RecyclerView by handing each row to a registered ItemViewBinder. A row's
 * view type is the index of the first binder whose isForViewType accepts its item. ViewTypeManager
 * picks the binder from the item and later finds it again from that index. Binders must be
 * registered before any items are shown.
 */
package com.news.nexafeed.base.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * 主适配器
 *
 * 提供多类型数据的处理和管理
 *
 * ---
 *
 * The main adapter
 *
 * Provides processing and management of multiple types of data
 */
class MultiTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val viewTypeManager = ViewTypeManager()
    val items: MutableList<Any> = mutableListOf()

    fun <T : Any, VH : RecyclerView.ViewHolder> register(
        binder: ItemViewBinder<T, VH>
    ){
        viewTypeManager.register(binder)
    }

    override fun getItemViewType(position: Int): Int {
        // If no binder accepts the item, this returns -1, and the later getBinder call throws
        // IndexOutOfBoundsException.
        return viewTypeManager.getViewType(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return viewTypeManager.getBinder(viewType).onCreateViewHolder(parent)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position >= 0 && position < items.size) {
            val item = items[position]
            val viewType = getItemViewType(position)
            try {
                // The cast drops the generic types. The binder at this index is the one that
                // accepted this item.
                val binder = viewTypeManager.getBinder(viewType) as ItemViewBinder<Any, RecyclerView.ViewHolder>
                binder.onBindViewHolder(holder, position, item)
            } catch (e: ClassCastException) {
                throw RuntimeException("Binder type mismatch for viewType: $viewType", e)
            }
        }
    }

    override fun getItemCount() = items.size

    fun submitList(newItems: List<Any>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun addList(newItems: List<Any>) {
        items.addAll(newItems)
        // The range starts at the old end. For example, 10 existing items plus 3 new ones gives
        // start 10 and count 3.
        notifyItemRangeInserted(items.size - newItems.size, newItems.size)
    }

    /**
     * 清空数据
     *
     * Clear data
     */
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }
}

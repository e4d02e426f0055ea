/*
 * Keeps binders in registration order and maps each item to the index of the first binder that
 * accepts it. That index serves as the RecyclerView view type.
 */
package com.news.nexafeed.base.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * Binder 注册与管理，负责根据类型选择合适的 ItemViewBinder。
 *
 * ---
 *
 * Binder registration and management is responsible for selecting the appropriate ItemViewBinder based on type.
 */
class ViewTypeManager {
    private val binders = mutableListOf<ItemViewBinder<*, *>>()

    fun <T : Any, VH : RecyclerView.ViewHolder> register(binder: ItemViewBinder<T, VH>){
        binders.add(binder)
    }

    fun getViewType(item: Any): Int {
        // Order decides the match: when two binders accept the same item, the earlier one wins.
        // Duplicate registrations are not removed.
        for (i in binders.indices) {
            if (binders[i].isForViewType(item)) {
                return i
            }
        }
        return -1
    }

    fun getBinder(viewType: Int): ItemViewBinder<*, *>{
        if (viewType >= 0 && viewType < binders.size) {
            return binders[viewType]
        }
        throw IndexOutOfBoundsException("Invalid viewType: $viewType")
    }

    fun clear(){
        binders.clear()
    }
}

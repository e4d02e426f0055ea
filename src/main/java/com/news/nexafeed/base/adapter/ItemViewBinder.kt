package com.news.nexafeed.base.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * 通用型 item binder，负责单一类型的 ViewHolder 创建和绑定。
 *
 * ---
 *
 * A generic binder responsible for creating and binding a single type of ViewHolder.
 *
 * @param T item class
 * @param VH ViewHolder class
 */
interface ItemViewBinder<T, VH : RecyclerView.ViewHolder> {
    /**
     * Binders are matched in registration order, and the first one whose isForViewType returns
     * true handles the item.
     */
    fun onCreateViewHolder(parent: ViewGroup): VH

    fun onBindViewHolder(holder: VH, position: Int, item: T)

    fun isForViewType(item: Any): Boolean

    fun getLayoutId(): Int = -1
}

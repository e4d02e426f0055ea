/*
 * Binds a mutable list of avatar choices to a RecyclerView. Glide loads each url, and the
 * indicator shows when isSelected is true. This adapter never changes a selection itself: callers
 * get clicks through the listener and push changes back with setData or setList.
 */
package com.news.nexafeed.ui.mine.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.news.nexafeed.databinding.ItemAvatarSelectionBinding
import com.news.nexafeed.ui.mine.bean.MineAvatarBean

/**
 * Avatar choices in a grid; the selected one shows its indicator.
 */
class AvatarAdapter(val data: MutableList<MineAvatarBean>) :
    RecyclerView.Adapter<AvatarAdapter.AvatarHolder>() {

    private var onItemClickListener: ((adapter: AvatarAdapter, view: View, position: Int) -> Unit)? = null

    class AvatarHolder(val binding: ItemAvatarSelectionBinding) : RecyclerView.ViewHolder(binding.root)

    fun setOnItemClickListener(listener: (adapter: AvatarAdapter, view: View, position: Int) -> Unit) {
        onItemClickListener = listener
    }

    /**
     * Replaces one item and redraws only that row; position must be within the list.
     */
    fun setData(position: Int, item: MineAvatarBean) {
        data[position] = item
        notifyItemChanged(position)
    }

    /**
     * Clears and refills the list the adapter holds, which is the list passed to the constructor,
     * so that list changes too.
     */
    fun setList(list: List<MineAvatarBean>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarHolder {
        val holder = AvatarHolder(ItemAvatarSelectionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        holder.itemView.setOnClickListener { view ->
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onItemClickListener?.invoke(this, view, position)
        }
        return holder
    }

    override fun onBindViewHolder(holder: AvatarHolder, position: Int) {
        val item = data[position]
        Glide.with(holder.itemView.context).load(item.url).into(holder.binding.ivAvatarImage)
        holder.binding.ivSelectionIndicator.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
    }
}

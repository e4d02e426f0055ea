/*
 * Binds single-image HomeNews items into rows that show the title, the source and one thumbnail
 * loaded with Glide. A debounced click gives the optional listener the feed type first, then the
 * position, view and item, and greys the title. Each rebind restores the title color captured when
 * the holder was built.
 */
package com.news.nexafeed.ui.mine.binder

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bytedance.sdk.demo.base.utils.setOnDebouncedClickListener
import com.news.nexafeed.R
import com.news.nexafeed.base.adapter.ItemViewBinder
import com.news.nexafeed.entry.HomeNews
import com.news.nexafeed.listener.RecyclerItemClickListener

/**
 * 普通新闻收藏
 *
 */
class MineFeedItemOneBinder(
    var context: Context?,
    private val fromType: () -> String,
    private val clickListener: RecyclerItemClickListener? = null,
) : ItemViewBinder<HomeNews, MineFeedItemOneBinder.ViewHolder> {
    override fun isForViewType(item: Any): Boolean {
        // An images string with no comma splits into one element and matches. An empty string also
        // matches, since splitting it yields one empty element, while "a,b" gives two and is
        // rejected.
        return item is HomeNews && item.images.split(",").size == 1
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var tvTitle: TextView? = itemView.findViewById(R.id.tv_title)
        var ivMainImg: ImageView? = itemView.findViewById(R.id.iv_main_img)
        var tvSource: TextView? = itemView.findViewById(R.id.tv_source)
        /**
         * This is read at construction, before any click greys the title, so it keeps the layout's
         * color for binding to put back on reused holders.
         */
        val defaultTitleColors = tvTitle?.textColors
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: HomeNews) {
        holder.tvTitle?.text = item.title
        holder.defaultTitleColors?.let { holder.tvTitle?.setTextColor(it) }
        holder.tvSource?.text = item.source
        val images = item.images?.split(",")
        // Only the first comma-separated entry is loaded, and pic_def shows both while loading and
        // on failure.
        Glide.with(context).load(images?.get(0).orEmpty()).placeholder(R.mipmap.pic_def).error(R.mipmap.pic_def)
            .into(holder.ivMainImg!!)

        holder.itemView.setOnDebouncedClickListener {
            clickListener?.apply {
                // fromType is invoked at click time, so the listener gets the current type rather
                // than the one at bind time, and it is set before onItemClick is called.
                this.setClickFromType(fromType())
            }
            clickListener?.apply {
                this.onItemClick(position, holder.itemView, item)
            }
            // The title turns grey after a click; binding restores its original color.
            holder.tvTitle?.setTextColor(Color.parseColor("#666666"))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_home_pager_1
    }
}

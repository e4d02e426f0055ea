/*
 * Binds any news item whose ctype is "video" to a single-image row, whatever number of image URLs
 * it carries. The ViewHolder finds the title, source and cover views and keeps the title's
 * original colours. Each bind restores those colours, loads the first image URL as the cover and
 * sets a debounced click handler. A click forwards the current source type and then the item to
 * the listener, and turns the title grey.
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

class MineFeedItemVideoBinder (
    // 用于加载图片
    var context: Context?,
    // 获取点击时的来源类型
    private val fromType: () -> String,
    private var clickListener: RecyclerItemClickListener? = null
) : ItemViewBinder<HomeNews, MineFeedItemVideoBinder.ViewHolder> {

    /**
     * Matches on ctype alone, so the images field is not checked here.
     */
    override fun isForViewType(item: Any): Boolean = item is HomeNews && item.ctype == "video"

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: HomeNews) {
        holder.tvTitle?.text = item.title
        // Resets a grey title left by a click on the item this holder showed before.
        holder.defaultTitleColors?.let { holder.tvTitle?.setTextColor(it) }
        holder.tvSource?.text = item.source
        var picArr: Array<out String>? = null
        item.images?.let {
            picArr = it.split(",".toRegex()).toTypedArray()
        }
        // Splitting a non-null string always yields at least one entry, so index 0 exists; with
        // null images an empty string is loaded, and video_def covers both loading and failure.
        Glide.with(context).load(picArr?.get(0) ?: "")
            .placeholder(R.mipmap.video_def)
            .error(R.mipmap.video_def)
            .into(holder.ivMainImg)
        holder.itemView.setOnDebouncedClickListener {
            // fromType is evaluated on each click and set before onItemClick reports the item.
            clickListener?.setClickFromType(fromType.invoke())
            clickListener?.onItemClick(position, holder.itemView, item)
            holder.tvTitle?.setTextColor(Color.parseColor("#666666"))
        }
    }

    override fun getLayoutId() = R.layout.item_home_pager_3

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvTitle: TextView? = null
        var ivMainImg: ImageView? = null
        var tvSource: TextView? = null
        init {
            tvTitle = itemView.findViewById(R.id.tv_title)
            ivMainImg = itemView.findViewById(R.id.iv_main_img)
            tvSource = itemView.findViewById(R.id.tv_source)
        }
        /**
         * Has to follow the init block, which assigns tvTitle first; placed above it, this would
         * read null.
         */
        val defaultTitleColors = tvTitle?.textColors
    }
}

/*
 * Binds a news item whose images field splits into exactly two comma-separated URLs, reusing the
 * three-image row layout with its third slot hidden. The ViewHolder finds the views and saves the
 * title's original colours once. onBindViewHolder resets those colours, fills the title, the
 * source and two Glide images, and sets a debounced click handler. On click, the current source
 * type is sent to the listener before the item click, and the title turns grey until the next
 * bind.
 */
package com.news.nexafeed.ui.mine.binder

import android.content.Context
import android.content.res.ColorStateList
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

class MineFeedItemTwoBinder (
    var context: Context?,
    private val fromType: () -> String,
    private var clickListener: RecyclerItemClickListener? = null
) : ItemViewBinder<HomeNews, MineFeedItemTwoBinder.ViewHolder> {

    /**
     * Selects items whose images split into two parts, e.g. "a.jpg,b.jpg"; a single URL gives one
     * part and is not matched.
     */
    override fun isForViewType(item: Any): Boolean = item is HomeNews && item.images.split(",".toRegex()).toTypedArray().size == 2

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: HomeNews) {
        holder.tvTitle?.text = item.title
        // Undoes the grey left by an earlier click before this holder shows a different item.
        holder.defaultTitleColors?.let { holder.tvTitle?.setTextColor(it) }
        holder.tvSource?.text = item.source
        var picArr: Array<out String>? = null
        // With null images, picArr stays null and both slots get an empty string; otherwise the
        // two-part split matched in isForViewType guarantees indexes 0 and 1.
        item.images?.let {
            picArr = it.split(",".toRegex()).toTypedArray()
        }
        Glide.with(context).load(picArr?.get(0) ?: "")
            .placeholder(R.mipmap.pic_def).error(
            R.mipmap.pic_def).into(holder.ivMainImg1)
        Glide.with(context).load(picArr?.get(1) ?: "")
            .placeholder(R.mipmap.pic_def).error(
            R.mipmap.pic_def).into(holder.ivMainImg2)
        // INVISIBLE, unlike the GONE set in the holder's init, keeps the empty slot's space in the
        // row, so after the first bind the two images are laid out as if a third were there.
        holder.ivMainImg3?.visibility = View.INVISIBLE
        // 点击事件
        holder.itemView.setOnDebouncedClickListener {
            // The source type is fetched at click time and passed before onItemClick, so the
            // listener handles the click with it.
            clickListener?.setClickFromType(fromType.invoke())
            clickListener?.onItemClick(position, holder.itemView, item)
            holder.tvTitle?.setTextColor(Color.parseColor("#666666"))
        }
    }

    override fun getLayoutId() = R.layout.item_home_pager_2

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvTitle: TextView? = null
        var defaultTitleColors: ColorStateList? = null
        var tvSource: TextView? = null
        var ivMainImg1: ImageView? = null
        var ivMainImg2: ImageView? = null
        var ivMainImg3: ImageView? = null
        init {
            tvTitle = itemView.findViewById(R.id.tv_title)
            // Captured right after tvTitle is found and before any click can grey it, so it holds
            // the layout's own colours.
            defaultTitleColors = tvTitle?.textColors
            tvSource = itemView.findViewById(R.id.tv_source)
            ivMainImg1 = itemView.findViewById(R.id.iv_main_img1)
            ivMainImg2 = itemView.findViewById(R.id.iv_main_img2)
            ivMainImg3 = itemView.findViewById(R.id.iv_main_img3)
            // Hidden from creation; each bind then switches it to INVISIBLE.
            ivMainImg3?.visibility = View.GONE
        }
    }
}

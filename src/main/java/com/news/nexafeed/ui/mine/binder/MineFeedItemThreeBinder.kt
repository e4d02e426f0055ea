/*
 * Binds a news item whose images field splits into exactly three comma-separated URLs to a row
 * with a title, a source and three Glide-loaded images. onCreateViewHolder inflates the row, and
 * the ViewHolder looks up its views once. onBindViewHolder fills those views for each item and
 * installs a debounced click handler. A click first passes the current source type to the
 * listener, then reports the item, then turns the title grey; the next bind restores the holder's
 * saved colours.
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

class MineFeedItemThreeBinder (
    // 用于加载图片
    var context: Context?,
    // 获取点击时的来源类型
    private val fromType: () -> String,
    private var clickListener: RecyclerItemClickListener? = null
) : ItemViewBinder<HomeNews, MineFeedItemThreeBinder.ViewHolder> {

    /**
     * 判断给定的对象（item）是否为 HomeNews 类型，并且其图片字符串能分割为 3 个部分
     */
    override fun isForViewType(item: Any): Boolean = item is HomeNews && item.images.split(",".toRegex()).toTypedArray().size == 3

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: HomeNews) {
        holder.tvTitle?.text = item.title
        // Restores the layout's original title colours, because a click turns the title grey and a
        // recycled holder would otherwise keep that grey for an unrelated item.
        holder.defaultTitleColors?.let { holder.tvTitle?.setTextColor(it) }
        holder.tvSource?.text = item.source
        // Stays null when images is null, and in that case each image slot is given an empty
        // string to load.
        var picArr: Array<out String>? = null
        item.images?.let {
            picArr = it.split(",".toRegex()).toTypedArray()
        }
        // Indexes 0 to 2 exist whenever isForViewType picked this binder, e.g. "a.jpg,b.jpg,c.jpg"
        // splits into three entries; pic_def shows while loading and if the load fails.
        Glide.with(context).load(picArr?.get(0) ?: "").placeholder(R.mipmap.pic_def).error(
            R.mipmap.pic_def).into(holder.ivMainImg1)
        Glide.with(context).load(picArr?.get(1) ?: "").placeholder(R.mipmap.pic_def).error(
            R.mipmap.pic_def).into(holder.ivMainImg2)
        Glide.with(context).load(picArr?.get(2) ?: "").placeholder(R.mipmap.pic_def).error(
            R.mipmap.pic_def).into(holder.ivMainImg3)
        // The two-image binder uses the same item_home_pager_2 layout and hides this slot, so it
        // is made visible in case the view was left hidden.
        holder.ivMainImg3?.visibility = View.VISIBLE
        // 点击事件
        holder.itemView.setOnDebouncedClickListener {
            // fromType is read when the click happens, not at bind time, and is set before
            // onItemClick so the listener already has the source when it handles the click.
            clickListener?.setClickFromType(fromType.invoke())
            clickListener?.onItemClick(position, holder.itemView, item)
            holder.tvTitle?.setTextColor(Color.parseColor("#666666"))
        }
    }

    override fun getLayoutId() = R.layout.item_home_pager_2

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvTitle: TextView? = null
        var tvSource: TextView? = null
        var ivMainImg1: ImageView? = null
        var ivMainImg2: ImageView? = null
        var ivMainImg3: ImageView? = null
        init {
            tvTitle = itemView.findViewById(R.id.tv_title)
            tvSource = itemView.findViewById(R.id.tv_source)
            ivMainImg1 = itemView.findViewById(R.id.iv_main_img1)
            ivMainImg2 = itemView.findViewById(R.id.iv_main_img2)
            ivMainImg3 = itemView.findViewById(R.id.iv_main_img3)
        }
        /**
         * Must stay after the init block: Kotlin runs initializers in order, so tvTitle is already
         * found here, but above init this would read null.
         */
        val defaultTitleColors = tvTitle?.textColors
    }
}

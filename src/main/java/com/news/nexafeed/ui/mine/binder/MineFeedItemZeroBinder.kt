/*
 * Binds a HomeNews item that has no images into a list row that shows its title and source. The
 * adapter asks isForViewType whether to use this binder. onCreateViewHolder then inflates the row,
 * and onBindViewHolder fills it and sets a debounced click handler. The holder keeps the title's
 * layout colors so that each bind can undo the grey that a click applies.
 */
package com.news.nexafeed.ui.mine.binder

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.sdk.demo.base.utils.setOnDebouncedClickListener
import com.news.nexafeed.R
import com.news.nexafeed.base.adapter.ItemViewBinder
import com.news.nexafeed.entry.HomeNews
import com.news.nexafeed.listener.RecyclerItemClickListener

class MineFeedItemZeroBinder (
    var context: Context?,
    private val fromType: () -> String,
    private val clickListener: RecyclerItemClickListener? = null
) : ItemViewBinder<HomeNews, MineFeedItemZeroBinder.ViewHolder> {

    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var tvTitle: TextView? = null
        var tvSource: TextView? = null
        /**
         * Read once from the freshly inflated layout, before any grey is applied, so every bind
         * restores this color.
         */
        var defaultTitleColors: ColorStateList? = null
        init {
            tvTitle = itemView.findViewById(R.id.tv_title)
            tvSource = itemView.findViewById(R.id.tv_source)
            defaultTitleColors = tvTitle?.textColors
        }
    }

    //是否使用当前绑定器绑定holder
    override fun isForViewType(item: Any): Boolean {
        // Only a null images field matches; an empty but non-null image list is not taken by this
        // binder.
        return item is HomeNews && item.images == null
    }

    override fun onCreateViewHolder( parent: ViewGroup): ViewHolder {
        //通过LayoutInflater来引入布局
        val view = LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)
        //生成持有Item布局View的ViewHolder
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: HomeNews) {
        holder.tvTitle?.text = item.title
        holder.tvSource?.text = item.source
        holder.defaultTitleColors?.let { holder.tvTitle?.setTextColor(it) }

        holder.itemView.setOnDebouncedClickListener {

            // fromType is evaluated when the click happens, and it is set before onItemClick so
            // the listener sees the source of this click.
            clickListener?.setClickFromType(fromType())
            // position is the value passed at bind time and held by the lambda.
            clickListener?.onItemClick(position, holder.itemView, item)

            // After a click, the title is greyed. The color is set back when the holder is bound again.
            holder.tvTitle?.setTextColor(Color.parseColor("#666666"))
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.item_home_pager_0
    }
}

/*
 * Binds short-drama rows: title, last-seen episode, a follow line that depends on status, and a
 * cover loaded with Glide. The ViewHolder fixes the card width and the cover height once, from
 * itemWidth, when it is created. As a result, every row made by one binder has the same size. A
 * click opens DramaDetailActivity at the drama's stored episode index and then calls the optional
 * callback with the drama and its position.
 */
package com.news.nexafeed.ui.mine.binder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bytedance.sdk.demo.base.utils.setOnDebouncedClickListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.news.nexafeed.R
import com.news.nexafeed.base.adapter.ItemViewBinder
import com.news.nexafeed.ui.activity.DramaDetailActivity

class MineFeedItemMediaBinder(
    var context: Context?,
    var type: String?,
    private var itemWidth: Int,
    private var clickListener: ((DJXDrama,Int) -> Unit)?
) : ItemViewBinder<DJXDrama, MineFeedItemMediaBinder.ViewHolder> {

    override fun isForViewType(item: Any): Boolean {
        // Every DJXDrama is claimed, whatever its fields hold.
        return item is DJXDrama
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            getLayoutId(),
            parent, false
        )
        return ViewHolder(view,itemWidth)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: DJXDrama) {
        holder.tvTitle?.text = item.title// 短剧名称
        // item.index is both the episode shown here and the episode the detail screen opens at on
        // click.
        holder.tvSource?.text = context?.getString(R.string.drama_last_seen_episode,item.index)
        if (item.status == 1 ){ // 连载中
            holder.tvFollowers?.text = context?.getString(R.string.drama_updated_to_episode,item.total)
        }else{//已完结
            holder.tvFollowers?.text = context?.getString(R.string.drama_completed)
        }
        Glide.with(context)
            .load(item.coverImage) // 短剧封面图
            .error(R.mipmap.pic_vertical_def)
            .into(holder.ivMainImg)

        holder.itemView.setOnDebouncedClickListener {
            // The detail screen is opened before the callback runs; the callback receives the
            // adapter position captured at bind time.
            DramaDetailActivity.openDramaDetailActivity(context,item.id,item.index)
            clickListener?.invoke(item,position)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_mine_pager_media
    }

    class ViewHolder(itemView: View,itemWidth: Int) : RecyclerView.ViewHolder(itemView) {
        var viewContainer:ConstraintLayout? = itemView.findViewById(R.id.viewContainer)
        var tvTitle: TextView? = itemView.findViewById(R.id.tv_media_name)
        var ivMainImg: ImageView? = itemView.findViewById(R.id.iv_media) // 短剧封面图
        var tvSource: TextView? = itemView.findViewById(R.id.tv_media_desc)
        var tvFollowers: TextView? = itemView.findViewById(R.id.tv_media_followers)
        init {
            // The cover is sized to a 5:7 width-to-height ratio. Integer division runs first:
            // itemWidth 300 gives 300/5=60, times 7 = 420. 302 also gives 420, because the
            // remainder is dropped before scaling.
            val realImgHeight:Int = itemWidth / 5 * 7
            ivMainImg?.layoutParams?.height = realImgHeight
            // Height wraps content so the text below the cover decides the card height, while the
            // width is pinned to itemWidth.
            viewContainer?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            viewContainer?.layoutParams?.width = itemWidth // 设置item的宽度
        }
    }

}

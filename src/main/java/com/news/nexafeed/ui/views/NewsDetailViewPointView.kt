/*
 * Renders a white vertical panel whose header, added once in init as child 0, holds the detailVpLi
 * container. setViewPoints fills that container with one inflated entry per AgentViewPointData,
 * showing its avatar, content and time. Each call replaces the whole list and hides the panel when
 * the list is null or empty.
 */
package com.news.nexafeed.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.news.nexafeed.R
import com.news.nexafeed.databinding.ItemNewsViewPointEntryBinding
import com.news.nexafeed.databinding.NewsDetailViewPointHeaderBinding
import com.news.nexafeed.entry.AgentViewPointData

/**
 * 新闻详情页观点列表视图（含外层样式）
 */
class NewsDetailViewPointView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The header binding is kept as a field so that setViewPoints can clear and refill its
     * container on every call.
     */
    private val bindingHeader: NewsDetailViewPointHeaderBinding

    init {
        orientation = VERTICAL
        setBackgroundResource(android.R.color.white)
        bindingHeader = NewsDetailViewPointHeaderBinding.inflate(LayoutInflater.from(context), this, false)
        addView(bindingHeader.root)

        bindingHeader.tvHeaderTitle.setText(context.getString(R.string.news_detail_viewpoint_header_title))
        bindingHeader.tvAiGeneratedTag.text = context.getString(R.string.news_detail_viewpoint_ai_generated_tag)
    }

    fun setViewPoints(viewPointList: List<AgentViewPointData>?) {
        // 移除头部之外的子视图
        if (childCount > 1) {
            // This keeps index 0, the header, and drops any other direct children. The entries
            // themselves live inside the header's container, so the next line is what removes the
            // old entries.
            removeViews(1, childCount - 1)
        }
        bindingHeader.detailVpLi.removeAllViews()
        viewPointList?.let {
            for (data in it) {
                // The entry is inflated with a null parent, so the root's XML layout_ attributes
                // are not applied, and addView gives it the container's default layout params.
                val binding = ItemNewsViewPointEntryBinding.inflate(LayoutInflater.from(context), null, false)
                // The same default agent icon is used while the avatar loads and when the load
                // fails.
                Glide.with(context).load(data.avatar).placeholder(R.mipmap.agent_default_icon).error(R.mipmap.agent_default_icon).into(binding.ivAvatar)
                binding.tvContent.text = data.content
                binding.tvTime.text = data.createTime
                bindingHeader.detailVpLi.addView(binding.root)
            }
        }
        // 无数据时隐藏
        visibility = if (viewPointList.isNullOrEmpty()) GONE else VISIBLE
    }
}

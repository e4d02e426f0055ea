/*
 * Feeds a RecyclerView with a mixed list of HomeNews rows: rows whose id is -1 become native
 * express ad slots, and all other rows become viewpoint cards with a title, an author line, up to
 * three stacked avatars and the first viewpoint's text. The adapter owns the items list: setData
 * replaces it, addData appends to it, and both redraw the whole list. An ad row keeps its
 * TTNativeExpressAd on the HomeNews itself, so when the row is bound again it reuses that ad and
 * does not take another one from TTAdFeedUtils. Ad show, click and render callbacks send
 * attribution log events. Row indices that become visible are cached in indexMap together with
 * pushTime.
 */
package com.news.nexafeed.adapter

import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bytedance.sdk.demo.base.utils.dp2px
import com.bytedance.sdk.demo.base.utils.setOnDebouncedClickListener
import com.bytedance.sdk.demo.base.views.RoundImageView
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.news.nexafeed.R
import com.news.nexafeed.adtracking.AttributionEventUtils
import com.news.nexafeed.adtracking.AttributionManager
import com.news.nexafeed.adtracking.AttributionType
import com.news.nexafeed.adtracking.pushTime
import com.news.nexafeed.entry.AgentViewPointData
import com.news.nexafeed.entry.HomeNews
import com.news.nexafeed.utils.CsjAdHolder
import com.news.nexafeed.utils.LogUtil
import com.news.nexafeed.utils.TTAdFeedUtils

/**
 * 首页观点列表Adapter（含广告Item）
 */
class ViewPointAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every ViewPointHolder gets this list by reference, so a click looks up the current contents
     * at click time, not a copy taken when the holder was made.
     */
    val items: MutableList<HomeNews> = ArrayList()
    /**
     * The callback receives an index, the item (null for ad rows) and a kind flag: 1 for viewpoint
     * cards, 0 for ad slots. Each holder captures it when it is created, so it must be set before
     * the first holders are inflated.
     */
    var onItemClickListener: ((Int, HomeNews?, Int) -> Unit)? = null



    init {
        // Stable ids let RecyclerView match holders to rows across notifyDataSetChanged. The ids
        // come from getItemId below.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        // 返回一个唯一的ID，可以使用对象的哈希码或其他唯一标识符
        return items[position].hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // An id of -1 marks an ad placeholder (type 0), and any other id is a viewpoint card (type
        // 1). For example, id 42 gives 1 and id -1 gives 0.
        return if (items[position].id != -1L) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 gets the ad layout. Its holder keeps the parent's context, which bindDislike
        // later casts to Activity.
        if (viewType == 0) {
            val layoutId = R.layout.item_home_pager_ad
            val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            return ViewHolderAd(view, parent.context, onItemClickListener)
        }
        val layoutId = R.layout.item_home_view_point
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return ViewPointHolder(view, items, onItemClickListener)
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val news = items[position]
        // The view type is worked out again from the same item, so each cast matches the holder
        // that onCreateViewHolder built for that type.
        when (getItemViewType(position)) {
            0 -> bindAdVh(holder as ViewHolderAd, news)
            1 -> bindVpVh(holder as ViewPointHolder, news)
        }
    }

    /**
     * Handles three cases. Either the row already carries an ad, or TTAdFeedUtils supplies a fresh
     * one, or neither, and then the ad container is hidden and the empty container is shown.
     */
    private fun bindAdVh(viewHolderAd: ViewHolderAd, item: HomeNews) {
        if (item.adView != null) {
            LogUtil.e(TAG, "广告viewHolder 加载广告")
            viewHolderAd.ihpad.visibility = View.VISIBLE
            viewHolderAd.emptyContainer.visibility = View.GONE
            // The listener is attached before render(), so the render-success handler that moves
            // the ad view into the container is already in place when rendering finishes.
            viewHolderAd.bindAdListener(item.adView)
            item.adView.render()
        } else {
            val ad = TTAdFeedUtils.getInstance(viewHolderAd.context).ad
            if (ad != null) {
                LogUtil.e(TAG, "广告viewHolder 获取ad不为空，直接展示")
                viewHolderAd.ihpad.visibility = View.VISIBLE
                viewHolderAd.emptyContainer.visibility = View.GONE
                // Storing the ad on the item ties it to this row. Later binds of the same row take
                // the first branch and do not fetch another ad.
                item.adView = ad
                viewHolderAd.bindAdListener(item.adView)
                item.adView.render()
            } else {
                LogUtil.e(TAG, "广告viewHolder 获取ad为空，当前viewHolder不展示")
                viewHolderAd.ihpad.visibility = View.GONE
                viewHolderAd.emptyContainer.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Holds the views of one viewpoint card. Its click handler reads the shared list when the
     * click happens.
     */
    private class ViewPointHolder(itemView: View,
                                  items: MutableList<HomeNews>? = null,
                                  onItemClickListener: ((Int, HomeNews?, Int) -> Unit)? = null) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnDebouncedClickListener {
                // The index passed is layoutPosition - 1, and the same shifted index is used for
                // the lookup. A holder at layout position 3 sends index 2, items[2] and kind 1.
                onItemClickListener?.invoke(layoutPosition - 1, items?.get(layoutPosition - 1),1)
            }
        }

        val tv_title: TextView = itemView.findViewById(R.id.tv_title)
        val tv_authors: TextView = itemView.findViewById(R.id.tv_authors)
        val characterFrameLayout: FrameLayout = itemView.findViewById(R.id.iv_avatar_fr)
        val tv_viewpoint_text: TextView = itemView.findViewById(R.id.tv_viewpoint_text)
        val cl_viewpoint_content: ConstraintLayout = itemView.findViewById(R.id.cl_viewpoint_content)

        /**
         * Glide shows the default agent icon while the image loads and again if the load fails.
         */
        fun bindImageView(imageView: ImageView, url: String?) {
            Glide.with(itemView.context)
                .load(url).placeholder(R.mipmap.agent_default_icon)
                .error(R.mipmap.agent_default_icon).into(imageView)
        }

        /**
         * Builds "nickname: content" with the name part in one color and the content in another.
         * For nickname Ann and content Hi, "Ann:" gets the span 0..4, the space sits at index 4,
         * and "Hi" gets the span 5..7.
         */
        fun getSpannableStringBuilder(firstViewPoint: AgentViewPointData): SpannableStringBuilder {
            val role = firstViewPoint.nickname + ":"
            val content = firstViewPoint.content ?: ""
            var colorSpan: ForegroundColorSpan
            val spannableStringBuilder = SpannableStringBuilder()
            // 设置第一个文本的颜色
            var startIndex = spannableStringBuilder.length
            spannableStringBuilder.append(role)
            var endIndex: Int = spannableStringBuilder.length
            colorSpan = ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.c_757889))
            spannableStringBuilder.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // 追加空格和第二个文本
            if(role.isNotEmpty()) {
                // role always ends with ':', so it is never empty and the space is always added.
                spannableStringBuilder.append(" ")
            }
            startIndex = spannableStringBuilder.length
            spannableStringBuilder.append(content)
            endIndex = spannableStringBuilder.length
            colorSpan = ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.c_454860))
            spannableStringBuilder.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            return spannableStringBuilder
        }
    }

    /**
     * Fills one card. Holders are recycled, so the author text and the avatar container are
     * cleared before they are filled again.
     */
    private fun bindVpVh(holder: ViewPointHolder, item: HomeNews) {
        val data = item.viewpoint
        var ctx = holder.itemView.context
        holder.tv_title.text = item.title
        // 设置作者名称:0,1,2
        holder.tv_authors.text = ""
        /// 动态设置拟人头像
        holder.characterFrameLayout.removeAllViews() // 清空之前的拟人
        // Names at indices 0 to 2 are joined with '、', a fourth entry adds '...', and entries
        // after that add nothing. Four viewpoints A, B, C, D give "A、B、C..." and two give "A、B". A
        // null nickname is skipped together with its separator.
        data!!.forEachIndexed {
            i, aircraft ->
            if(i<3) {
                aircraft.nickname?.let {
                    holder.tv_authors.append(it)
                    if (i < 2) {
                        if (i < data.size - 1) {
                            holder.tv_authors.append("、")
                        }
                    }
                }
            } else if (i == 3) {
                holder.tv_authors.append("...")
            }

        }

        // 取前3个观点，倒序添加头像，使靠前的头像叠在上层
        val temp: List<AgentViewPointData> = if(data.size > 3) data.take(3) else data
        // 创建并添加头像 RoundImageView
        temp.reversed().forEachIndexed { index, data ->
            val imageView = RoundImageView(ctx)
            val widthDp = 16.0f // 统一设置一次宽度
            val heightDp = 16.0f // 统一设置一次高度
            // Every avatar is the same 16 dp square, converted to pixels with dp2px.
            val widthPx = dp2px(widthDp, ctx)
            val heightPx = dp2px(heightDp, ctx)
            val layoutParams = FrameLayout.LayoutParams(
                widthPx,
                heightPx
            )
            // 每个头像依次偏移10dp
            val marginStartDp = (temp.size - 1 - index) * 10.0f
            // After the reversal the last avatar is added first and gets the largest margin. With
            // three avatars the margins are 20, 10 and 0 dp, so the first viewpoint's avatar sits
            // at the left. Because it is added last, FrameLayout draws it on top.
            layoutParams.marginStart = dp2px(marginStartDp, ctx)

            imageView.layoutParams = layoutParams
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.id = View.generateViewId() // 动态生成唯一ID
            holder.bindImageView(imageView, data.avatar)

            holder.characterFrameLayout!!.addView(imageView)
        }

        // 设置观点内容、评论ui
        if(data.isNotEmpty()) {
            holder.cl_viewpoint_content.visibility = View.VISIBLE
            // Only the first viewpoint's text is shown, even when there are several.
            val firstViewPoint = data[0]
            val spannableStringBuilder: SpannableStringBuilder = holder.getSpannableStringBuilder(firstViewPoint)
            holder.tv_viewpoint_text.text = spannableStringBuilder
        } else {
            // 没有观点，不展示评论位置
            holder.tv_viewpoint_text.text = ""
            // The text is cleared as well as hidden, so a recycled holder shows none of its old
            // content.
            holder.cl_viewpoint_content.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }


    /**
     * Replaces every row. notifyDataSetChanged then rebinds all visible holders.
     */
    fun setData(data: List<HomeNews>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Holds one ad slot. ihpad receives the rendered ad view, and emptyContainer is shown when no
     * ad is available. A click on ihpad reports kind 0 with a null item.
     */
    class ViewHolderAd(view: View, var context: Context,
                       ad: ((Int, HomeNews?, Int) -> Unit)? = null): RecyclerView.ViewHolder(view) {
        var ihpad: FrameLayout = view.findViewById(R.id.ad_container)
        var emptyContainer: FrameLayout = view.findViewById(R.id.empty_container)

        init {
            ihpad.setOnDebouncedClickListener {
                ad?.invoke(layoutPosition - 1, null, 0)
            }
        }

        fun bindAdListener(ad: TTNativeExpressAd) {
            // The show, click and render-success callbacks send the same fields and differ only in
            // the event name.
            ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                override fun onAdClicked(view: View, type: Int) {
                    val event = AttributionEventUtils.log("AdClick")
                    event.put("sdk_type", "csj")
                    event.put("ad_code", CsjAdHolder.FEED_AD_ID)
                    event.put("gromore_type", CsjAdHolder.adRitType(ad.mediationManager))
                    event.put("extra_params[ad_type]", "BotPartyNative")
                    AttributionManager.trackEvent(AttributionType.LOG, event)
                }

                override fun onAdShow(view: View, type: Int) {
                    val event = AttributionEventUtils.log("AdShow")
                    event.put("sdk_type", "csj")
                    event.put("ad_code", CsjAdHolder.FEED_AD_ID)
                    event.put("gromore_type", CsjAdHolder.adRitType(ad.mediationManager))
                    event.put("extra_params[ad_type]", "BotPartyNative")
                    AttributionManager.trackEvent(AttributionType.LOG, event)
                }
                override fun onRenderFail(view: View, msg: String, code: Int) {
                    LogUtil.e(TAG, "setExpressInteractionListener  onRenderFail ")
                }
                override fun onRenderSuccess(view: View, width: Float, height: Float) {
                    val event = AttributionEventUtils.log("AdPreload")
                    event.put("sdk_type", "csj")
                    event.put("ad_code", CsjAdHolder.FEED_AD_ID)
                    event.put("gromore_type", CsjAdHolder.adRitType(ad.mediationManager))
                    event.put("extra_params[ad_type]", "BotPartyNative")
                    AttributionManager.trackEvent(AttributionType.LOG, event)
                    // After recycling, the ad view may still sit in another holder's container. It
                    // is detached from its old parent before it is added here, because addView
                    // throws for a child that already has a parent.
                    ihpad.removeAllViews()
                    (ad.expressAdView.parent as? ViewGroup)?.removeView(ad.expressAdView)
                    ihpad.addView(ad.expressAdView)
                    LogUtil.e(TAG, "setExpressInteractionListener  onRenderSuccess ")
                }
            })
            //dislike设置
            bindDislike(context, ad, false)
            // 仅下载类广告(交互类型4)需要下载监听
            if (ad.interactionType != 4) {
                return
            }
            ad.setDownloadListener(object : TTAppDownloadListener {
                override fun onIdle() {
                }

                override  fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                    // The flag is only ever set to true and never reset, so it stays true for
                    // later ads bound to this holder.
                    if (!mHasShowDownloadActive) {
                        mHasShowDownloadActive = true
                    }
                }

                override  fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {

                }

                override  fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {

                }
                override  fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {

                }
                override  fun onInstalled(fileName: String, appName: String) {

                }
            })
        }
        /**
         * Belongs to each holder, not to each ad.
         */
        private var mHasShowDownloadActive = false
        /**
         * 设置广告的不喜欢
         * @param customStyle 是否自定义样式
         * 设置dislike弹窗
         */
        private fun bindDislike(
            context: Context,
            ad: TTNativeExpressAd,
            customStyle: Boolean
        ) {
            // bindAdListener passes false, so from there the built-in dislike callback is always
            // registered.
            if (customStyle) {
                // 自定义样式不在此处理
                return
            }
            // This cast needs the holder's context, taken from the RecyclerView parent, to be an
            // Activity.
            ad.setDislikeCallback(context as Activity, object : TTAdDislike.DislikeInteractionCallback {
                override fun onShow() {}

                override fun onSelected(position: Int, value: String, enforce: Boolean) {

                }

                override fun onCancel() {}
            })
        }


    }



    /**
     * Calls postHotItemV only when at least one index is cached.
     */
    fun trackEventHotItemV() {
        if(indexMap.size() != 0) {
            postHotItemV()
        }
    }

    private fun postHotItemV() {
    }

    /**
     * Maps a row index to the pushTime value recorded when that row became visible. Putting an
     * index that is already present overwrites its earlier entry.
     */
    val indexMap: SparseArray<String> by lazy {
        SparseArray()
    }

    /**
     * Hide events are ignored. index must be valid in items, because the log line reads that
     * item's title. When ten entries are already cached, the next visible call runs postHotItemV
     * before it stores its own index.
     */
    fun trackEventHotItemV(visible: Boolean, index: Int) {
        if (!visible) return

        LogUtil.e("Visibility", "Item #$index (${items[index].title}) IS NOW VISIBLE.")

        // 缓存逻辑：
        // 每次cache进来需判断大小，若过大则立即遍历上报
        if(indexMap.size() > 9) {
            postHotItemV()
        }
       indexMap.put(index, pushTime)
    }

    /**
     * Appends rows, but still redraws the whole list.
     */
    fun addData(data: List<HomeNews>) {
        items.addAll(data)
        notifyDataSetChanged()
    }

    companion object {
        private const val TAG = "TTAdFeedUtils"
    }

}

/*
 * Binds ad rows in a RecyclerView list: a HomeNews with id -1 is shown as a TTNativeExpressAd. The
 * ad is either already stored on the item, or taken from TTAdFeedUtils and then stored on the
 * item. Binding registers the ViewHolder's listeners before calling render. When rendering
 * succeeds, the ad's express view is moved into the holder's ad container and attribution events
 * are logged. If no ad is available, the ad container is hidden and an empty placeholder is shown.
 * Row clicks go to the optional RecyclerItemClickListener, tagged with the source type read at
 * click time.
 */
package com.news.nexafeed.ui.mine.binder

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.demo.base.utils.dp2px
import com.bytedance.sdk.demo.base.utils.setOnDebouncedClickListener
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager
import com.news.nexafeed.R
import com.news.nexafeed.adtracking.AttributionEventUtils
import com.news.nexafeed.adtracking.AttributionManager
import com.news.nexafeed.adtracking.AttributionType
import com.news.nexafeed.base.adapter.ItemViewBinder
import com.news.nexafeed.entry.HomeNews
import com.news.nexafeed.listener.RecyclerItemClickListener
import com.news.nexafeed.utils.CsjAdHolder
import com.news.nexafeed.utils.LogUtil
import com.news.nexafeed.utils.TTAdFeedUtils

class MineFeedItemAdBinder(
    var context: Context?,
    val adType: String,
    var isResetMargin: Boolean = false,
    private var fromType: () -> String,
    private var clickListener: RecyclerItemClickListener? = null
) : ItemViewBinder<HomeNews, MineFeedItemAdBinder.ViewHolder> {

    override fun isForViewType(item: Any): Boolean {
        // This binder claims a HomeNews only when its id is -1; any other id or item type is not
        // handled here.
        return item is HomeNews && item.id == -1L
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            getLayoutId(),
            parent, false
        )
        // adType is passed to the holder so every attribution event it logs carries it as
        // extra_params[ad_type].
        return ViewHolder(view, adType)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: HomeNews) {
        // An ad already stored on the item is reused, so scrolling back to this row renders the
        // same ad again instead of taking another one.
        if (item.adView != null) {
            LogUtil.e( "TTAdFeedUtils","广告viewHolder 加载广告")
            holder.adView?.visibility = View.VISIBLE
            holder.emptyContainer?.visibility = View.GONE
            // The listener must be set before render(), because the express view is only added to
            // the container inside onRenderSuccess.
            holder.bindAdListener(context, item.adView!!)
            item.adView!!.render()
        } else {
            TTAdFeedUtils.getInstance(context).ad?.let {
                LogUtil.e( "TTAdFeedUtils","广告viewHolder 获取ad不为空，直接展示")
                holder.adView?.visibility = View.VISIBLE
                holder.emptyContainer?.visibility = View.GONE
                // Storing the ad on the item means any later bind of this item takes the first
                // branch and keeps the same ad.
                item.adView = it
                holder.bindAdListener(context, item.adView!!)
                item.adView!!.render()
            }?: run {
                LogUtil.e( "TTAdFeedUtils","广告viewHolder 获取ad为空，当前viewHolder不展示")
                // With no ad available the row stays in the list but shows only the empty
                // container.
                holder.adView?.visibility = View.GONE
                holder.emptyContainer?.visibility = View.VISIBLE
            }

        }

        // Margins are rewritten only when isResetMargin is set and the params are RecyclerView's.
        // The negative values widen the row past its parent's padding: -16dp at the start and -6dp
        // at the end.
        if (context!=null&&holder.itemView.layoutParams is RecyclerView.LayoutParams && isResetMargin) {
            val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
            params.marginStart = dp2px(-16f, context!!)
            params.marginEnd = dp2px(-6f, context!!)
        }

        holder.itemView.setOnDebouncedClickListener {
            // fromType is a function evaluated on each click, so the reported source reflects the
            // state at click time rather than at bind time.
            clickListener?.setClickFromType(fromType())
            clickListener?.onItemClick(
                position,
                holder.itemView,
                item
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_home_pager_ad
    }

    class ViewHolder(itemView: View, val adType:String) : RecyclerView.ViewHolder(itemView) {
        var adView:FrameLayout? = itemView.findViewById(R.id.ad_container)
        var emptyContainer:FrameLayout? = itemView.findViewById(R.id.empty_container)

        /**
         * Registers the express interaction listener and the default dislike dialog. For
         * interaction type 4 it also registers a download listener.
         */
        fun bindAdListener(context: Context?,ad: TTNativeExpressAd) {
            ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                override fun onAdClicked(view: View?, type: Int) {
                    // Click, show and render-success each log an event with the same four fields
                    // and differ only in event name. gromore_type is derived from the ad's
                    // mediation manager.
                    AttributionEventUtils.log("AdClick").apply {
                        put("sdk_type", "csj")
                        put("ad_code", CsjAdHolder.FEED_AD_ID)
                        put(
                            "gromore_type",
                            CsjAdHolder.adRitType(ad.mediationManager as MediationBaseManager?)
                        )
                        put("extra_params[ad_type]", adType)
                    }.also { AttributionManager.trackEvent(AttributionType.LOG, it) }
                }

                override fun onAdShow(view: View?, type: Int) {
                    AttributionEventUtils.log("AdShow").apply {
                        put("sdk_type", "csj")
                        put("ad_code", CsjAdHolder.FEED_AD_ID)
                        put(
                            "gromore_type",
                            CsjAdHolder.adRitType(ad.mediationManager as MediationBaseManager?)
                        )
                        put("extra_params[ad_type]", adType)
                    }.also { AttributionManager.trackEvent(AttributionType.LOG, it) }
                }

                override fun onRenderFail(view: View?, msg: String, code: Int) {
                    LogUtil.e( "TTAdFeedUtils","setExpressInteractionListener  onRenderFail ")
                }

                override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                    AttributionEventUtils.log("AdPreload").apply {
                        put("sdk_type", "csj")
                        put("ad_code", CsjAdHolder.FEED_AD_ID)
                        put("gromore_type", CsjAdHolder.adRitType(ad.mediationManager as MediationBaseManager?))
                        put("extra_params[ad_type]", adType)
                    }.also { AttributionManager.trackEvent(AttributionType.LOG, it) }
                    // Old children are cleared first so a recycled holder never shows an earlier
                    // ad next to this one.
                    adView!!.removeAllViews()
                    (ad.expressAdView?.parent as? ViewGroup)?.removeView(ad.expressAdView)
                    adView!!.addView(ad.expressAdView)
                    LogUtil.e( "TTAdFeedUtils","setExpressInteractionListener  onRenderSuccess ")
                }
            })
            bindDislike(context, ad, false)
            // 4: download-type interaction
            if (ad.interactionType != 4) {
                return
            }
            // Every download callback is empty, so download progress and results are not handled
            // here.
            ad.setDownloadListener(object : TTAppDownloadListener {
                override fun onIdle() {}

                override fun onDownloadActive(
                    totalBytes: Long,
                    currBytes: Long,
                    fileName: String,
                    appName: String
                ) {
                }

                override fun onDownloadPaused(
                    totalBytes: Long,
                    currBytes: Long,
                    fileName: String,
                    appName: String
                ) {
                }

                override fun onDownloadFailed(
                    totalBytes: Long,
                    currBytes: Long,
                    fileName: String,
                    appName: String
                ) {
                }

                override fun onInstalled(fileName: String, appName: String) {}
                override fun onDownloadFinished(
                    totalBytes: Long,
                    fileName: String,
                    appName: String
                ) {
                }
            })
        }

        /**
         * 设置dislike弹窗，使用默认弹窗样式
         */
        private fun bindDislike(activity: Context?, ad: TTNativeExpressAd, isCustomDislike: Boolean) {
            // With isCustomDislike true no callback is set; the only call in this file passes
            // false.
            if (isCustomDislike) {
                return
            }
            // The context is cast to Activity, so ads can only be bound when the binder's context
            // is an Activity.
            ad.setDislikeCallback(activity as Activity, object : TTAdDislike.DislikeInteractionCallback {
                override fun onShow() {}
                override fun onSelected(position: Int, value: String, enforce: Boolean) {}
                override fun onCancel() {}
            })
        }

    }

}

/*
 * Shows the reward for a task: the awarded amount, plus either one button or an accept/watch-ad
 * pair, chosen by isSingleHappyGet. Every button dismisses first. The accept paths release the
 * current reward video through the shared TTAdShowUtils instance and then call the close or ad
 * callback from setListener. The watch-ad and double-again paths start a new reward video for
 * twice rewardAmount. Callbacks are read at click time, so setListener may be called before or
 * after show().
 */
package com.news.nexafeed.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.news.nexafeed.R
import com.news.nexafeed.utils.TTAdShowUtils

class GetPointsDialog(
    val activity: Activity,
    val taskType: Int,
    val isSingleHappyGet: Boolean,
    val rewardAmount: Int,
    val showRewardAgain: Boolean = false
) : Dialog(activity, R.style.dalog_CenterDialog) {

    private var adListener: View.OnClickListener? = null
    private var closeListener: View.OnClickListener? = null

    private val tvHappyGet by lazy { findViewById<View>(R.id.tvHappyGet) }
    private val tvToWatchAD by lazy { findViewById<View>(R.id.tvToWatchAD) }
    private val tvHappyGetSingle by lazy { findViewById<TextView>(R.id.tvHappyGetSingle) }
    private val tvPoints by lazy { findViewById<TextView>(R.id.tvPoints) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_get_points)
        setCanceledOnTouchOutside(false)
        findViewById<View>(R.id.iv_unlock_close)?.setOnClickListener {
            dismiss()
            TTAdShowUtils.getInstance().destroyVideoAd()
            closeListener?.onClick(it)
        }
        // Single mode hides the pair and labels the lone button by showRewardAgain: 翻倍再领取 (double
        // and claim again) when true, 开心收下 (happily accept) otherwise; the click handler below
        // branches on that label.
        if (isSingleHappyGet) {
            tvHappyGet.visibility = View.GONE
            tvToWatchAD.visibility = View.GONE
            tvHappyGetSingle.visibility = View.VISIBLE
            if (showRewardAgain) {
                tvHappyGetSingle.text = "翻倍再领取"
            } else {
                tvHappyGetSingle.text = "开心收下"
            }
        } else {
            tvHappyGet.visibility = View.VISIBLE
            tvToWatchAD.visibility = View.VISIBLE
            tvHappyGetSingle.visibility = View.GONE
        }
        // Shows the base amount, e.g. 50, while both video paths request rewardAmount * 2, i.e.
        // 100.
        tvPoints.text = rewardAmount.toString()
        tvHappyGet.setOnClickListener {
            dismiss()
            TTAdShowUtils.getInstance().destroyVideoAd()
            closeListener?.onClick(it)
        }
        tvHappyGetSingle.setOnClickListener {
            dismiss()
            // The "double and claim again" label starts another reward video for twice the amount
            if ("翻倍再领取".equals(tvHappyGetSingle.text)) {
                dismiss()
                // Passes false where the watch-ad button passes showRewardAgain, and true as the
                // last argument in both calls.
                TTAdShowUtils.getInstance()
                    .loadRewardVideoAd(
                        activity,
                        taskType,
                        rewardAmount * 2,
                        false,
                        true
                    )
            } else {
                TTAdShowUtils.getInstance().destroyVideoAd()
                // Only this accept path calls adListener; the close icon and tvHappyGet call
                // closeListener instead.
                adListener?.onClick(it)
            }
        }
        // Unlike the single-button double path, this one releases the current video ad before
        // loading the doubled one.
        tvToWatchAD.setOnClickListener {
            dismiss()
            TTAdShowUtils.getInstance().destroyVideoAd()
            TTAdShowUtils.getInstance().loadRewardVideoAd(
                activity, taskType, rewardAmount * 2, showRewardAgain, true
            )
        }

    }

    fun setListener(ad: View.OnClickListener?, close: View.OnClickListener?): GetPointsDialog {
        adListener = ad
        closeListener = close
        return this
    }

    override fun show() {
        super.show()
        window?.let { window ->
            window.decorView.setPadding(0, 0, 0, 0)
            window.setGravity(Gravity.CENTER)
            window.attributes?.let { params ->
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                this.window?.attributes = params
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}

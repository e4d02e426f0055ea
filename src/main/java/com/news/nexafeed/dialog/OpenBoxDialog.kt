/*
 * Shows an earned reward amount with one action button. The constructor flags choose the button
 * text, whether the close icon is shown, and whether pressing the button starts another reward
 * video. The button destroys the current video ad, finishes the ad activity through AdUtils and,
 * when another video is due, posts EventBus code 9 and calls loadRewardVideoAd before dismissing.
 * The close icon only finishes the ad activity and dismisses.
 */
package com.news.nexafeed.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.bytedance.sdk.demo.video.model.BaseEvenBusBean
import com.news.nexafeed.R
import com.news.nexafeed.utils.AdUtils
import com.news.nexafeed.utils.ConfigurationUtils
import com.news.nexafeed.utils.TTAdShowUtils
import org.greenrobot.eventbus.EventBus

class OpenBoxDialog(
    val activity: Activity,
    private val rewardAmount: Int,
    private var showAgainVideo: Boolean,
    private var isWebTaskVideoAd: Boolean
) : Dialog(activity, R.style.dalog_CenterDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_open_box)
        setCanceledOnTouchOutside(false)

        // The amount is shown as a plain integer string, for example 50 becomes "50".
        findViewById<TextView?>(R.id.tvPoints)?.text = rewardAmount.toString()
        // When showAgainVideo is false, the close icon is hidden and outside taps are off, so the
        // button is the only on-screen way out.
        if (showAgainVideo) {
            findViewById<TextView?>(R.id.tvToWatchAD)?.text = activity.getString(R.string.dialog_watching_points_text)
            findViewById<View?>(R.id.iv_unlock_close)?.visibility = View.VISIBLE
        } else {
            findViewById<TextView?>(R.id.tvToWatchAD)?.text = activity.getString(R.string.go_to_accept)
            findViewById<View?>(R.id.iv_unlock_close)?.visibility = View.GONE
        }
        findViewById<View?>(R.id.iv_unlock_close)?.setOnClickListener {
            AdUtils.finishAdActivity()
            dismiss()
        }
        findViewById<View?>(R.id.tvToWatchAD)?.setOnClickListener {
            TTAdShowUtils.getInstance().destroyVideoAd() // 销毁广告
            AdUtils.finishAdActivity()
            // Trace of the flags: with isWebTaskVideoAd true, the flag is forced true, an ad is
            // loaded, and true is passed on. With only showAgainVideo true, an ad is loaded with
            // false. With both false, no ad is loaded.
            if (isWebTaskVideoAd) {
                showAgainVideo = true // 网页任务视频 需要继续观看广告
            }
            if (showAgainVideo) {
                EventBus.getDefault().post(BaseEvenBusBean(9))
                val adCoins = ConfigurationUtils.getAdCoins()
                // The field is overwritten, so the value passed to the next video is true only for
                // web-task videos.
                showAgainVideo = if (isWebTaskVideoAd) true else false
                TTAdShowUtils.getInstance().loadRewardVideoAd(
                    activity,
                    5,
                    adCoins,
                    showAgainVideo,
                    false
                )
            }
            dismiss()
        }
    }

    override fun show() {
        super.show()
        window?.let {
            it.decorView.setPadding(0, 0, 0, 0)
            it.setGravity(Gravity.CENTER)
            val layoutParams = it.attributes
            if (layoutParams != null) {
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT // 宽度撑满
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                window?.attributes = layoutParams
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        TTAdShowUtils.getInstance().destoryComExpressAd()
    }
}

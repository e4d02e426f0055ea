/*
 * Shows the new-user reward dialog, where an animated GIF waits for a tap that reports the
 * registration task through ConfigurationUtils.taskReportData. On success the dialog switches to
 * its opened state: it reveals the reward amount with a delayed fade-in, plays an opening GIF and
 * then a still end image, and posts an EventBus event. On failure it simply dismisses. Once
 * opened, the close button dismisses, and the watch-ad button shows a loading dialog, requests a
 * reward video through TTAdShowUtils and dismisses. show() stretches the window to full width, and
 * detaching releases the express ad.
 */
package com.news.nexafeed.dialog

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bytedance.sdk.demo.video.model.BaseEvenBusBean
import com.news.nexafeed.R
import com.news.nexafeed.entry.TaskReportBean
import com.news.nexafeed.utils.ConfigurationUtils
import com.news.nexafeed.utils.DoubleClickUtil
import com.news.nexafeed.utils.TTAdShowUtils
import com.news.nexafeed.widget.LoadingDialogUtil
import org.greenrobot.eventbus.EventBus

/**
 * 新用户注册 赠送积分弹框（开奖）
 */
class NewUserGetPointsDialog(val activity: Activity) :
    Dialog(activity, R.style.dalog_CenterDialog) {
    /**
     * 新用户注册默认显示
     */
    private val newUserImage: ImageView by lazy {
        // The lazy view lookups must first run after setContentView in onCreate, because before
        // that findViewById finds nothing and the non-null properties would fail.
        findViewById(R.id.new_user_image)
    }

    /**
     * 开奖图片
     */
    private val newUserOpenImage: ImageView by lazy {
        findViewById(R.id.new_user_open_points)
    }

    /**
     * 开奖--数量显示容器
     */
    private val newUserOpenContainer: ConstraintLayout by lazy {
        findViewById(R.id.new_user_point_amount_container)
    }

    /**
     * 开奖--数量显示
     */
    private val newUserOpenAmountView: TextView by lazy {
        findViewById(R.id.new_user_point_amount_text)
    }

    /**
     * 开奖--数量单位显示
     */
    private val newUserOpenUnitView: TextView by lazy {
        findViewById(R.id.new_user_point_amount_unit_text)
    }

    /**
     * 继续观看广告领取
     */
    private val tvToWatchAD: TextView by lazy {
        findViewById(R.id.tvToWatchAD)
    }

    /**
     * 关闭按钮
     */
    private val iv_close: ImageView by lazy {
        findViewById(R.id.iv_close)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestFeature has to come before setContentView, because Android rejects feature
        // requests once content is set.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_new_user_get_points)
        // Outside taps cannot close the dialog until the reward has been opened; onSuccess turns
        // this back on.
        setCanceledOnTouchOutside(false)

        // 初始化状态
        Glide.with(activity).load(R.mipmap.new_user_point_gb).asGif().into(newUserImage)
        // The opened-state views and both buttons start hidden, so the only action at first is
        // tapping the GIF.
        newUserOpenImage.visibility = View.GONE
        newUserOpenContainer.visibility = View.GONE
        tvToWatchAD.visibility = View.GONE
        iv_close.visibility = View.GONE
        // The opening GIF is preloaded here so that the later load in onSuccess can show it
        // without a visible fetch delay.
        val skipGbGlide = Glide.with(activity).load(R.mipmap.new_user_open_point_gb).asGif()
        skipGbGlide?.preload()


        /**
         * 关闭(只关闭弹框)
         */
        iv_close.setOnClickListener {
            dismiss()
        }
        /**
         * 继续观看广告（开奖后）
         */
        tvToWatchAD.setOnClickListener {
            // The loading dialog is shown before the ad request starts.
            LoadingDialogUtil.getInstance().showLoadingDialog(activity)
            TTAdShowUtils.getInstance()
                .loadRewardVideoAd(
                    activity,
                    5,
                    ConfigurationUtils.getAdCoins(),
                    true,
                    false
                )
            // The dialog closes right after the ad request is issued and does not wait for the
            // ad's result.
            dismiss()
        }
        /**
         * 开奖--点击开奖
         */
        newUserImage.setOnClickListener {
            // The task is reported only when DoubleClickUtil.isCanClick() allows it, so a burst of
            // taps does not send several reports.
            if (DoubleClickUtil.isCanClick()) {
                ConfigurationUtils.taskReportData(1, ConfigurationUtils.getNewRegCoins(), 0, null,
                    object : ConfigurationUtils.TaskReportBeanCallBack {
                        override fun onSuccess(task_type: Int, dataBean: TaskReportBean.DataBean?) {
                            // Tapping outside may close the dialog now that the reward is shown.
                            setCanceledOnTouchOutside(true)
                            newUserImage.visibility = View.GONE
                            newUserOpenImage.visibility = View.VISIBLE
                            newUserOpenContainer.visibility = View.VISIBLE
                            iv_close.visibility = View.VISIBLE
                            tvToWatchAD.visibility = View.VISIBLE
                            // Each link in the chain is null-safe, so a null dataBean, data,
                            // registerTask or reward all show "0.3".
                            newUserOpenAmountView.text =
                                dataBean?.data?.registerTask?.reward ?: "0.3"
                            // Amount and unit start fully transparent; 500 ms later both fade to
                            // opaque over 200 ms.
                            newUserOpenAmountView.alpha = 0f
                            newUserOpenUnitView.alpha = 0f

                            newUserOpenAmountView.postDelayed({
                                startObjectAnimatorAlpha(newUserOpenAmountView)
                                startObjectAnimatorAlpha(newUserOpenUnitView)
                            }, 500L)

                            // The opening GIF plays into the reveal image, and 800 ms later it is
                            // replaced by the static end image.
                            Glide.with(activity).load(R.mipmap.new_user_open_point_gb).asGif()
                                .into(newUserOpenImage)
                            newUserImage.postDelayed({
                                newUserOpenImage.setImageResource(R.mipmap.new_user_open_point_end_gb)
                            }, 800L)

                            // Subscribers get code 12 only after a successful report.
                            EventBus.getDefault().post(BaseEvenBusBean(12))
                        }

                        override fun onFail(msg: String?) {
                            // A failed report closes the dialog without showing any reward.
                            dismiss()
                        }
                    })
            }
        }
    }

    /**
     *
     *  Alpha 动画
     */
    private fun startObjectAnimatorAlpha(textView: TextView) {
        // Animates the view's "alpha" property from 0 to 1 over 200 ms, ending fully visible.
        val animator =
            ObjectAnimator.ofFloat(textView, "alpha", 0f, 1f).setDuration(200)
        animator.start()
    }

    override fun show() {
        super.show()
        // With zero decor padding and MATCH_PARENT width, the dialog spans the screen width while
        // its height follows the content. This runs on every show() call.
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
        // Each detach, including every dismiss, asks TTAdShowUtils to destroy the express ad.
        TTAdShowUtils.getInstance().destoryComExpressAd()
    }
}

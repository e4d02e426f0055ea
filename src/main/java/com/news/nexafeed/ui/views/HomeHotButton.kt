/*
 * Shows a home-screen entry to the trending list as either an animated view or a static button.
 * The choice is made once, in init, from how long ago the animated view was last tapped, as stored
 * in preferences under "HotClickTime". Tapping the animated view stores the current time and swaps
 * to the static button. Tapping either one logs a TrendingListIconClick attribution event and
 * opens HotListActivity.
 */
package com.news.nexafeed.ui.views

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bytedance.sdk.demo.base.utils.setOnDebouncedClickListener
import com.news.nexafeed.adtracking.AttributionEventUtils
import com.news.nexafeed.adtracking.AttributionManager
import com.news.nexafeed.adtracking.AttributionType
import com.news.nexafeed.databinding.WidgetHomeHotBtnBinding
import com.news.nexafeed.ui.activity.hot.HotListActivity
import com.news.nexafeed.utils.SpUtil

class HomeHotButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(
    context,
    attrs,
    defStyleAttr,
    defStyleRes
) {

    /**
     * The layout is inflated with attachToRoot set to true, so its views become children of this
     * FrameLayout.
     */
    private val viewBinding = WidgetHomeHotBtnBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        initAttrs(attrs)
    }

    private fun initAttrs(attrs: AttributeSet?) {
        viewBinding.animationView.setOnDebouncedClickListener {
            // Storing the tap time makes isTimeOut return false for the next 24 hours, so
            // instances built in that window show the static button.
            SpUtil.setSettingLong(context, "HotClickTime", System.currentTimeMillis())
            viewBinding.animationView.cancelAnimation()
            viewBinding.animationView.visibility = GONE
            viewBinding.hotBtn.visibility = VISIBLE

            trackEventHotClick()
            context.startActivity(
                Intent(
                    context,
                    HotListActivity::class.java
                )
            )
        }
        // Taps on the static button do not update HotClickTime, so they never delay the
        // animation's return.
        viewBinding.hotBtn.setOnDebouncedClickListener {
            trackEventHotClick()
            context.startActivity(
                Intent(
                    context,
                    HotListActivity::class.java
                )
            )
        }

        val isTimeOut = isTimeOut()
        if (isTimeOut) {
            viewBinding.hotBtn.visibility = GONE
            viewBinding.animationView.visibility = VISIBLE
            viewBinding.animationView.playAnimation()
        } else {
            viewBinding.animationView.cancelAnimation()
            viewBinding.animationView.visibility = GONE
            viewBinding.hotBtn.visibility = VISIBLE
        }
    }

    fun isTimeOut(): Boolean {
        // A missing key reads as 0, so betweenTime equals the epoch time and the result is true.
        // For example, a tap 25 hours ago gives 90,000,000 ms, which is above 86,400,000, so this
        // returns true.
        val time = SpUtil.getPrefLong(context, "HotClickTime", 0L)
        val currentTime = System.currentTimeMillis()
        val betweenTime = currentTime - time
        // 24 hours
        val timeOut = betweenTime > 86400000L
        return timeOut
    }

    private fun trackEventHotClick() {
        val eventHotClick = AttributionEventUtils.log("TrendingListIconClick");
        AttributionManager.trackEvent(AttributionType.LOG, eventHotClick)
    }
}

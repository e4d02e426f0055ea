/*
 * A refresh header without the last-updated time, held at a fixed pixel height set to 80dp at
 * start. setHeaderHeight converts dp and requests layout, and onMeasure then applies the new
 * height.
 */
package com.news.nexafeed.ui.mine.widget

import android.content.Context
import android.util.AttributeSet
import com.bytedance.sdk.demo.base.utils.dp2px
import com.scwang.smart.refresh.header.ClassicsHeader

class MyClassicsHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ClassicsHeader(context, attrs) {

    private var customHeight = 0

    init {
        setEnableLastTime(false)
        setCustomHeight(dp2px(80f, context))
    }

    private fun setCustomHeight(height: Int) {
        customHeight = height
        requestLayout()
    }

    fun setHeaderHeight(heightDp: Float) {
        val height = dp2px(heightDp, context)
        setCustomHeight(height)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's height spec is replaced, so the header is always exactly customHeight
        // pixels tall, whatever its container allows.
        val newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
            customHeight,
            MeasureSpec.EXACTLY
        )
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
    }
}

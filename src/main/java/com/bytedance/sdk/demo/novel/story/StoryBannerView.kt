/*
 * Banner view subclass that keeps realMeasureHeight at zero and shows each theme color passed to
 * updateByTheme as an integer in a long toast.
 */
package com.bytedance.sdk.demo.novel.story

import android.content.Context
import android.util.AttributeSet
import android.widget.Toast
import com.bytedance.sdk.nov.api.widget.AbsNovBannerView

class StoryBannerView(context: Context, attrs: AttributeSet? = null) : AbsNovBannerView(context, attrs) {

    override var realMeasureHeight: Int = 0

    override fun updateByTheme(currentThemeColor: Int) {
        Toast.makeText(context, "当前主题色：@ColorInt=$currentThemeColor", Toast.LENGTH_LONG).show()
    }
}

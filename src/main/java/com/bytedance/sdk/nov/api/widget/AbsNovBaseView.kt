/*
 * FrameLayout base for the custom views; each subclass must recolor itself from a theme color and
 * report its own height value.
 */
package com.bytedance.sdk.nov.api.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class AbsNovBaseView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    abstract fun updateByTheme(currentThemeColor: Int)
    abstract val realMeasureHeight: Int
}

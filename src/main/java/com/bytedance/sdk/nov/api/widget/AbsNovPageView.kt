/*
 * Page view base that makes realMeasureHeight -1 by default, leaving only updateByTheme for
 * subclasses to implement.
 */
package com.bytedance.sdk.nov.api.widget

import android.content.Context
import android.util.AttributeSet

abstract class AbsNovPageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AbsNovBaseView(context, attrs, defStyleAttr) {
    override val realMeasureHeight: Int
        get() = -1
}

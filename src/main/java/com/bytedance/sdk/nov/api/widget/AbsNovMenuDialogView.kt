/*
 * Menu dialog base with no-op show, hide and theme hooks; its height property returns -1 unless a
 * subclass overrides it.
 */
package com.bytedance.sdk.nov.api.widget

import android.content.Context
import android.util.AttributeSet

abstract class AbsNovMenuDialogView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AbsNovBaseView(context, attrs, defStyleAttr) {
    open fun onMenuDialogShow() {}
    open fun onMenuDialogHide() {}
    override fun updateByTheme(currentThemeColor: Int) {}
    override val realMeasureHeight: Int
        get() = -1
}

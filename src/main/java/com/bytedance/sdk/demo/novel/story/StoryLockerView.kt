package com.bytedance.sdk.demo.novel.story

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.bytedance.sdk.nov.api.widget.AbsNovLockerView

/**
 * The demo's own locker: the screen sets its unlock button and its height.
 */
class StoryLockerView(context: Context, attrs: AttributeSet? = null) : AbsNovLockerView(context, attrs) {

    override lateinit var unlockButton: View

    override var realMeasureHeight: Int = 0

    override fun updateByTheme(currentThemeColor: Int) {}
}

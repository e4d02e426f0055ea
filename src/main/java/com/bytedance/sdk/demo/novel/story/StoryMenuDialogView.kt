package com.bytedance.sdk.demo.novel.story

import android.content.Context
import android.util.AttributeSet
import com.bytedance.sdk.nov.api.widget.AbsNovMenuDialogView

/**
 * The demo's own reader menu: the screen adds its content.
 */
class StoryMenuDialogView(context: Context, attrs: AttributeSet? = null) : AbsNovMenuDialogView(context, attrs)

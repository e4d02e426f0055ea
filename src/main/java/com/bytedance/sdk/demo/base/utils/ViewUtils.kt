/*
 * View helpers: context-based dp-to-pixel rounding, and a click listener that drops clicks within
 * 500 ms of the last accepted one.
 */
package com.bytedance.sdk.demo.base.utils

import android.content.Context
import android.os.SystemClock
import android.view.View

fun dp2px(dp: Float, context: Context): Int =
    (dp * context.resources.displayMetrics.density + 0.5f).toInt()

private const val DEBOUNCE_TIME = 500L

/**
 * Clicks that follow the last accepted click within 500 ms are dropped.
 */
fun View.setOnDebouncedClickListener(action: (View) -> Unit) {
    // Each listener keeps its own time; starting one window back lets the first click through.
    var lastClickTime = -DEBOUNCE_TIME
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime >= DEBOUNCE_TIME) {
            lastClickTime = now
            action(view)
        }
    }
}

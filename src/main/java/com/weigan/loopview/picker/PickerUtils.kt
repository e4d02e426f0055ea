package com.weigan.loopview.picker

import android.content.Context
import android.util.TypedValue

/**
 * Float 扩展函数：dp转px
 * @param context Context
 * @return px值
 */
fun Float.dp2px(context: Context): Float {
    // Scales by display density. For example, 30f at density 2.0 gives 60px.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        context.resources.displayMetrics
    )
}

/*
 * Helpers for placing reader views. One measures a view against the screen size; the other adds a
 * view to a FrameLayout page container, offset by the top of a given rectangle.
 */
package com.bytedance.sdk.nov.core.reader

import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.belnevio.reader.lib.util.LayoutUtils

object PageViewUtils {

    private var pageWidth = 0

    fun setPageWidth(width: Int) {
        pageWidth = width
    }

    /**
     * Gives the view a measured size before layout, letting its content choose any size up to the
     * display bounds.
     */
    fun measureToScreen(view: View) {
        val screenWidth = view.resources.displayMetrics.widthPixels
        val screenHeight = view.resources.displayMetrics.heightPixels

        // 宽高均以屏幕尺寸为上限进行测量
        val widthSpec = View.MeasureSpec.makeMeasureSpec(
            screenWidth,
            View.MeasureSpec.AT_MOST
        )
        val heightSpec = View.MeasureSpec.makeMeasureSpec(
            screenHeight,
            View.MeasureSpec.AT_MOST
        )
        view.measure(widthSpec, heightSpec)
    }

    fun attachView(
        parent: FrameLayout?,
        view: View?,
        rect: RectF,
        fillScreenHeight: Boolean = true,
        isUseOwnHeight: Boolean = false,
        ownHeight: Int = 0
    ) {
        // A null parent or view makes the call do nothing.
        if (view == null || parent == null) return
        // A view already inside this parent is left alone, so its margins are not updated by later
        // calls.
        if (view.parent != parent) {
            // Detaches the view from any other parent first, because Android refuses to add a view
            // that already has a parent.
            LayoutUtils.removeFromParent(view)
            // Existing FrameLayout params are reused unchanged, in which case rect,
            // fillScreenHeight and the own-height options have no effect.
            val layoutParams = if (view.layoutParams is FrameLayout.LayoutParams){
                 view.layoutParams  as FrameLayout.LayoutParams
            } else {
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, if (fillScreenHeight) {  ViewGroup
                        .LayoutParams.MATCH_PARENT } else { ViewGroup.LayoutParams.WRAP_CONTENT }
                ).apply {
                    // The float top is truncated, so 120.7 gives a 120 px margin.
                    topMargin = rect.top.toInt()
                    if (isUseOwnHeight) {
                        bottomMargin = ownHeight
                    }
                }
            }

            parent.addView(view, layoutParams)
        }
    }
}

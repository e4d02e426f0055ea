/*
 * A refresh layout that installs the custom header and footer and decides touch with its parent.
 * ACTION_DOWN records the start point, and each move compares horizontal and vertical travel to
 * decide whether the parent may intercept. Up or cancel lets the parent intercept again.
 */
package com.news.nexafeed.ui.mine.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlin.math.abs

class NestedSmartRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SmartRefreshLayout(context, attrs) {
    private var startX = 0f
    private var startY = 0f

    init {
        setRefreshHeader(MyClassicsHeader(context))
        setRefreshFooter(MyClassicsFooter(context))
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x
                startY = ev.y
                // 当手指按下时，禁止父控件拦截事件
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                // For example, moving 30px right and 10px down counts as horizontal, so the parent
                // may take the gesture; a tie goes to the vertical branch.
                val deltaX = ev.x - startX
                val deltaY = ev.y - startY

                // 如果水平滑动距离大于垂直滑动距离（用户意图为左右滑动）
                if (abs(deltaX) > abs(deltaY)) {
                    // 允许父控件处理事件
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    // 否则（用户意图为上下滑动），禁止父控件拦截，由自己处理
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // 手势结束后，恢复允许父控件拦截事件
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Only the parent's permission to intercept changes here; whether this layout intercepts
        // is still left to SmartRefreshLayout.
        return super.onInterceptTouchEvent(ev)
    }
}

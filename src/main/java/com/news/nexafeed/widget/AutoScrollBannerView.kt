/*
 * A FrameLayout that stacks its children and, while attached to a window, cycles through them in
 * the order they were added. Every five seconds it slides the shown child up and out and brings
 * the next one in from below. Only children added through the one-argument addView are tracked in
 * views. All but the first are parked one view-height below, so index 0 is the one showing. A
 * main-looper Handler runs a runnable that posts itself again; it starts on attach and is removed
 * on detach. reset empties the layout and restarts the cycle.
 */
package com.news.nexafeed.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class AutoScrollBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val handler = Handler(Looper.getMainLooper())
    private val animDuration = 1000L 
    private val interval = 5000L 
    private val views = mutableListOf<View>()
    private var currentIndex = 0
    private var autoScrollRunnable: Runnable? = null

    override fun addView(child: View) {
        super.addView(child)
        views.add(child) 
        
        if (views.size > 1)
            // Before the first layout, height is 0, so an early child gets no offset.
            // onSizeChanged moves it once the real height is known.
            child.translationY = height.toFloat() 
        else
            child.translationY = 0f
    }

    private fun startAutoScroll() {
        if (autoScrollRunnable == null) {
            // After each tick the runnable posts itself again, so one post keeps the cycle going
            // until stopAutoScroll removes it.
            autoScrollRunnable = Runnable {
                if (views.size > 1)
                    switchToNext()

                autoScrollRunnable?.let {
                    handler.postDelayed(it, interval)
                }
            }
        }
        autoScrollRunnable?.let {
            handler.postDelayed(it, interval)
        }
    }

    private fun stopAutoScroll() {
        autoScrollRunnable?.let {
            handler.removeCallbacks(it)
            autoScrollRunnable = null  
        }
    }

    private fun switchToNext() {
        if (views.size <= 1) return

        val currentView = views[currentIndex]
        // Wraps around: with 3 views, index 2 moves on to (2 + 1) % 3 = 0.
        currentIndex = (currentIndex + 1) % views.size  
        val nextView = views[currentIndex]

        animateOut(currentView)
        animateIn(nextView)
    }
    
    private fun animateOut(view: View) {
        // Slides the outgoing view from its resting place to one full height above, past the top
        // edge.
        val animator = ObjectAnimator.ofFloat(view, "translationY", 0f, -height.toFloat())
        animator.duration = animDuration
        animator.start()
    }
    
    private fun animateIn(view: View) {
        // Sets the view below the bottom edge first, so it never flashes at a stale offset before
        // the animator's first frame.
        view.translationY = height.toFloat()
        
        val animator = ObjectAnimator.ofFloat(view, "translationY", height.toFloat(), 0f)
        animator.duration = animDuration
        animator.start()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // After a resize, puts the children back at rest: the first at 0, the others one new
        // height h below.
        for ((index, view) in views.withIndex())  {
            if (index == 0) 
                view.translationY = 0f
            else 
                view.translationY = h.toFloat()
        }
    }
    
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAutoScroll()
    }
    
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAutoScroll()
    }
    
    fun reset() {
        stopAutoScroll()
        
        removeAllViews()
        views.clear()
        
        currentIndex = 0
        
        // Restarts only when attached; otherwise onAttachedToWindow will start the cycle later.
        if (isAttachedToWindow) 
            startAutoScroll()
    }
}

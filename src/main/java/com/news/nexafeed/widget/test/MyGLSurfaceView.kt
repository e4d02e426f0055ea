/*
 * Hosts the renderer on a translucent GL surface placed above the window and turns touches into
 * rotation. Each event goes to the renderer's tap detection first. Moves then adjust the angles at
 * 0.5 degrees per pixel, with horizontal drags turning about Y and vertical drags about X.
 */
package com.news.nexafeed.widget.test

import android.content.Context
import android.graphics.PixelFormat
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.MotionEvent

class MyGLSurfaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : GLSurfaceView(context, attrs) {
    private val renderer: MyGLRenderer
    private var previousX = 0f
    private var previousY = 0f

    init {
        setEGLContextClientVersion(2)

        // Eight bits per RGBA channel and a 16-bit depth buffer. The alpha channel, TRANSLUCENT
        // format and top Z order together let the transparent clear show the content behind.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0)
        holder.setFormat(PixelFormat.TRANSLUCENT)
        setZOrderOnTop(true)

        renderer = MyGLRenderer(context)
        setRenderer(renderer)
        renderMode = RENDERMODE_CONTINUOUSLY
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y

        renderer.handleTouch(x, y, event.action)

        if (event.action == MotionEvent.ACTION_MOVE) {
            val deltaX = x - previousX
            val deltaY = y - previousY

            renderer.angleY += deltaX * 0.5f
            renderer.angleX += deltaY * 0.5f
        }

        // Updated on every event, including down, so the first move's delta is measured from the
        // press point.
        previousX = x
        previousY = y
        return true
    }

}

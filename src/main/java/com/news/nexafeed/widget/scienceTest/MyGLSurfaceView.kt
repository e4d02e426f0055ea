/*
 * Shows MyGLRenderer on a translucent surface drawn above the window, redrawn continuously.
 * Touches go to the renderer, and drags turn its angles. Lifecycle calls are forwarded, with the
 * recorder set up before the renderer resumes.
 */
package com.news.nexafeed.widget.scienceTest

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
        // GLSurfaceView requires the context version and config chooser to be set before
        // setRenderer.
        setEGLContextClientVersion(2)

        // Translucent surface on top, so the renderer's transparent clear is see-through.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0)
        holder.setFormat(PixelFormat.TRANSLUCENT)
        setZOrderOnTop(true)

        renderer = MyGLRenderer(context)
        setRenderer(renderer)
        renderMode = RENDERMODE_CONTINUOUSLY
    }

    /**
     * Sets up the recorder first (it is released on every pause), so the renderer's onResume
     * starts recording.
     */
    override fun onResume() {
        super.onResume()
        renderer.initializeAudioIfNeeded()
        renderer.onResume()
    }

    override fun onPause() {
        super.onPause()
        renderer.onPause()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y

        // The renderer hears every action, including down and up, not only moves.
        renderer.handleTouch(x, y, event.action)

        if (event.action == MotionEvent.ACTION_MOVE) {
            // A 40 px horizontal drag adds 20 to angleY: horizontal motion turns about the Y axis.
            renderer.angleY += (x - previousX) * 0.5f
            renderer.angleX += (y - previousY) * 0.5f
        }

        // These are stored on every event, so a new gesture's first move is measured from its own
        // down point.
        previousX = x
        previousY = y
        return true
    }
}

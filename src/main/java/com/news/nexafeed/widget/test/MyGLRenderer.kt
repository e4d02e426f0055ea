/*
 * Renders a rotating point sphere with OpenGL ES 2.0 over a transparent background and turns short
 * taps into an explosion call. onSurfaceCreated sets up the camera and builds the sphere with a
 * radius derived from 200 dp. onSurfaceChanged sets the projection, and onDrawFrame combines a
 * time-based spin with the drag angles before drawing. handleTouch and the public angle fields are
 * written from the touch side, and a detected tap is stored as a flag that the next onDrawFrame
 * consumes.
 */
package com.news.nexafeed.widget.test

import android.content.Context
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import android.util.TypedValue
import android.view.MotionEvent
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlin.math.sqrt
import kotlin.math.tan
import com.news.nexafeed.widget.scienceTest.PointSphere

class MyGLRenderer(private val context: Context) : GLSurfaceView.Renderer {
    private lateinit var sphere: PointSphere
    private val projectionMatrix = FloatArray(16)
    private val viewMatrix = FloatArray(16)
    private val modelMatrix = FloatArray(16)
    private val mvpMatrix = FloatArray(16)

    /**
     * Drag rotation in degrees, accumulated by the surface view at half a degree per pixel.
     */
    var angleX = 0f
    var angleY = 0f

    /**
     * Start point of the animation clock, which drives both the auto-rotation and the time passed
     * to the sphere.
     */
    private var startTime = System.nanoTime()

    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glEnable(GLES20.GL_BLEND)
        // Standard alpha blending, so partially transparent points mix with whatever the
        // translucent surface shows beneath them.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)

        // Camera at z = 4 looking at the origin with Y up. The sizing math below relies on this
        // distance.
        Matrix.setLookAtM(viewMatrix, 0, 0f, 0f, 4f, 0f, 0f, 0f, 0f, 1f, 0f)

        // 1) dp 단위로 정의했던 radius를 가져옵니다.
        val radiusDp = 200f

        // 2) dp를 px로 변환합니다.
        val radiusPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            radiusDp,
            context.resources.displayMetrics
        )

        // 3) 스크린 중앙에서 반지름을 클립 좌표계 단위로 변환합니다.
        val fovY = 45f // onSurfaceChanged의 perspectiveM fovY 값
        val cameraDistance = 4f // setLookAtM의 카메라 z 위치

        // 높이 (Y 방향 반지름)를 기준으로 변환
        val halfHeightAtDistance = tan(Math.toRadians(fovY.toDouble() / 2)).toFloat() * cameraDistance
        // At 45 degrees, the visible half-height at distance 4 is tan(22.5°)·4 ≈ 1.657 units.
        // Example: 550 px on a 2400 px tall display gives 550/2400·1.657 ≈ 0.38. heightPixels is
        // the display height, not the surface height, so this value does not follow the viewport.
        val clipRadius = (radiusPx / context.resources.displayMetrics.heightPixels) * halfHeightAtDistance


        sphere = PointSphere(
            clipRadius, // 변환된 클립 좌표계 반지름
            80,
            80,
            1f,
            1f,
            1f
        )
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
        val ratio = width.toFloat() / height.toFloat()
        // Near 1 and far 10 bracket the origin, which is 4 units from the camera. fovY must match
        // the 45 used for sizing in onSurfaceCreated.
        Matrix.perspectiveM(projectionMatrix, 0, 45f, ratio, 1f, 10f)
    }

    override fun onDrawFrame(gl: GL10?) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

        val currentTime = System.nanoTime()
        val time = (currentTime - startTime).toFloat() / 1_000_000_000.0f

        // 자동 회전 적용 (10도/초)
        val autoRotationY = time * 10f

        Matrix.setIdentityM(modelMatrix, 0)
        // rotateM post-multiplies, so vertices are turned by angleY first, then by angleX, then by
        // the auto spin.
        Matrix.rotateM(modelMatrix, 0, autoRotationY, 0f, 1f, 0f)
        Matrix.rotateM(modelMatrix, 0, angleX, 1f, 0f, 0f)
        Matrix.rotateM(modelMatrix, 0, angleY, 0f, 1f, 0f)

        val modelViewMatrix = FloatArray(16)
        Matrix.multiplyMM(modelViewMatrix, 0, viewMatrix, 0, modelMatrix, 0)
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, modelViewMatrix, 0)

        sphere.draw(mvpMatrix, time)

        // Checked after drawing and cleared at once, so each tap triggers exactly one explosion
        // call.
        if (isClick) {
            sphere.startFullScreenExplosion()
            isClick = false
        }
    }


    private var lastTouchX = 0f
    private var lastTouchY = 0f
    private var touchDownTime: Long = 0
    private var touchUpTime: Long = 0
    private var isClick = false
    private var isTouching = false

    fun handleTouch(x: Float, y: Float, action: Int) {
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = x
                lastTouchY = y
                touchDownTime = System.currentTimeMillis()
                isTouching = true
            }
            MotionEvent.ACTION_UP -> {
                touchUpTime = System.currentTimeMillis()
                isTouching = false

                val touchDuration = touchUpTime - touchDownTime
                val distance = sqrt((x - lastTouchX) * (x - lastTouchX) + (y - lastTouchY) * (y - lastTouchY))

                // A tap is a press shorter than 500 ms that is released within 20 px of where it
                // started. Movement in between is not measured here.
                if (touchDuration < 500 && distance < 20 ) {
                    isClick = true
                }
            }
            // Any move clears a tap that onDrawFrame has not consumed yet.
            MotionEvent.ACTION_MOVE -> {
                isClick = false
            }
        }
    }
}

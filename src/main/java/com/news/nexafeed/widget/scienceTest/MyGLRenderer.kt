/*
 * Draws a rotating point sphere with OpenGL ES 2.0, moved by microphone loudness and by touch.
 * onSurfaceCreated places the camera and sizes the PointSphere from a 200 dp screen radius. Each
 * frame combines a spin over time with angleX/angleY into an MVP matrix, then hands it to
 * sphere.draw with a loudness ratio. A separate thread reads microphone buffers into audioData.
 * Each buffer goes through a VoiceActivityDetector and updates the smoothed and peak loudness, and
 * onDrawFrame reads these. handleTouch flags short, still taps, which start the sphere's explosion
 * on the next frame.
 */
package com.news.nexafeed.widget.scienceTest

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlin.math.sqrt

class MyGLRenderer(private val context: Context) : GLSurfaceView.Renderer {
    private lateinit var sphere: PointSphere

    // 相机和变换矩阵
    private val projectionMatrix = FloatArray(16)
    private val viewMatrix = FloatArray(16)
    private val modelMatrix = FloatArray(16)
    private val mvpMatrix = FloatArray(16)

    // 动画
    private var startTime = System.nanoTime()

    /**
     * Extra rotation in degrees about the X and Y axes, applied after the spin over time; both can
     * be written from outside.
     */
    var angleX = 0f
    var angleY = 0f

    // 音频相关变量
    private var audioRecord: AudioRecord? = null
    private var audioThread: Thread? = null
    private var audioBufferSize: Int = 0
    private var currentAmplitude = 0f
    private var smoothedAmplitude = 0f
    /**
     * The largest gated RMS seen during speech, capped at 2000. It never goes down, so after a
     * loud peak, quieter speech gives a smaller ratio.
     */
    private var maxAmplitude = 0f
    /**
     * Volatile because the reader thread checks it on every loop, while another thread clears it
     * to end the loop.
     */
    @Volatile
    private var isRecording = false

    // 音频数据缓冲区
    private var audioData: ShortArray? = null

    // 点击检测变量
    private var isClick = false
    private var touchUpTime: Long = 0
    private var touchDownTime: Long = 0
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    private var isTouching = false

    // 平滑参数
    private val smoothingFactor = 0.15f // 音频平滑系数

    // 延迟初始化标志
    private var audioInitialized = false
    /**
     * Set when recording is asked for before the AudioRecord exists; initializeAudioIfNeeded acts
     * on it once setup works.
     */
    private var pendingStartRecording = false

    private val vadDetector = VoiceActivityDetector()

    // 音频参数
    private val sampleRate = 44100  // 采样率 44100 Hz
    private val channelConfig = AudioFormat.CHANNEL_IN_MONO
    private val audioFormat = AudioFormat.ENCODING_PCM_16BIT

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        // 设置清屏颜色为透明黑色
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0f)

        // 启用混合（使透明生效）
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)

        // 设置视图矩阵（相机位置）
        Matrix.setLookAtM(
            viewMatrix, 0,
            0f, 0f, 4f,  // 相机位置 (x, y, z)
            0f, 0f, 0f,  // 观察点 (x, y, z)
            0f, 1f, 0f   // 上方向向量 (x, y, z)
        )

        // 使用粒子中心距离来设置球面半径
        val particleRadiusInPixels = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 200f,
            context.resources.displayMetrics
        )

        // 相机距离和视野角度
        val cameraDistance = 4.0f
        val fov = 45.0f

        // 计算视锥体在距离为4的位置的半高
        val frustumHeightAtDistance = kotlin.math.tan(Math.toRadians((fov / 2).toDouble())).toFloat() * cameraDistance

        // 计算粒子半径在3D空间中的对应大小
        val particleRadiusIn3D =
            (particleRadiusInPixels / context.resources.displayMetrics.heightPixels) *
                    frustumHeightAtDistance

        // 创建球体
        sphere = PointSphere(
            particleRadiusIn3D,
            100, 100  // 球面精度
        )

        // 初始化音频
        initializeAudioIfNeeded()
    }

    fun initializeAudioIfNeeded() {
        if (audioInitialized) return

        // 初始化音频录制
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            try {
                audioBufferSize =
                    AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat)
                // getMinBufferSize reports failure as negative error codes; going on would size
                // the array and the recorder from them.
                if (audioBufferSize == AudioRecord.ERROR || audioBufferSize == AudioRecord.ERROR_BAD_VALUE) {
                    Log.e("MyGLRenderer", "Invalid audio buffer size")
                    return
                }

                audioRecord = AudioRecord(
                    MediaRecorder.AudioSource.MIC,
                    sampleRate,
                    channelConfig,
                    audioFormat,
                    audioBufferSize
                )

                // The buffer size is in bytes, and each 16-bit sample takes two of them, so 3584
                // bytes give 1792 shorts.
                audioData = ShortArray(audioBufferSize / 2)
                audioInitialized = true
                Log.d("MyGLRenderer", "Audio initialized successfully")

                // 如果之前有待启动的录音请求，现在开始录音
                if (pendingStartRecording) {
                    startAudioRecording()
                    pendingStartRecording = false
                }

            } catch (e: Exception) {
                Log.e("MyGLRenderer", "Failed to initialize AudioRecord: ${e.message}")
            }
        } else {
            Log.w("MyGLRenderer", "No RECORD_AUDIO permission")
        }
    }

    private fun startAudioRecording() {
        // Before setup, the request is only noted for initializeAudioIfNeeded to act on.
        if (!audioInitialized) {
            pendingStartRecording = true
            return
        }

        val record = audioRecord
        if (record == null || audioData == null) {
            Log.e("MyGLRenderer", "Audio record not initialized")
            return
        }

        // Keeps a second reader thread from starting on the same recorder.
        if (isRecording) return // 已经在录音

        try {
            record.startRecording()
            isRecording = true

            audioThread = Thread {
                // Each blocking read waits for samples, so the loop ends at the first check after
                // isRecording turns false.
                while (isRecording) {
                    audioData?.let { data ->
                        val readResult = record.read(data, 0, data.size)
                        if (readResult > 0) {
                            analyzeAudioData(data, readResult)
                        }
                    }
                }
            }.apply {
                priority = Thread.MAX_PRIORITY // 提高音频线程优先级
                start()
            }
        } catch (e: Exception) {
            Log.e("MyGLRenderer", "Error starting audio recording: ${e.message}")
        }
    }

    private fun stopAudioRecording() {
        isRecording = false
        try {
            // Gives the reader up to one second to leave its loop before the recorder is stopped
            // and released.
            audioThread?.join(1000)
        } catch (e: InterruptedException) {
            Log.e("MyGLRenderer", "Interrupted while waiting for audio thread: ${e.message}")
        }
        audioRecord?.stop()
        audioRecord?.release()
        audioRecord = null
        // Since audioInitialized is cleared, the next start has to build a new AudioRecord through
        // initializeAudioIfNeeded.
        audioInitialized = false
    }

    private fun analyzeAudioData(data: ShortArray, length: Int) {
        // 首先进行人声活动检测
        val isSpeech = vadDetector.processAudio(data, sampleRate)

        // 计算音频音量
        var sum = 0L
        var peak = 0

        for (i in 0 until length) {
            val sample = kotlin.math.abs(data[i].toInt())
            // The largest square, 32768², is 1,073,741,824, which still fits in an Int before it
            // is widened.
            sum += (sample * sample).toLong()
            if (sample > peak) {
                peak = sample
            }
        }

        // length is at least 1, because the reader passes only positive read counts, and the Long
        // division cuts off the fraction. For example, samples 300 and -400 give 250000 / 2 =
        // 125000, and the square root of that is about 353.6.
        val rms = sqrt((sum / length).toDouble()).toFloat() // RMS音量
        // An RMS of 100 or less counts as silence.
        val normalizedAmplitude = if (rms > 100) rms else 0f // 噪声门限

        if (isSpeech) {
            // 更新当前振幅
            currentAmplitude = normalizedAmplitude

            // 平滑振幅变化
            smoothedAmplitude = smoothingFactor * normalizedAmplitude + (1 - smoothingFactor) * smoothedAmplitude

            // 更新历史最大值
            if (normalizedAmplitude > maxAmplitude) {
                maxAmplitude = normalizedAmplitude
            }

            // 限制最大值
            if (maxAmplitude > 2000f) {
                maxAmplitude = 2000f
            }
        } else {
            // 非人声，衰减到静止状态
            currentAmplitude = 0f
            // A buffer without speech keeps 85% of the value, so 277.5 drops to about 235.9.
            smoothedAmplitude = smoothingFactor * 0 + (1 - smoothingFactor) * smoothedAmplitude
        }
    }

    private fun getNormalizedAmplitude(): Float {
        // Returns 0 until some speech has set a peak, so there is no division by zero.
        return if (maxAmplitude > 0) {
            smoothedAmplitude / maxAmplitude
        } else {
            0f
        }
    }

    override fun onSurfaceChanged(glUnused: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)

        val ratio: Float = width.toFloat() / height
        // The camera sits 4 units from the origin, inside the near and far planes at 1 and 10.
        Matrix.perspectiveM(
            projectionMatrix, 0,
            45f, ratio, 1f, 10f
        )
    }

    override fun onDrawFrame(glUnused: GL10?) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

        // 计算θ
        val currentTime = System.nanoTime()
        // Seconds since the renderer was built; at 5 degrees per second, one full turn takes 72
        // seconds.
        val theta = (currentTime - startTime) / 1_000_000_000f

        // 将检测后的标准化振幅传递给着色器
        val normalizedAmplitude = if (audioInitialized) getNormalizedAmplitude() else 0f

        // 设置模型矩阵（旋转效果）
        Matrix.setIdentityM(modelMatrix, 0)
        Matrix.rotateM(modelMatrix, 0, theta * 5f, 0f, 1f, 0f)

        // 交互式转动
        Matrix.rotateM(modelMatrix, 0, angleX, 1f, 0f, 0f)
        Matrix.rotateM(modelMatrix, 0, angleY, 0f, 1f, 0f)

        // 组合矩阵
        val tempMatrix = FloatArray(16)
        // Builds view × model first, then projection × that, so vertices get model, then view,
        // then projection.
        Matrix.multiplyMM(tempMatrix, 0, viewMatrix, 0, modelMatrix, 0)
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, tempMatrix, 0)

        // 绘制球体
        sphere.draw(mvpMatrix, theta, normalizedAmplitude)

        // 如果检测到点击事件，触发全屏爆炸效果
        if (isClick) {
            // The tap flag is used up on the next frame, so each tap starts one explosion.
            sphere.startFullScreenExplosion()
            isClick = false
        }
    }

    fun handleTouch(x: Float, y: Float, action: Int) {
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = x
                lastTouchY = y
                touchDownTime = System.currentTimeMillis()
                isTouching = true
                // 记录触摸开始
            }
            MotionEvent.ACTION_MOVE -> {
                // 一旦移动就取消“点击”判定
                isClick = false
            }
            MotionEvent.ACTION_UP -> {
                touchUpTime = System.currentTimeMillis()
                val tapDuration = touchUpTime - touchDownTime
                isTouching = false
                val distance = sqrt(
                    ((x - lastTouchX) * (x - lastTouchX) +
                            (y - lastTouchY) * (y - lastTouchY)).toDouble()
                ).toFloat()
                // A tap must last under 500 ms and end within 20 px of where it began. For
                // example, 300 ms and 12 px counts as a tap.
                if (tapDuration < 500 && distance < 20f) {
                    // 仅仅短、小范围触摸才算作“点击”，触发全屏动画
                    isClick = true
                    return
                }
            }
        }
    }

    fun onResumeWithoutAudio() {
    }

    /**
     * If a recorder exists, this restarts recording. Otherwise it only builds the recorder, which
     * starts recording only if a start was put off earlier.
     */
    fun onResume() {
        if (audioInitialized) {
            startAudioRecording()
            vadDetector.reset() // 重置VAD状态
        } else {
            initializeAudioIfNeeded()
            vadDetector.reset()
        }
    }

    fun onPause() {
        if (audioInitialized) {
            // Stopping also releases the recorder, so resuming has to build it again.
            stopAudioRecording()
        }
        vadDetector.reset() // 重置VAD状态
    }
}

/*
 * Builds a latitude–longitude grid of points on a sphere, tags each point with a random 0 or 1,
 * and draws the points as OpenGL ES 2.0 point sprites. The constructor fills two direct,
 * native-order float buffers (positions and tags) and compiles and links the shader program, so it
 * must run on a thread with a current GL context. Each draw call sets the time, audio amplitude,
 * scale and explosion uniforms. The vertex shader moves points along their normals, and the
 * fragment shader shapes each sprite as a bar or a ring. startExplosion and
 * startFullScreenExplosion store a timestamp, which draw turns into a 0..1 progress and clears
 * once the animation completes.
 */
package com.news.nexafeed.widget.scienceTest

import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.util.Random

/**
 * 点阵球体，使用GL_POINTS渲染，带有呼吸/起伏动效和爆炸效果。
 *
 * @param radius 球体半径
 * @param stacks 纵向分段数（越多越细腻）
 * @param sectors 横向分段数（越多越细腻）
 * @param scaleX X轴缩放系数
 * @param scaleY Y轴缩放系数
 * @param scaleZ Z轴缩放系数
 */
class PointSphere(
    private val radius: Float,
    private val stacks: Int,
    private val sectors: Int,
    private val scaleX: Float = 1f,
    private val scaleY: Float = 1f,
    private val scaleZ: Float = 1f
) {
    /**
     * Holds x, y, z triples, three floats per point, which draw reads with a 12-byte stride.
     */
    private val vertexBuffer: FloatBuffer   // 顶点数据缓冲区
    /**
     * Equals (stacks + 1) * (sectors + 1), so stacks 2 and sectors 4 give 15 points.
     */
    private val pointCount: Int             // 点数量
    /**
     * Holds one float per point, in the same order as vertexBuffer; 1.0 draws a bar and 0.0 draws
     * a ring.
     */
    private val binaryValueBuffer: FloatBuffer // 二进制值缓冲区
    
    // 爆炸效果状态
    private var isExploding = false
    /**
     * Wall-clock milliseconds from System.currentTimeMillis, taken when an explosion starts.
     */
    private var explodeStartTime = 0L
    /**
     * Last computed progress in 0..1; draw recomputes it every frame and sets it back to 0 when
     * the explosion finishes.
     */
    private var explodeProgress = 0f
    /**
     * When true, the explosion lasts 1500 ms and the shader multiplier is 10; otherwise it lasts
     * 1000 ms with a multiplier of 2.
     */
    private var isFullScreenExplosion = false  // 是否全屏爆炸
    
    // 着色器程序
    private val program: Int
    /**
     * Attribute and uniform locations are looked up once after linking; GL returns -1 for a name
     * the linked program does not contain.
     */
    private val aPositionHandle: Int
    private val aBinaryValueHandle: Int  // 二进制值属性
    private val uMvpMatrixHandle: Int
    private val uTimeHandle: Int
    private val uExplodeHandle: Int
    private val uScaleHandle: Int
    private val uAudioAmplitudeHandle: Int  // 音频幅度uniform句柄
    private val uFullScreenHandle: Int  // 全屏爆炸标志uniform句柄

    init {
        // 生成球面点坐标（经纬网格）
        val vertices = ArrayList<Float>()
        val binaryValues = ArrayList<Float>()  // 存储二进制值
        // A default-seeded java.util.Random, so the pattern of 0s and 1s differs for each
        // instance.
        val random = Random()  // 动态随机数生成器，每次创建PointSphere实例时生成新的随机分布
        
        // The inclusive ranges add an extra row and column. Rows 0 and stacks collapse onto the
        // poles, where every j gives (0, ±radius, 0), and column sectors repeats column 0 at
        // longitude 2π, so some points overlap.
        for (i in 0..stacks) {
            // 纬度 0..PI
            val lat = i * Math.PI / stacks
            for (j in 0..sectors) {
                // 经度 0..2PI
                val lon = j * 2 * Math.PI / sectors
                // Converts spherical to Cartesian with y as the polar axis: lat 0 gives y = radius
                // at the top, and lat π gives y = -radius.
                val x = (radius * kotlin.math.sin(lat) * kotlin.math.cos(lon)).toFloat()
                // Calls the private cos helper below, while the x and z terms use kotlin.math.
                val y = (radius * cos(lat)).toFloat()
                val z = (radius * kotlin.math.sin(lat) * kotlin.math.sin(lon)).toFloat()
                vertices.add(x); vertices.add(y); vertices.add(z)
                
                // 为每个点分配随机的二进制值（0或1）- 使用动态随机数
                val binaryValue = if (random.nextBoolean()) 1.0f else 0.0f  // 模拟二进制值，每次都是随机的
                binaryValues.add(binaryValue)
            }
        }
        
        // Each point adds three floats, so dividing by 3 recovers the point count.
        pointCount = vertices.size / 3
        // 直接分配顶点缓冲
        val bb = ByteBuffer.allocateDirect(vertices.size * 4)
        // GL reads the buffer as raw bytes, so native byte order is needed for the floats to be
        // read back correctly.
        bb.order(ByteOrder.nativeOrder())
        vertexBuffer = bb.asFloatBuffer()
        val tmp = FloatArray(vertices.size)
        // Copies the boxed list into a primitive array so that put can write every float in one
        // bulk call.
        for (i in vertices.indices) tmp[i] = vertices[i]
        vertexBuffer.put(tmp)
        // put advanced the position, and glVertexAttribPointer reads from the current position, so
        // the buffer is rewound to 0.
        vertexBuffer.position(0)
        
        // 直接分配二进制值缓冲区
        val bb2 = ByteBuffer.allocateDirect(binaryValues.size * 4)
        bb2.order(ByteOrder.nativeOrder())
        binaryValueBuffer = bb2.asFloatBuffer()
        val tmpBinary = FloatArray(binaryValues.size)
        for (i in binaryValues.indices) tmpBinary[i] = binaryValues[i]
        binaryValueBuffer.put(tmpBinary)
        // Same rewind as above; without it the attribute would start at the end of the data.
        binaryValueBuffer.position(0)

        // 点精灵着色器，添加音频幅度参数和二进制值控制
        val vertexShader = loadShader(
            GLES20.GL_VERTEX_SHADER, """
            uniform mat4 u_MVPMatrix;
            uniform float u_Time;
            uniform float u_Explode;
            uniform vec3 u_Scale; // 新增：缩放参数
            uniform float u_AudioAmplitude; // 新增：音频幅度参数
            uniform float u_FullScreen; // 是否全屏爆炸
            attribute vec3 a_Position;
            attribute float a_BinaryValue; // 二进制值属性
            varying float v_BinaryValue;
            varying float v_Intensity;

            void main() {
                // 应用初始缩放
                vec3 scaledPos = a_Position * u_Scale;
                
                // 法线方向 = 归一化位置
                vec3 n = normalize(scaledPos);
                
                // 平滑音频幅度，减少突变
                float smoothAudio = u_AudioAmplitude; // 简化平滑处理
                
                // 音频幅度影响变形强度，调整敏感度以更好地响应小声音
                float audioEffect = smoothAudio * 0.5; // 提高音波影响强度
                
                // 沿法线做正弦起伏，形成"呼吸/波动"轨迹
                float offset = 0.03 * sin(u_Time * 2.0 + scaledPos.x * 10.0);
                
                // 添加音频响应：根据音频幅度调整不规则形变
                float audioDeform = audioEffect * sin(u_Time * 4.0 + length(scaledPos) * 8.0 + a_Position.x * 2.0 + a_Position.y * 1.5);
                
                // 音频引起的不规则形变，保持原始大小但改变形状
                vec3 audioOffset = n * audioDeform * 0.7; // 提高音频形变强度，使其更明显
                
                // 添加更平滑的噪声让形变更自然
                float noise = sin(a_Position.x * 10.7 + u_Time * 0.5) * cos(a_Position.y * 12.3 + u_Time * 0.3) * sin(a_Position.z * 8.9 + u_Time * 0.7);
                audioOffset += normalize(vec3(
                    sin(noise * 8.0 + u_Time * 1.5),
                    cos(noise * 6.0 + u_Time * 1.2),
                    sin(noise * 10.0 + u_Time * 1.8)
                )) * audioEffect * 0.4; // 提高噪声形变强度
                
                vec3 pos = scaledPos + n * offset + audioOffset;
                
                // 如果正在爆炸，沿法线方向移动
                if (u_Explode > 0.0) {
                    // 全屏爆炸时，放大更多
                    float explosionMultiplier = 1.0;
                    if (u_FullScreen > 0.5) {
                        explosionMultiplier = 10.0; // 全屏爆炸使用更大的倍数
                    } else {
                        explosionMultiplier = 2.0; // 普通爆炸
                    }
                    pos += n * u_Explode * explosionMultiplier;
                }

                gl_Position = u_MVPMatrix * vec4(pos, 1.0);
                // 点大小随音频幅度变化，增强响应
                gl_PointSize = 5.0 + smoothAudio * 5.0;   // 增加点大小变化范围
                v_BinaryValue = a_BinaryValue; // 传递二进制值
                // 用于片元着色器控制亮度，增强响应
                v_Intensity = 0.6 + 0.4 * sin(u_Time * 1.5 + scaledPos.y * 8.0) + smoothAudio * 0.5; // 增强亮度变化
            }
        """.trimIndent()
        )
        
        // 片元着色器根据二进制值改变颜色和形状
        val fragmentShader = loadShader(
            GLES20.GL_FRAGMENT_SHADER, """
            precision mediump float;
            varying float v_BinaryValue;
            varying float v_Intensity;

            void main() {
                // 根据二进制值显示不同颜色和形状
                vec3 color;
                if (v_BinaryValue > 0.5) {
                    // 数字"1" - 显示为竖直的细长条
                    color = vec3(0.0, 0.9, 1.0) * v_Intensity; // 亮青色
                    // 使点看起来更像"1"的形状
                    vec2 coord = gl_PointCoord - vec2(0.5); // 中心化坐标
                    
                    // "1"形状：垂直线
                    float shape = 1.0 - smoothstep(0.05, 0.07, abs(coord.x)); // 细竖线
                    shape *= 1.0 - smoothstep(0.25, 0.27, abs(coord.y)); // 上下边界
                    
                    if (shape < 0.5) {
                        discard; // 丢弃不符合"1"形状的片段
                    }
                    
                    float alpha = shape;
                    gl_FragColor = vec4(color, alpha);
                } else {
                    // 数字"0" - 显示为空心圆环
                    color = vec3(0.0, 0.6, 0.9) * v_Intensity; // 稍暗的青色
                    vec2 coord = gl_PointCoord - vec2(0.5); // 中心化坐标
                    float dist = length(coord); // 距离中心的距离
                    
                    // 空心圆环形状
                    float outerCircle = 1.0 - smoothstep(0.35, 0.37, dist); // 外圆边界
                    float innerCircle = smoothstep(0.25, 0.27, dist); // 内圆边界
                    float ring = outerCircle * innerCircle; // 圆环形状
                    
                    if (ring < 0.5) {
                        discard; // 丢弃不在圆环内的片段
                    }
                    
                    float alpha = ring;
                    gl_FragColor = vec4(color, alpha);
                }
            }
        """.trimIndent()
        )
        // Links the two compiled shaders into one program; the uniform values that draw sets are
        // stored with this program.
        program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, vertexShader)
        GLES20.glAttachShader(program, fragmentShader)
        GLES20.glLinkProgram(program)
        aPositionHandle = GLES20.glGetAttribLocation(program, "a_Position")
        aBinaryValueHandle = GLES20.glGetAttribLocation(program, "a_BinaryValue")
        uMvpMatrixHandle = GLES20.glGetUniformLocation(program, "u_MVPMatrix")
        uTimeHandle = GLES20.glGetUniformLocation(program, "u_Time")
        uExplodeHandle = GLES20.glGetUniformLocation(program, "u_Explode")
        uScaleHandle = GLES20.glGetUniformLocation(program, "u_Scale")
        uAudioAmplitudeHandle = GLES20.glGetUniformLocation(program, "u_AudioAmplitude")
        uFullScreenHandle = GLES20.glGetUniformLocation(program, "u_FullScreen")
    }

    /**
     * mvpMatrix is a 4x4 matrix read from offset 0, and timeSeconds drives every sine animation in
     * the shaders. audioAmplitude scales deformation, point size and brightness: an amplitude of 1
     * gives gl_PointSize 10 and adds 0.5 to intensity.
     */
    fun draw(mvpMatrix: FloatArray, timeSeconds: Float, audioAmplitude: Float = 0f) {
        // Must come before the glUniform calls, because they apply to the program currently in
        // use.
        GLES20.glUseProgram(program)
        GLES20.glUniformMatrix4fv(uMvpMatrixHandle, 1, false, mvpMatrix, 0)
        GLES20.glUniform1f(uTimeHandle, timeSeconds)
        GLES20.glUniform1f(uAudioAmplitudeHandle, audioAmplitude)
        
        // 计算爆炸进度
        val currentExplodeProgress = if (isExploding) {
            // Example: 750 ms into a full-screen explosion gives 750 / 1500 = 0.5, and the shader
            // pushes points 0.5 * 10 = 5 units along their normals. A normal explosion at the same
            // moment gives 0.75 * 2 = 1.5.
            val elapsed = System.currentTimeMillis() - explodeStartTime
            // 全屏爆炸使用更长的动画时间
            val explosionDuration = if (isFullScreenExplosion) 1500 else 1000
            // Clamping holds progress at 1 once elapsed passes the duration, so the fully expanded
            // state is drawn before the reset below.
            explodeProgress = (elapsed.toFloat() / explosionDuration).coerceIn(0f, 1f)
            explodeProgress
        } else {
            0f
        }
        
        // A value of 0 makes the vertex shader skip its explosion branch.
        GLES20.glUniform1f(uExplodeHandle, currentExplodeProgress)
        GLES20.glUniform1f(uFullScreenHandle, if (isFullScreenExplosion) 1f else 0f)
        GLES20.glUniform3f(uScaleHandle, scaleX, scaleY, scaleZ)

        GLES20.glEnableVertexAttribArray(aPositionHandle)
        // The 12-byte stride matches three tightly packed floats, and the data comes from client
        // memory rather than a buffer object.
        GLES20.glVertexAttribPointer(aPositionHandle, 3, GLES20.GL_FLOAT, false, 3 * 4, vertexBuffer)
        
        // 传递二进制值属性
        GLES20.glEnableVertexAttribArray(aBinaryValueHandle)
        // The 4-byte stride matches one float per point.
        GLES20.glVertexAttribPointer(aBinaryValueHandle, 1, GLES20.GL_FLOAT, false, 1 * 4, binaryValueBuffer)

        // Draws the vertices in buffer order, one sprite per point.
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, pointCount)
        // Both arrays are disabled right after the draw, so they are enabled only while this
        // sphere is being drawn.
        GLES20.glDisableVertexAttribArray(aPositionHandle)
        GLES20.glDisableVertexAttribArray(aBinaryValueHandle)
        
        // 爆炸结束后重置状态
        if (isExploding && currentExplodeProgress >= 1f) {
            // The reset runs after drawing, so the frame at progress 1 is shown once and the next
            // frame returns to the resting sphere.
            isExploding = false
            isFullScreenExplosion = false
            explodeProgress = 0f
        }
    }
    
    /**
     * 开始爆炸效果
     */
    fun startExplosion() {
        // Calling this during an explosion restarts the timer from zero and switches any
        // full-screen explosion back to the normal kind.
        isExploding = true
        isFullScreenExplosion = false
        explodeStartTime = System.currentTimeMillis()
    }

    /**
     * 开始全屏爆炸效果
     */
    fun startFullScreenExplosion() {
        // Follows the same restart rule as startExplosion, but selects the longer and larger
        // full-screen variant, replacing a running normal explosion.
        isExploding = true
        isFullScreenExplosion = true
        explodeStartTime = System.currentTimeMillis()
    }

    private fun loadShader(type: Int, shaderCode: String): Int {
        // Creates a shader of the given type, attaches the source, compiles it and returns the
        // handle for attaching to the program.
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, shaderCode)
        GLES20.glCompileShader(shader)
        return shader
    }

    private fun cos(v: Double): Double {
        // Delegates to Math.cos; the init block uses it for the y coordinate.
        return Math.cos(v)
    }
}

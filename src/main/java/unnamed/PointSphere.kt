/*
 * Builds a sphere-shaped point cloud once on the CPU, with random radius noise, and stores it in a
 * direct float buffer. It also compiles a shader program that makes every point ripple along its
 * normal and can push points outward in an explosion. Both the constructor and draw() issue GLES20
 * calls, so they must run where a GL context is current. startExplosion() and
 * startFullScreenExplosion() only set flags and a wall-clock start time. draw() reads those flags
 * each frame to derive the explosion progress, and clears them once progress reaches 1.
 */
package unnamed

import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * 点阵球面渲染类
 * 这是一个用于 OpenGL 渲染的类，负责绘制点阵球面，并根据时间驱动动画。
 */
class PointSphere(
    private val radius: Float,      // 球的基础半径
    private val stacks: Int,        // 经向剖分数：控制"珠数"（北极到南极的层数）
    private val sectors: Int,       // 纬向剖分数：控制"绕一圈的珠数"
    private val scaleX: Float = 1.0f,  // X轴缩放系数
    private val scaleY: Float = 1.0f,  // Y轴缩放系数
    private val scaleZ: Float = 1.0f   // Z轴缩放系数
) {

    private val vertexBuffer: FloatBuffer  // 顶点缓冲区
    private val program: Int               // OpenGL 着色器程序
    private val aPositionHandle: Int       // 顶点属性位置句柄
    private val uMvpMatrixHandle: Int      // MVP 矩阵 uniform 句柄
    private val uTimeHandle: Int           // 时间 uniform 句柄
    private val uExplodeHandle: Int        // 爆炸强度 uniform 句柄
    private val uScaleHandle: Int          // 缩放 uniform 句柄
    private val uFullScreenHandle: Int     // 全屏爆炸 uniform 句柄

    private val pointCount: Int            // 顶点数量

    // 爆炸相关状态
    private var isExploding = false
    /**
     * Wall-clock milliseconds from System.currentTimeMillis(). This is separate from the
     * timeSeconds that draw() receives, so the explosion timing does not depend on the caller's
     * animation clock.
     */
    private var explodeStartTime = 0L
    private var explodeProgress = 0f
    private var isFullScreenExplosion = false  // 是否为全屏爆炸

    /**
     * The grid is (stacks+1)*(sectors+1) points, for example 15 points when stacks=2 and
     * sectors=4. At i=0 and i=stacks, every longitude collapses onto a pole and differs only by
     * noise. The j=sectors column repeats the longitude of j=0.
     */
    init {
        val points = ArrayList<Float>()

        // 遍历纬度/经度生成点，并在每个点上叠加随机扰动，形成有渲染特征的点阵
        for (i in 0..stacks) {
            // lat runs from 0 to π, so y = r·cos(lat) goes from +r at the first stack to -r at the
            // last.
            val lat = Math.PI * i / stacks
            for (j in 0..sectors) {
                val lon = 2 * Math.PI * j / sectors
                // 半径随机扰动，点云颗粒会更有层次
                val rWithNoise = radius + (Math.random().toFloat() - 0.5f) * 0.1f
                val x = (rWithNoise * sin(lat) * cos(lon)).toFloat()
                val y = (rWithNoise * cos(lat)).toFloat()
                val z = (rWithNoise * sin(lat) * sin(lon)).toFloat()
                points.add(x)
                points.add(y)
                points.add(z)
            }
        }

        // 记录点数：每个点 (x,y,z) 占3个float，元素总数除以3即为顶点个数
        pointCount = points.size / 3

        // 将顶点数组放入直接缓冲区，供 GPU 读取
        val vbb = ByteBuffer.allocateDirect(points.size * 4)
        // Four bytes per float, in native byte order so GL reads the values as written.
        vbb.order(ByteOrder.nativeOrder())
        vertexBuffer = vbb.asFloatBuffer()
        vertexBuffer.put(points.toFloatArray())
        // put() advanced the position to the end, and glVertexAttribPointer reads from the current
        // position, so it must be rewound to 0.
        vertexBuffer.position(0)

        // 顶点着色器：位置动画 + 大小设置 + 脉动强度 + 爆炸效果
        val vertexShaderCode = """
            uniform mat4 u_MVPMatrix;
            uniform float u_Time;
            uniform float u_Explode;
            uniform vec3 u_Scale; // 新增：缩放参数
            uniform float u_FullScreen; // 是否为全屏爆炸（1.0 为是）
            attribute vec3 a_Position;
            varying float v_Intensity;

            void main() {
                // 应用缩放
                vec3 scaledPos = a_Position * u_Scale;
                
                // 法线方向 = 归一化位置
                vec3 n = normalize(scaledPos);
                // 沿法线做正弦起伏，形成"呼吸/波动"轨迹
                float offset = 0.1 * sin(u_Time * 2.0 + scaledPos.x * 10.0);
                vec3 pos = scaledPos + n * offset;
                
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
                gl_PointSize = 6.0;   // 点大小
                // 用于片元着色器控制亮度
                v_Intensity = 0.5 + 0.5 * sin(u_Time * 2.0 + scaledPos.y * 10.0);
            }
        """.trimIndent()

        // 片元着色器：把"点"裁剪成圆点，透明度随到中心的距离线性衰减，并根据强度调色
        val fragmentShaderCode = """
            precision mediump float;
            varying float v_Intensity;

            void main() {
                // 让点发光感强一些
                float d = length(gl_PointCoord - vec2(0.5));
                if (d > 0.5) discard;
                float alpha = 1.0 - d * 2.0;
                vec3 color = vec3(0.8, 0.8, 1.0) * v_Intensity;
                gl_FragColor = vec4(color, alpha);
            }
        """.trimIndent()

        // 编译并链接着色器程序
        val vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode)
        val fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode)
        program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, vertexShader)
        GLES20.glAttachShader(program, fragmentShader)
        // After linking, the shader offsets are fixed: the ripple is ±0.1 along the normal, and at
        // full progress a normal explosion pushes points 2 units outward while a full-screen one
        // pushes them 10.
        GLES20.glLinkProgram(program)

        // 记录 attribute/uniform 句柄，避免每帧查询
        aPositionHandle = GLES20.glGetAttribLocation(program, "a_Position")
        uMvpMatrixHandle = GLES20.glGetUniformLocation(program, "u_MVPMatrix")
        uTimeHandle = GLES20.glGetUniformLocation(program, "u_Time")
        uExplodeHandle = GLES20.glGetUniformLocation(program, "u_Explode")
        uScaleHandle = GLES20.glGetUniformLocation(program, "u_Scale")
        uFullScreenHandle = GLES20.glGetUniformLocation(program, "u_FullScreen")
    }

    /**
     * 绘制一帧
     * @param mvpMatrix 模型-视图-投影矩阵
     * @param timeSeconds 当前帧时间（秒），用于驱动动画
     */
    fun draw(mvpMatrix: FloatArray, timeSeconds: Float) {
        GLES20.glUseProgram(program)

        // 传入动画时间与变换矩阵
        GLES20.glUniformMatrix4fv(uMvpMatrixHandle, 1, false, mvpMatrix, 0)
        GLES20.glUniform1f(uTimeHandle, timeSeconds)

        // 计算爆炸进度
        val explodeValue = if (isExploding) {
            val currentTime = System.currentTimeMillis()
            // 全屏爆炸时间更长
            val maxExplodeTime = if (isFullScreenExplosion) 1500L else 1000L
            val elapsed = currentTime - explodeStartTime
            val progress = elapsed.toFloat() / maxExplodeTime
            explodeProgress = progress.coerceIn(0f, 1f)
            explodeProgress
        } else {
            0f
        }
        GLES20.glUniform1f(uExplodeHandle, explodeValue)
        GLES20.glUniform1f(uFullScreenHandle, if (isFullScreenExplosion) 1f else 0f)

        // 传入缩放参数
        GLES20.glUniform3f(uScaleHandle, scaleX, scaleY, scaleZ)

        // 顶点属性指针：每顶点3个float，按连续堆叠读取
        GLES20.glEnableVertexAttribArray(aPositionHandle)
        // Stride is 3 floats × 4 bytes = 12, which matches the tightly packed x,y,z layout built
        // in init.
        GLES20.glVertexAttribPointer(aPositionHandle, 3, GLES20.GL_FLOAT, false, 3 * 4, vertexBuffer)

        // 按点列表绘制（GL_POINTS），顶点之间不连线
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, pointCount)

        GLES20.glDisableVertexAttribArray(aPositionHandle)

        // 检查爆炸是否结束
        if (isExploding && explodeProgress >= 1f) {
            isExploding = false
            isFullScreenExplosion = false
            explodeProgress = 0f
        }
    }

    /**
     * 启动普通爆炸动画
     */
    fun startExplosion() {
        // Calling this during an explosion restarts the timer from zero. It also turns a running
        // full-screen explosion into a normal 1000 ms one.
        isExploding = true
        isFullScreenExplosion = false
        explodeStartTime = System.currentTimeMillis()
    }

    /**
     * 启动全屏爆炸动画
     */
    fun startFullScreenExplosion() {
        // Restarts from zero with the 1500 ms duration, even if a normal explosion is already in
        // progress.
        isExploding = true
        isFullScreenExplosion = true
        explodeStartTime = System.currentTimeMillis()
    }

    // 着色器编译辅助方法
    private fun loadShader(type: Int, shaderCode: String): Int {
        // Returns the shader handle straight to init, which attaches it to the program.
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, shaderCode)
        GLES20.glCompileShader(shader)
        return shader
    }

    /**
     * Private Double wrappers around Math, used by the point generation in init.
     */
    private fun sin(v: Double): Double = Math.sin(v)

    private fun cos(v: Double): Double = Math.cos(v)
}

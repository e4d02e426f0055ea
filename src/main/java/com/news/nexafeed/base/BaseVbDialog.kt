/*
 * A dialog base that inflates its ViewBinding type argument by reflection in onCreate, then sizes
 * and places its window from overridable properties. The constructors first set no title, full
 * width, center gravity and a transparent background. onCreate then runs beforeViewBind, the
 * binding, setupWindowAttributes and initEvents in that order, so the window values from the
 * properties replace the constructor defaults. setWidthPercent and setWidthDp adjust only the
 * width afterwards.
 */
package com.news.nexafeed.base

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType
import kotlin.math.min

 abstract class BaseVbDialog<B : ViewBinding>  : Dialog {
    /**
     * When true, this overrides dialogWidth and forces MATCH_PARENT.
     */
    protected open val isFullScreenWidth: Boolean =false
    // 动画资源 ID（可选）
    protected open val windowAnimations: Int = 0
    /**
     * Positive values are pixel sizes capped to the screen. Zero or negative values, such as
     * WRAP_CONTENT or MATCH_PARENT, are passed through unchanged.
     */
    protected open val dialogWidth: Int = WindowManager.LayoutParams.WRAP_CONTENT//默认宽度自适应
    protected open val dialogHeight: Int = WindowManager.LayoutParams.WRAP_CONTENT//默认高度自适应
    protected open val dialogGravity: Int = Gravity.CENTER//默认居中

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        init()
    }

    protected constructor(
        context: Context, cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener) {
        init()
    }

    private fun init() {
        // A window feature must be requested before any content is set, which is why this runs in
        // the constructor, ahead of setContentView in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    /**
     * Stays null until onCreate, and stays null if reflective inflation fails.
     */
    protected var mViewBinding: B? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        beforeViewBind(savedInstanceState)
        injectViewBindingAndViewModel()
        setupWindowAttributes()
        initEvents()
    }

    private fun injectViewBindingAndViewModel(): View? {
        var view: View? = null
        try {
            // Only the direct generic superclass and its first type argument are read. Any
            // failure, including a superclass that is not parameterized, is logged and leaves no
            // content view set.
            val superClass = javaClass.genericSuperclass as ParameterizedType
            val clazz = superClass.actualTypeArguments[0] as Class<B>
            val method = clazz.getDeclaredMethod("inflate", LayoutInflater::class.java)
            mViewBinding = method.invoke(null, layoutInflater) as B
            setContentView(mViewBinding!!.root)
            view = mViewBinding!!.root
        } catch (e: Exception) {
            Log.e("stu_e", "$e")
            e.printStackTrace()
        }
        return view
    }

    /**
     * Applies the window layout parameters from the dialog configuration.
     * Handles MATCH_PARENT for width, and caps positive width/height to the screen size.
     */
    private fun setupWindowAttributes() {
        window?.let { currentWindow ->
            // Calculate target width
            val targetWidth: Int = if (isFullScreenWidth) {
                WindowManager.LayoutParams.MATCH_PARENT
            } else {
                if (dialogWidth > 0) {
                    // A 1200px dialogWidth on a 1080px-wide screen yields 1080.
                    min(dialogWidth, currentWindow.context.resources.displayMetrics.widthPixels) // 宽度不能超过屏幕宽度
                } else {
                    dialogWidth // Use WRAP_CONTENT or MATCH_PARENT directly
                }
            }
            // Calculate target height
            val targetHeight: Int = if (dialogHeight > 0) {
                min(dialogHeight, currentWindow.context.resources.displayMetrics.heightPixels) // 高度不能超过屏幕高度
            } else {
                dialogHeight // Use WRAP_CONTENT or MATCH_PARENT directly
            }

            // Apply the final calculated dimensions
            currentWindow.setLayout(targetWidth, targetHeight)
            currentWindow.setGravity(dialogGravity)
            // Make background transparent
            currentWindow.setBackgroundDrawableResource(android.R.color.transparent)
            if (windowAnimations != 0) {
                currentWindow.setWindowAnimations(windowAnimations)
            }
        }
    }

    //设置宽度 高度用wrap Content
    fun setWidthPercent(percent: Int) {
        require(percent in 1..100) { "百分比必须在 1-100 之间" }
        val screenWidth = context.resources.displayMetrics.widthPixels
        // On a 1080px screen, 80 percent gives 1080 * 80 / 100 = 864, and integer division drops
        // any fraction.
        val dialogWidth = screenWidth * percent / 100
        // 获取窗口参数
        window?.apply {
            val params = attributes
            params?.width = dialogWidth
            // The attributes object is assigned back so the window applies the new width. If this
            // runs before show, setupWindowAttributes in onCreate later overwrites it.
            attributes = params
        }
    }
    fun setWidthDp(dp: Int) {
        // 300dp at density 2.75 gives 825px, and toInt truncates any fraction.
        val px = (dp * context.resources.displayMetrics.density).toInt()
        window?.apply {
            val params = attributes
            params?.width = px
            attributes = params
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
    open fun beforeViewBind(bundle: Bundle?){}
    open fun initEvents(){}

}

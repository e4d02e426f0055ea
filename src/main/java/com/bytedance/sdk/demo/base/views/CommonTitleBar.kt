/*
 * A title bar view that inflates its layout into itself and keeps child views in step with its
 * properties: each custom setter writes its value straight into the bound views. Property
 * initializers run first and set only the backing fields, so the views are not updated yet. The
 * init block then installs a back handler that finishes the hosting Activity, and reads the
 * WidgetTitle XML attributes through the setters so every view matches. findActivity unwraps the
 * context chain to find that Activity.
 */
package com.bytedance.sdk.demo.base.views

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bytedance.sdk.demo.base.R
import com.bytedance.sdk.demo.base.databinding.WidgetTitleBinding

/**
 * description: 自定义titlebar
 * **/
class CommonTitleBar(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * attachToParent is true, so the inflated layout becomes this FrameLayout's child.
     */
    private val viewBinding: WidgetTitleBinding =
        WidgetTitleBinding.inflate(LayoutInflater.from(getContext()), this, true)

    /******************************自定义属性 */
    var title: String? = null
        set(title) {
            field = title
            viewBinding.tvTitle.text = title
        }

    var backIcon: Int = R.drawable.ic_back
        set(backIcon) {
            field = backIcon
            viewBinding.ivBack.setImageResource(backIcon)
            // Resource id 0 hides the icon but keeps its space, because it uses INVISIBLE and not
            // GONE.
            viewBinding.ivBack.visibility = if (backIcon == 0) INVISIBLE else VISIBLE
        }

    /**
     * 背景
     */
    var background: Int = R.color.white
        set(background) {
            field = background
            viewBinding.titleBg.setBackgroundResource(background)
        }

    /**
     * 右侧图标
     */
    var rightIcon: Int = 0

    /**
     * 右侧文字
     */
    var rightText: String? = null
        set(rightText) {
            field = rightText
            viewBinding.tvRight.text = rightText
            viewBinding.tvRight.visibility =
                if (rightText.isNullOrEmpty()) GONE else VISIBLE
            // Null or empty text removes the handler. Otherwise, clicks read rightClickListener
            // when they happen, so that listener can be set after rightText.
            if (rightText.isNullOrEmpty()) {
                viewBinding.tvRight.setOnClickListener(null)
            } else {
                viewBinding.tvRight.setOnClickListener { v ->
                    rightClickListener?.onClick(v)
                }
            }
        }

    /**
     * 左侧点击事件
     */
    var appBackListener: OnClickListener? = null
        set(listener) {
            field = listener
            // Passing null clears the handler on ivBackUp.
            viewBinding.ivBackUp.setOnClickListener(listener)
        }
    var rightClickListener: OnClickListener? = null


    /**
     * Read from resources during construction; the setter first runs in initAttrs.
     */
    var rightTextcolor: Int = getResources().getColor(R.color.white)
        set(color) {
            field = color
            viewBinding.tvRight.setTextColor(color)
        }

    /**
     * 标题样式
     */
    var titleStyle: Int = 0
        set(typeface) {
            field = typeface
            // The value is used as a Typeface style flag, such as 0 for normal or 1 for bold.
            viewBinding.tvTitle.setTypeface(null, typeface)
        }

    /**
     * 是否需要分割线
     */
    var needLine: Boolean = false
        set(needLine) {
            field = needLine
            viewBinding.tvLine.setVisibility(if (needLine) VISIBLE else GONE)
        }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    /**
     * Runs after all property initializers, so viewBinding already exists when the setters run.
     */
    init {
        // 默认返回键关闭所属的Activity
        this.appBackListener = OnClickListener {
            findActivity(getContext())?.finish()
        }
        initAttrs(attrs)
    }

    /**
     * 获取自定义属性
     */
    private fun initAttrs(attrs: AttributeSet?) {
        val ta =
            getContext().obtainStyledAttributes(attrs, R.styleable.WidgetTitle)
        // getString yields null when the attribute is absent, which clears the title. The other
        // reads fall back to the current value but still pass through their setters.
        title = ta.getString(R.styleable.WidgetTitle_zy_title)
        needLine = ta.getBoolean(R.styleable.WidgetTitle_zy_needLine, needLine)
        titleStyle = ta.getInt(R.styleable.WidgetTitle_zy_titleStyle, titleStyle)
        backIcon = ta.getResourceId(R.styleable.WidgetTitle_zy_backIcon, backIcon)
        // rightIcon has no setter, so this only stores the id.
        rightIcon = ta.getResourceId(R.styleable.WidgetTitle_zy_rightIcon, rightIcon)
        rightText = ta.getString(R.styleable.WidgetTitle_zy_rightText)
        rightTextcolor =
            ta.getColor(R.styleable.WidgetTitle_zy_rightText_color, rightTextcolor)
        background =
            ta.getResourceId(R.styleable.WidgetTitle_zy_background, background)
        // Recycled only after every read; ta must not be used afterwards.
        ta.recycle()
    }

    /**
     * 找到所属的Activity
     */
    fun findActivity(context: Context?): Activity? {
        var contextTem = context
        if (contextTem == null) {
            return null
        }
        // An Activity inside a ContextThemeWrapper is unwrapped once and returned. An Application
        // context unwraps to a base that is not a wrapper, so the result is null.
        while (contextTem !is Activity) {
            if (contextTem is ContextWrapper) {
                contextTem = contextTem.getBaseContext()
            } else {
                return null
            }
        }
        return contextTem
    }
}

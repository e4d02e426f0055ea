/*
 * Builds the screen from the ViewBinding type given as the subclass's type argument, found and
 * inflated by reflection, then calls initView, initObserve and initData in that order. It also
 * keeps the font scale at 1 whenever resources are fetched. initStatusObserve turns a view model's
 * layout-state LiveData into showing or hiding a shared empty-data layout and loading view. Those
 * views go into the container from getContainerRootView, or into the window's content frame when
 * that returns null. Both views are created once and reused, so each may be moved between parents.
 */
package com.news.nexafeed.base

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.news.nexafeed.R
import com.news.nexafeed.base.livedata.LayoutState
import com.news.nexafeed.base.vm.BaseViewModel
import com.news.nexafeed.ui.views.CustomLoadingView
import com.news.nexafeed.utils.TLUtils
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType

abstract class BaseVbActivity<VB : ViewBinding> : AppCompatActivity() {
    /**
     * Assigned only inside initBinding, so reading it before onCreate has called setContentView
     * throws UninitializedPropertyAccessException.
     */
    protected lateinit var mBinding: VB
    /**
     * The window's content frame, used as the parent for the empty layout and loading view when
     * getContainerRootView returns null.
     */
    private lateinit var rootContainer: ViewGroup
    /**
     * Inflated with no parent, so it is detached until one of the showEmptyLayout paths adds it.
     */
    private val emptyLayout by lazy {
        LayoutInflater.from(this).inflate(R.layout.layout_empty_data,null)
    }

    private val customLoadingView by lazy { CustomLoadingView(this).apply {
        layoutParams= ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
    } }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initBinding must run before initView so that subclasses can already use mBinding there.
        setContentView(initBinding())

        TLUtils.setCurrentBarType(1, this)
        initView(savedInstanceState)
        initObserve()
        initData()
    }

    abstract fun initData()

    open fun initObserve(){}

    abstract fun initView(savedInstanceState: Bundle?)

    /**
     * 反射生成ViewBinding，并返回根布局view
     */
    fun initBinding(): View {
        rootContainer = findViewById(android.R.id.content)
        // For MainActivity : BaseVbActivity<ActivityMainBinding>, the first generic superclass is
        // BaseVbActivity<ActivityMainBinding>. Its argument is a ViewBinding, so
        // ActivityMainBinding.inflate(LayoutInflater) is called statically with a null receiver.
        var genericSuperclass = javaClass.genericSuperclass
        var superclass = javaClass.superclass
        while (superclass != null) {
            // A type argument that is not a Class, such as a type variable in an intermediate
            // generic base, fails the cast, and the catch below moves on to the next ancestor.
            if (genericSuperclass is ParameterizedType) {
                try {
                    // 只处理 ViewBinding 相关类型
                    val viewBindingType = genericSuperclass.actualTypeArguments
                        .firstOrNull { ViewBinding::class.java.isAssignableFrom(it as Class<*>) }
                    viewBindingType?.let {
                        val inflateMethod = (it as Class<*>).getDeclaredMethod("inflate", LayoutInflater::class.java)
                        val invoke = inflateMethod.invoke(null, layoutInflater)
                        mBinding = invoke as VB
                        return mBinding.root
                    }
                } catch (e: NoSuchMethodException) {
                    // 当前父类没有 inflate 方法，继续向上查找
                } catch (e: ClassCastException) {
                    // 类型转换错误，继续向上查找
                } catch (e: InvocationTargetException) {
                    // Unwraps the exception thrown inside inflate so that the real cause surfaces
                    // instead of the reflection wrapper.
                    throw e.targetException // 抛出实际错误
                }
            }
            // 继续向上遍历父类
            genericSuperclass = superclass.genericSuperclass
            superclass = superclass.superclass
        }
        // 循环结束未找到则抛出异常
        throw IllegalArgumentException("ViewBinding class not found")
    }
    // 固定字体大小为1
    override fun getResources(): Resources {
        val resources  = super.getResources() // 获取父类返回的 Resources

        val configuration = resources.configuration // 获取当前配置
        // This runs on every getResources call, so a larger system font size is ignored
        // everywhere. The check skips updateConfiguration when the scale is already 1.
        if (configuration.fontScale != 1.0f) { // 检查是否为默认字体大小
            configuration.fontScale = 1.0f // 重置字体比例为默认值 1.0
            resources.updateConfiguration(configuration, resources.displayMetrics) // 同步更新配置
        }

        return resources // 返回修正后的 Resources
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    protected fun initStatusObserve(viewModel: BaseViewModel?) {
        // The observer is bound to this activity's lifecycle, and a null view model means nothing
        // is observed. EMPTY and ERROR both show the same default message, and unlisted states are
        // ignored.
        viewModel?.getStateLivedata()?.observe(this, Observer { layoutStatus ->
            when (layoutStatus) {
                LayoutState.EMPTY -> {
                    showEmptyLayout(true)
                }
                LayoutState.ERROR -> {
                    showEmptyLayout(true)
                }
                LayoutState.DIALOG_SHOWING -> showLoadingDialog()
                LayoutState.DIALOG_DISMISS -> dismissLoadingDialog()
                LayoutState.SUCCESS -> showEmptyLayout(false)
                else -> {}
            }
        })
    }

    protected fun showEmptyLayout(isEmptyLayout: Boolean) {
        showEmptyLayout(isEmptyLayout, getString(R.string.str_empty_message))
    }

    protected fun showEmptyLayout(isEmptyLayout: Boolean, message: String) {
        val containerRootView = getContainerRootView()
        if (containerRootView != null) {
            // 设置空数据布局的可见性和提示文字
            emptyLayout.visibility = if (isEmptyLayout) View.VISIBLE else View.GONE
            emptyLayout.findViewById<TextView>(R.id.tv_empty_message)?.text = message

            // 处理父布局层级
            (emptyLayout.parent as? ViewGroup)?.removeView(emptyLayout)
            if (isEmptyLayout) {
                // 如果有内容视图，先将其隐藏
                for (i in 0 until containerRootView.childCount) {
                    // Every existing child is hidden first, so the empty layout added next is the
                    // only visible child.
                    containerRootView.getChildAt(i).visibility = View.GONE
                }

                // 添加空数据布局
                containerRootView.addView(emptyLayout)
                containerRootView.visibility = View.VISIBLE
            } else {
                // 如果不再需要空数据视图，则恢复原内容
                if (containerRootView.childCount == 0) {
                    containerRootView.visibility = View.GONE
                } else {
                    for (i in 0 until containerRootView.childCount) {
                        containerRootView.getChildAt(i).visibility = View.VISIBLE
                    }
                }

            }

        } else {
            // In this mode the empty layout is added to the content frame once and stays there.
            // Only its visibility and the binding root's visibility are toggled against each
            // other.
            if (rootContainer.indexOfChild(emptyLayout) == -1) {
                rootContainer.addView(emptyLayout)
            }
            mBinding.root.visibility = if (isEmptyLayout) View.GONE else View.VISIBLE
            emptyLayout.visibility = if (isEmptyLayout) View.VISIBLE else View.GONE
            emptyLayout.findViewById<TextView>(R.id.tv_empty_message)?.text = message
        }
    }


    /**
     * Subclasses override this to confine the empty and loading views to a sub-container.
     * Returning null targets the whole content frame.
     */
    open fun getContainerRootView():ViewGroup?{
        return null
    }

    private fun showLoadingDialog() {
        val containerRootView = getContainerRootView()
        if (containerRootView != null) {
            containerRootView.visibility=View.VISIBLE
            // indexOfChild returns -1 when the view is absent, so the shared loading view is added
            // at most once.
            if (containerRootView.indexOfChild(customLoadingView) == -1) {
                containerRootView.addView(customLoadingView)
            }
            customLoadingView.showCustomLoading()

        } else{
            if (rootContainer.indexOfChild(customLoadingView)==-1){
                rootContainer.addView(customLoadingView)
            }
            customLoadingView.showCustomLoading()
        }

    }
    private fun dismissLoadingDialog() {
        customLoadingView.dismissCustomLoading()
        val containerRootView = getContainerRootView()
        // In content-frame mode the loading view stays attached after dismissal, and only
        // dismissCustomLoading is applied to it.
        if (containerRootView != null) {
            val indexOfChild = containerRootView.indexOfChild(customLoadingView)
            if (indexOfChild != -1) {
                containerRootView.removeView(customLoadingView)
            }
            if (containerRootView.childCount == 0) {
                containerRootView.visibility = View.GONE
            }
        }

    }
}

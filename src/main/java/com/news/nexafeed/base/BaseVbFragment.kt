/*
 * Base fragment that inflates a ViewBinding found by reflection from the subclass's generic type
 * and wraps its root in a full-size FrameLayout. Once the view exists it runs getBundle, initView,
 * initObserve and loadData in that order. The FrameLayout, or a container a subclass returns from
 * getContainerRootView, also hosts an empty-data layout and a loading view. initStatusObserve
 * toggles these in response to LayoutState values from a BaseViewModel. The fragment registers
 * with the default EventBus, gets BaseEvenBusBean events on the main thread through
 * onEventBusMessage, and unregisters when its view is destroyed.
 */
package com.news.nexafeed.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.bytedance.sdk.demo.video.model.BaseEvenBusBean
import com.news.nexafeed.R
import com.news.nexafeed.base.livedata.LayoutState
import com.news.nexafeed.base.vm.BaseViewModel
import com.news.nexafeed.ui.views.CustomLoadingView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.reflect.ParameterizedType

abstract class BaseVbFragment<VB : ViewBinding> : Fragment() {

    /**
     * Throws if read before initBinding has assigned the binding in onCreateView.
     */
    protected val mBinding: VB get() = _binding!!

    private var _binding: VB? = null
    /**
     * Set in onCreateView. showEmptyLayout and showLoadingDialog fall back to it when
     * getContainerRootView returns null, so they must not run before the view is created.
     */
    private lateinit var rootContainer: ViewGroup


    /**
     * Inflated once per fragment instance on first use. Its parent is null here, so
     * showEmptyLayout attaches it later.
     */
    private val emptyLayout by lazy {
        View.inflate(
            requireContext(),
            R.layout.layout_empty_data,
            null
        )
    }

    private val customLoadingView: CustomLoadingView by lazy {
        CustomLoadingView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check avoids the exception EventBus throws on a second register of the same
        // subscriber, since onCreateView registers as well.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This wrapper lets the empty layout and the loading view sit over the binding root
        // without the subclass layout reserving space for them.
        rootContainer = FrameLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        val bindingView = initBinding(inflater, container)
        rootContainer.addView(bindingView)
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
        return rootContainer
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getBundle(savedInstanceState)
        initView(savedInstanceState)
        initObserve()
        loadData()
    }


    open fun getBundle(savedInstanceState: Bundle?) {}

    open fun initView(savedInstanceState: Bundle?) {}

    open fun initObserve() {}

    open fun loadData() {}

    open fun getContainerRootView(): ViewGroup? = null


    /**
     * Starts at this class's generic superclass and climbs the hierarchy. At each parameterized
     * level it takes the first type argument that is a ViewBinding class and calls its static
     * inflate(LayoutInflater, ViewGroup, boolean) with attach set to false, because the root is
     * added to rootContainer instead. For example, with NewsFragment :
     * BaseVbFragment<FragmentNewsBinding>(), the first level checked is
     * BaseVbFragment<FragmentNewsBinding>, so FragmentNewsBinding is inflated.
     */
    open fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        // 获取当前类及其父类的泛型
        var currentClass: Class<*>? = javaClass
        var genericSuperclass = javaClass.genericSuperclass
        currentClass = currentClass?.superclass
        while (currentClass != null) {
            if (genericSuperclass is ParameterizedType) {
                try {
                    val actualTypeArguments = genericSuperclass.actualTypeArguments
                    // 查找 ViewBinding 类型
                    val vbClass = actualTypeArguments.find {
                        // A type argument that is not a Class, such as a type variable on an
                        // intermediate generic base, makes this cast throw ClassCastException. The
                        // search then moves one level up.
                        ViewBinding::class.java.isAssignableFrom(it as Class<*>)
                    }
                    if (vbClass != null) {// 找到了 ViewBinding
                        // Boolean::class.java is the primitive boolean type, which matches the
                        // generated inflate signature.
                        val inflateMethod = (vbClass as Class<*>).getDeclaredMethod(
                            "inflate",
                            LayoutInflater::class.java,
                            ViewGroup::class.java,
                            Boolean::class.java
                        )
                        @Suppress("UNCHECKED_CAST")
                        _binding = inflateMethod.invoke(null, inflater, container, false) as VB
                        return mBinding.root
                    }
                } catch (e: NoSuchMethodException) {
                    // 继续查找父类
                } catch (e: ClassCastException) {
                    // 继续查找父类
                } catch (e: java.lang.reflect.InvocationTargetException) {
                    // Exceptions thrown inside inflate itself are rethrown unwrapped rather than
                    // causing the search to continue.
                    throw e.targetException
                }
            }
            // 继续查找父类
            genericSuperclass = currentClass.genericSuperclass
            currentClass = currentClass.superclass
        }
        // Reached only when no level of the hierarchy supplies a ViewBinding type argument.
        throw IllegalArgumentException("ViewBinding class not found")
    }

    /**
     * A null view model is ignored. EMPTY and ERROR both show the empty layout with the default
     * message. The observer is bound to the fragment's lifecycle, not the view's.
     */
    protected fun initStatusObserve(viewModel: BaseViewModel?) {
        viewModel?.let { vm ->
            vm.getStateLivedata()?.observe(this) {
                when (it) {
                    LayoutState.EMPTY -> {
                        showEmptyLayout(true)
                    }

                    LayoutState.ERROR -> {
                        showEmptyLayout(true)
                    }

                    LayoutState.SUCCESS -> showEmptyLayout(false)
                    LayoutState.DIALOG_SHOWING -> showLoadingDialog()
                    LayoutState.DIALOG_DISMISS -> dismissLoadingDialog()
                    null -> TODO()
                }
            }
        }
    }

    /**
     * Without a custom container, the empty layout is added to rootContainer once and swapped with
     * the binding root by visibility. With a custom container, the empty layout is detached on
     * every call and re-added only when shown.
     */
    protected fun showEmptyLayout(isEmptyLayout: Boolean, message: String) {
        val containerRootView = getContainerRootView()
        if (containerRootView == null) {
            if (rootContainer.indexOfChild(emptyLayout) == -1) {
                (emptyLayout.parent as? ViewGroup)?.removeView(emptyLayout)
                rootContainer.addView(emptyLayout)
            }
            mBinding.root.visibility = if (isEmptyLayout) View.GONE else View.VISIBLE
            emptyLayout.visibility = if (isEmptyLayout) View.VISIBLE else View.GONE
            emptyLayout.findViewById<TextView>(R.id.tv_empty_message)?.text = message
        } else {
            getContainerRootView()?.let { rootView ->
                emptyLayout.visibility = if (isEmptyLayout) View.VISIBLE else View.GONE
                emptyLayout.findViewById<TextView>(R.id.tv_empty_message)?.text = message
                (emptyLayout.parent as? ViewGroup)?.removeView(emptyLayout)
                if (isEmptyLayout) {
                    rootView.addView(emptyLayout)
                    rootView.visibility = View.VISIBLE
                } else {
                    // Any other child left in the container, such as the loading view, keeps the
                    // container visible.
                    if (rootView.childCount == 0) {
                        rootView.visibility = View.GONE
                    }
                }
            }
        }
    }

    protected fun showEmptyLayout(isEmptyLayout: Boolean) {
        showEmptyLayout(isEmptyLayout, getString(R.string.str_empty_message))
    }

    private fun showLoadingDialog() {
        getContainerRootView()?.let {
            it.visibility = View.VISIBLE
            if (it.indexOfChild(customLoadingView) == -1) {
                it.addView(customLoadingView)
            }
            customLoadingView.showCustomLoading()
        } ?: let {
            // The single lazy loading view is moved out of any earlier parent before it is added
            // here.
            if (rootContainer.indexOfChild(customLoadingView) == -1) {
                (customLoadingView.parent as? ViewGroup)?.removeView(customLoadingView)
                rootContainer.addView(customLoadingView)
            }
            customLoadingView.showCustomLoading()
        }
    }

    /**
     * Only a custom container has the loading view removed and is hidden when empty. In the
     * rootContainer case the view stays attached after dismissCustomLoading.
     */
    private fun dismissLoadingDialog() {
        customLoadingView.dismissCustomLoading()
        getContainerRootView()?.let {
            val index = it.indexOfChild(customLoadingView)
            if (index != -1) {
                it.removeView(customLoadingView)
            }
            if (it.childCount == 0) {
                it.visibility = View.GONE
            }
        }
    }


    /**
     * Subclasses override this to handle events. ThreadMode.MAIN delivers them on the main thread
     * whatever thread posted them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventBusMessage(event: BaseEvenBusBean){}

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with the registration in onCreateView, so a fragment whose view is recreated
        // registers again.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
    }

}

/*
 * Base bottom sheet that inflates its ViewBinding by reflection from the subclass's type argument
 * and hands setup to three hooks. onCreateView calls initBinding, which stores the binding.
 * onViewCreated then runs initView, initObserve and initData in that order, and onDestroyView
 * clears the binding. mBinding is usable only between those two points, and each sheet uses the
 * transparent theme returned by getTheme.
 */
package com.news.nexafeed.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.news.nexafeed.R
import com.news.nexafeed.utils.LogUtil
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType

abstract class BaseSheetDialogFragment<VB : ViewBinding> : BottomSheetDialogFragment() {
    companion object {
        val TAG = this::class.simpleName
    }
    private var _binding: VB? = null
    /**
     * Throws NullPointerException if read before initBinding or after onDestroyView.
     */
    protected val mBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return initBinding(inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(savedInstanceState)
        initObserve()
        initData()
    }

    open fun initView(savedInstanceState: Bundle?) {}
    open fun initObserve() {}
    open fun initData() {}

    /**
     * Walks up from the concrete class, checking each generic superclass for a ViewBinding type
     * argument and calling that class's static inflate(LayoutInflater, ViewGroup, boolean) with
     * attach set to false. For class MySheet : BaseSheetDialogFragment<MySheetBinding>(), the
     * first pass finds MySheetBinding and stops. An argument that is not a plain Class, such as a
     * type variable, throws ClassCastException; that exception is swallowed, so the walk goes on.
     * Errors inside inflate are rethrown unwrapped. Reaching the top with no binding found throws
     * IllegalArgumentException.
     */
    open fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        var entityClass: Class<*>? = null
        var type = javaClass.genericSuperclass
        var tempClass: Class<*>? = javaClass.superclass
        while (tempClass != null) {
            if (type is ParameterizedType) {
                try {
                    val cls = type.actualTypeArguments.firstOrNull {
                        ViewBinding::class.java.isAssignableFrom(
                            it as Class<*>
                        )
                    }
                    // No ViewBinding argument at this level: keep walking up the hierarchy
                    if (cls != null) {
                        val tempBinding =
                            (cls as Class<*>).getDeclaredMethod(
                                "inflate",
                                LayoutInflater::class.java,
                                ViewGroup::class.java,
                                Boolean::class.javaPrimitiveType
                            ).invoke(null, inflater, container, false)

                        _binding = tempBinding as VB
                        entityClass = cls
                        break
                    }
                } catch (e: NoSuchMethodException) {
                } catch (e: ClassCastException) {
                } catch (e: InvocationTargetException) {
                    throw e.targetException
                }
            }
            type = tempClass.genericSuperclass
            tempClass = tempClass.superclass
        }
        if (entityClass == null) {
            throw IllegalArgumentException("ViewBinding class not found")
        }
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun show(manager: FragmentManager) {
        LogUtil.d("BaseSheetDialogFragment show TAG: $TAG")
        super.show(manager, TAG)
    }

    override fun getTheme(): Int {
        return R.style.TransparentBottomSheetDialogTheme
    }
}

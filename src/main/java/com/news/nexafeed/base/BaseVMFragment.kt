/*
 * Fragment counterpart of BaseVMActivity: the ViewModel comes from a fragment-scoped
 * ViewModelProvider in onViewCreated, before super.onViewCreated runs.
 */
package com.news.nexafeed.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.news.nexafeed.base.vm.BaseViewModel
import java.lang.reflect.ParameterizedType

abstract class BaseVMFragment<VM : BaseViewModel, VB : ViewBinding> : BaseVbFragment<VB>() {
    protected var viewModel: VM? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        createViewModel()

        super.onViewCreated(view, savedInstanceState)
    }

    private fun createViewModel() {
        // 获取泛型VM的类型，并实例化
        val type = javaClass.genericSuperclass
        // As in the activity, only a direct parameterized superclass yields a ViewModel. The
        // observer is added to the fragment's own lifecycle, not to its view's lifecycle.
        if (type is ParameterizedType) {
            val vmClass =
                type.actualTypeArguments[0] as? Class<VM> ?: BaseViewModel::class.java
            viewModel = ViewModelProvider(this).get(vmClass) as VM
            viewModel?.let { lifecycle.addObserver(it) }
            // 初始化目标界面状态监听器
            initStatusObserve(viewModel)
        }
    }
}

/*
 * Activity base that builds its ViewModel from the first type argument before super.onCreate runs,
 * then registers it as a lifecycle observer.
 */
package com.news.nexafeed.base

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.news.nexafeed.base.vm.BaseViewModel
import java.lang.reflect.ParameterizedType

/**
 * ViewBinding 和 ViewModel（VM）结合实现 Activity基类
 */
abstract class BaseVMActivity<VM : BaseViewModel, VB : ViewBinding> : BaseVbActivity<VB>() {
    var viewModel: VM? = null
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        createViewModel()
        super.onCreate(savedInstanceState)
    }

    /**
     * 创建 ViewModel 实例
     */
    private fun createViewModel() {
        // 获取泛型VM的类型，并实例化
        val type = javaClass.genericSuperclass
        // Only a class that directly extends this one with concrete type arguments gets a
        // ViewModel; otherwise viewModel stays null. A first argument that is not a Class falls
        // back to BaseViewModel.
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

/*
 * Gives view models one page-state stream. Each show or dismiss call pushes a LayoutState into a
 * single-delivery LiveData, which the page observes through getStateLivedata.
 */
package com.news.nexafeed.base.vm

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel

import com.news.nexafeed.base.livedata.LayoutState
import com.news.nexafeed.base.livedata.SingleLiveData

/**
 * MVVM 的 VM 基类，用于管理页面的状态
 *
 * 注意：该类主要是实现默认生命周期接口
 *
 * ---
 *
 * The VM base class for MVVM that manages the state of the pages
 */
open class BaseViewModel : ViewModel(),DefaultLifecycleObserver {
    /**
     * Created on first access. LiveData.setValue must run on the main thread, so every show and
     * dismiss method must be called from it.
     */
    private val mStateLiveData by lazy { SingleLiveData<LayoutState>() }

    fun showSuccess() {
        mStateLiveData.setValue(LayoutState.SUCCESS)
    }

    fun showError() {
        mStateLiveData.setValue(LayoutState.ERROR)
    }

    fun showEmpty(){
        mStateLiveData.setValue(LayoutState.EMPTY)
    }

    fun showLoading(){
        mStateLiveData.setValue(LayoutState.DIALOG_SHOWING)
    }

    fun dismissLoading(){
        mStateLiveData.setValue(LayoutState.DIALOG_DISMISS)
    }

    fun getStateLivedata(): SingleLiveData<LayoutState> {
        return mStateLiveData
    }
}

package com.news.nexafeed.base.livedata

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.news.nexafeed.utils.LogUtil

import java.util.concurrent.atomic.AtomicBoolean

/**
 * 单次事件型 LiveData，保证值仅被消费一次，适用于 loading、error 等单次通知。
 *
 * ---
 *
 * Single-Event LiveData that guarantees a value is consumed only once and is suitable for single
 * notifications such as loading, error, etc.
 */
class SingleLiveData<T> : MutableLiveData<T>() {

    /**
     * Set by every setValue and cleared by the first wrapped observer that receives the value.
     */
    private val mPending = AtomicBoolean(false)

    companion object {
        private val TAG = SingleLiveData::class.java.simpleName
    }

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Each value reaches only one observer, whichever one clears the pending flag first.
        if (hasActiveObservers()) {
            LogUtil.d("$TAG:Multiple observers registered but only one will be notified of changes.")
        }
        // Observe the internal MutableLiveData
        super.observe(owner) {
            // A value set before any observer attaches is still delivered once, on the first
            // notification.
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        }
    }

    @MainThread
    override fun setValue(value: T?) {
        // The flag must be set before super.setValue, which dispatches to observers synchronously.
        mPending.set(true)
        super.setValue(value)
    }

    /**
     * 发送 null 值
     *
     * Send a null value
     */
    @MainThread
    fun call() {
        // Observers receive null here even when T is non-null.
        setValue(null)
    }
}

/*
 * Fetches a paged hot list from the app API and hands the outcome to two replaceable callbacks. A
 * caller assigns dataBackListener and dataErrorBackListener and then calls getHotList. The shared
 * pageNo resets to 1 for a fresh load and grows by one for each load-more call, so load-more calls
 * must follow a fresh load in order. Both success and error close the shared loading dialog.
 * Callbacks run only while the passed lifecycle is at least STARTED.
 */
package com.news.nexafeed.ui.activity.hot

import androidx.lifecycle.Lifecycle

import com.news.nexafeed.App
import com.news.nexafeed.entry.BaseResult
import com.news.nexafeed.retrofit.RxApiThread
import com.news.nexafeed.utils.LogUtil
import com.news.nexafeed.widget.LoadingDialogUtil

class HotListViewModel {
    var pageNo = 1

    /**
     * Receives the page items and the isLoadMore flag, so the caller can either replace or append
     * its list.
     */
    var dataBackListener: (List<HotItemBean>?, Boolean) -> Unit = { _, _ -> }

    var dataErrorBackListener: (BaseResult<*>?) -> Unit = { _ -> }

    fun getHotList(isLoadMore: Boolean = false, lifecycle: Lifecycle?) {
        // Example: one fresh load and then two load-more calls request pages 1, 2 and 3. pageNo
        // moves before the request and stays moved if the request fails.
        if (!isLoadMore) {
            pageNo = 1
        } else {
            pageNo++
        }
        App.getApi().getHotList(
            15,
            pageNo,
        ).compose(RxApiThread.convert()).subscribe({
            LoadingDialogUtil.getInstance().closeLoadingDialog()
            // With a null lifecycle the dialog still closes, but neither listener runs.
            lifecycle?.run {
                if (this.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    if (it.isSuccess) {
                        dataBackListener.invoke(it.data, isLoadMore)
                    } else {
                        dataErrorBackListener.invoke(it)
                    }
                }
            }
        }, {
            LoadingDialogUtil.getInstance().closeLoadingDialog()
            LogUtil.e(it?.message)
            lifecycle?.apply {
                if (this.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    // Network and stream errors reach the error listener as null, unlike server
                    // failures, which pass the whole result.
                    dataErrorBackListener.invoke(null)
                }
            }
        })
    }

    companion object {
        fun newInstance(): HotListViewModel {
            return HotListViewModel()
        }
    }
}

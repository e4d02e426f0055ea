/*
 * Shows a paged list of HomeNews items in an XRecyclerView, with pull-to-refresh and load-more.
 * Both gestures go through loadHotData to getHotList, which requests 15 items per page. Successful
 * pages reach dataBackListener, which passes them through insertAdDate and then replaces or
 * appends the adapter data. Failures go to onLoadError, and a failed refresh swaps the list for
 * the error layout. initView must run before loadData or any request, because it sets the lateinit
 * adapter and both callbacks.
 */
package com.news.nexafeed.ui.fragment

import android.os.Bundle
import android.view.View
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.news.nexafeed.App
import com.news.nexafeed.R
import com.news.nexafeed.adapter.ViewPointAdapter
import com.news.nexafeed.base.BaseVbFragment
import com.news.nexafeed.databinding.FragmentViewPointBinding
import com.news.nexafeed.entry.BaseResult
import com.news.nexafeed.entry.HomeNews
import com.news.nexafeed.retrofit.RxApiThread
import com.news.nexafeed.ui.activity.NewWebActivity
import com.news.nexafeed.ui.pager.HomePagerRefresh
import com.news.nexafeed.ui.pager.OnRefreshListener
import com.news.nexafeed.util.NewsExposeUtil
import com.news.nexafeed.utils.LogUtil
import com.news.nexafeed.utils.SpUtil

class ViewPointFragment : BaseVbFragment<FragmentViewPointBinding>(),
    HomePagerRefresh {
    /**
     * Zero-based page index sent to the API. A refresh resets it to 0, and each load-more advances
     * it by one.
     */
    private var pageNo: Int = 0
    val newsExposeUtil by lazy { NewsExposeUtil(true, true) }
    private lateinit var mAdapter: ViewPointAdapter
    /**
     * Receives the page list and whether it came from load-more. It is lateinit, so reading it
     * before initView has run throws.
     */
    private lateinit var dataBackListener: (List<HomeNews>?, Boolean) -> Unit
    private lateinit var dataErrorBackListener: ((BaseResult<*>?) -> Unit)
    private var onRefreshListener: OnRefreshListener? = null

    companion object {
        fun newInstance() = ViewPointFragment()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mAdapter = ViewPointAdapter()
        mBinding.recyclerView.adapter = mAdapter
        mBinding.recyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                loadHotData()
            }

            override fun onLoadMore() {
                loadHotData(true)
            }

        })
        mBinding.recyclerView.setLoadingMoreEnabled(true);
        mBinding.recyclerView.setLoadingMoreProgressStyle(8);
        // Only the item at adapter position 1 reacts to a click. It opens the web page only when
        // the login check passes.
        mAdapter.onItemClickListener = { _, item, position ->
            if (position == 1) {
                if (SpUtil.isCheckLogin(context)) {
                    NewWebActivity.openNewWebActivity(context, item?.url, false, 0)
                }
            }
        }
        // An empty load-more page means there is nothing left, so load-more is switched off. An
        // empty refresh hides the list and shows the empty message instead.
        dataBackListener = { t, isLoadMore ->
            if (t.isNullOrEmpty()) {
                if (isLoadMore) {
                    mBinding.recyclerView.loadMoreComplete()
                    mBinding.recyclerView.setLoadingMoreEnabled(false)
                } else {
                    mBinding.recyclerView.refreshComplete()
                    mBinding.recyclerView.visibility = View.GONE
                    mBinding.emptyLayout.tvEmptyMessage.setText(R.string.str_empty_message)
                    mBinding.emptyLayout.emptyLayoutRoot.visibility = View.VISIBLE
                    onRefreshListener?.onRefreshFinish()
                }
            } else {
                if (isLoadMore) {
                    // Ad counting continues from items.size - 1. For example, with 9 items shown
                    // the counter starts at 8, so the placeholder lands after the 8th new item.
                    mAdapter.addData(insertAdDate(mAdapter.items.size - 1, t))
                    mBinding.recyclerView.loadMoreComplete()
                } else {
                    // A refresh replaces everything, so counting restarts at 0 and the first
                    // placeholder follows the 8th item.
                    mAdapter.setData(insertAdDate(0, t))
                    mBinding.recyclerView.refreshComplete()
                    onRefreshListener?.onRefreshFinish()
                }
            }
        }
        // The result argument is ignored. The list is hidden and the error text is shown in its
        // place.
        dataErrorBackListener = {
            mBinding.recyclerView.visibility = View.GONE
            mBinding.emptyLayout.emptyLayoutRoot.visibility = View.VISIBLE
            mBinding.emptyLayout.tvEmptyMessage.setText(R.string.str_error_message)
        }
        // Tapping the empty or error layout retries a full refresh.
        mBinding.emptyLayout.emptyLayoutRoot.setOnClickListener {
            loadHotData()
        }
    }

    override fun loadData() {
        mBinding.recyclerView.refresh()
    }

    private fun loadHotData(isLoadMore: Boolean = false) {
        // A refresh turns load-more back on, since an empty page may have disabled it. It also
        // brings the list back if the empty layout was showing.
        if (!isLoadMore) {
            mBinding.recyclerView.setLoadingMoreEnabled(true)
            mBinding.recyclerView.visibility = View.VISIBLE
            mBinding.emptyLayout.emptyLayoutRoot.visibility = View.GONE
            // The list scrolls back to the top only when a host refresh listener is attached.
            onRefreshListener?.let {
                it.onRefreshStart()
                mBinding.recyclerView.scrollToPosition(0)
            }
        }
        getHotList(isLoadMore)
    }

    override fun onDestroy() {
        super.onDestroy()
        mAdapter.trackEventHotItemV()
    }

    private fun trackEventHotItemClick(hot: HomeNews, index: Int) {
    }

    override fun setOnRefreshListener(onRefreshListener: OnRefreshListener?) {
        this.onRefreshListener = onRefreshListener
    }

    override fun setRefreshState() {
        loadData()
    }

     fun getHotList(isLoadMore: Boolean = false) {
         // A refresh sends page 0, and two later load-mores send pages 1 and 2.
         pageNo = if (!isLoadMore) 0 else pageNo + 1
         App.getApi().getViewPointList(15,pageNo)
            .compose(RxApiThread.convert())
            .subscribe({ t ->
                if (t.isSuccess) {
                    dataBackListener(t.data, isLoadMore)
                } else {
                    // Non-success responses and thrown errors both end in onLoadError. After a
                    // thrown error, the result passed on is null.
                    onLoadError(t, isLoadMore)
                }
            }, { e ->
                LogUtil.e(e.message)
                onLoadError(null, isLoadMore)
            })
    }

    /**
     * A failed load-more only stops the footer and keeps the loaded items. A failed refresh also
     * notifies the host and shows the error layout.
     */
    private fun onLoadError(t: BaseResult<*>?, isLoadMore: Boolean) {
        if (isLoadMore) {
            mBinding.recyclerView.loadMoreComplete()
        } else {
            mBinding.recyclerView.refreshComplete()
            onRefreshListener?.onRefreshFinish()
            dataErrorBackListener(t)
        }
    }

    // Adds an ad placeholder after every eighth position, counted from startPosition
    private fun insertAdDate(startPosition: Int, originalList: List<HomeNews>): List<HomeNews> {
        val result = mutableListOf<HomeNews>()
        var pos = startPosition
        originalList.forEachIndexed { index, homeNews ->
            result.add(homeNews)

            pos += 1
            // With startPosition 0 and 15 items, pos reaches 8 after the 8th item. One
            // HomeNews(-1L) entry is inserted there, giving 16 entries.
            if (pos % 8 == 0) {
                result.add(HomeNews(-1L))
            }
        }
        return result
    }
}

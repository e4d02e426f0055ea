/*
 * Shows a paged trending list in an XRecyclerView, asking HotListViewModel for pages and rendering
 * either the items or an empty/error layout. Pull-to-refresh, load-more, an empty-layout tap,
 * loadData and setRefreshState all lead to loadHotData. loadHotData resets the view on a refresh
 * and requests a page. The view model answers through dataBackListener or dataErrorBackListener,
 * which stop the spinners and report a finished refresh to the optional OnRefreshListener. Item
 * taps are routed by jump_type to a detail, web or search screen, and page exposure and item
 * clicks are logged through AttributionManager.
 */
package com.news.nexafeed.ui.activity.hot

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.news.nexafeed.R
import com.news.nexafeed.adtracking.AttributionEventUtils
import com.news.nexafeed.adtracking.AttributionManager
import com.news.nexafeed.adtracking.AttributionType
import com.news.nexafeed.base.BaseVbFragment
import com.news.nexafeed.databinding.FragmentHotListBinding
import com.news.nexafeed.ui.activity.HomeNewsDetailActivity
import com.news.nexafeed.ui.activity.LoginActivity
import com.news.nexafeed.ui.activity.NewWebActivity
import com.news.nexafeed.ui.activity.OutWebActivity
import com.news.nexafeed.ui.activity.SearchActivity
import com.news.nexafeed.ui.pager.HomePagerRefresh
import com.news.nexafeed.ui.pager.OnRefreshListener
import com.news.nexafeed.util.NewsExposeUtil
import com.news.nexafeed.utils.SpUtil

class HotListFragment : BaseVbFragment<FragmentHotListBinding>(), HomePagerRefresh {
    /**
     * Built through HotListViewModel.newInstance on first access.
     */
    private val hotListViewModel : HotListViewModel by lazy {
        HotListViewModel.newInstance()
    }
    private lateinit var mAdapter: HotListAdapter
    private var onRefreshListener: OnRefreshListener? = null
    /**
     * Read from the arguments. It is passed to the adapter and added to every logged event, and
     * the value "feed" suppresses the page-exposure event.
     */
    private var fromType:String?= null

    override fun initView(savedInstanceState: Bundle?) {
        fromType = arguments?.getString("fromType")
        mAdapter = HotListAdapter(fromType)
        mBinding.recyclerView.adapter = mAdapter
        mBinding.recyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                loadHotData(false)
            }

            override fun onLoadMore() {
                loadHotData(true)
            }
        })
        mBinding.recyclerView.setLoadingMoreEnabled(true)
        mBinding.recyclerView.setLoadingMoreProgressStyle(8)

        // Positions are shifted by one because of the XRecyclerView refresh header
        newsExposeUtil.setRecyclerItemExposeListener(mBinding.recyclerView){isVirtual, position ->
            val fixPosition = position-1
            // A fixPosition of -1 is the refresh header itself. The size check drops positions
            // past the data, such as the load-more footer: with 5 items, position 6 gives
            // fixPosition 5 and is skipped.
            if (fixPosition!=-1){
                if (fixPosition < mAdapter.items.size)
                    mAdapter.trackEventHotItemV(isVirtual, fixPosition)
            }
        }
        // A logged-out user tapping an item with need_login == 1 is sent to login and returns
        // early, so that tap is neither tracked nor routed.
        mAdapter.onItemClickListener = setOnItemClickListener@{ position, it ->
            if (!SpUtil.isLogin() && it?.need_login == 1) {
                activity?.let {
                    val intent = Intent(it, LoginActivity::class.java)
                    it.startActivity(intent)
                }
                return@setOnItemClickListener
            }

            it?.apply {
                trackEventHotItemClick(this,position)
            }

            // A null jump_type or any value not listed falls through and does nothing. "innerLink"
            // and "ai" open the same activity with the same extra.
            it?.jump_type?.apply {
                when(this){
                    "doc" ->{
                        // toLong throws on a non-numeric jump_value, and the catch turns that tap
                        // into a no-op.
                        try {
                            intentActivity(HomeNewsDetailActivity::class.java) {
                                putLong("id", it.jump_value.toLong())
                            }
                        }catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    "innerLink" ->{
                        intentActivity(NewWebActivity::class.java) {
                            putString("url", it.jump_value)
                        }
                    }
                    "outLink" ->{
                        intentActivity(OutWebActivity::class.java) {
                            putString("url", it.jump_value)
                            // Only external links also ask for a title bar.
                            putBoolean("isShowTitle", true)
                        }
                    }
                    "ai" ->{
                        intentActivity(NewWebActivity::class.java) {
                            putString("url", it.jump_value)
                        }
                    }
                    "search" ->{
                        intentActivity(SearchActivity::class.java) {
                            putString("value", it.jump_value)
                        }
                    }
                    else -> {}
                }
            }
        }
        
        // Handles four cases: an empty load-more stops paging, an empty refresh shows the empty
        // message, a load-more appends, and a refresh replaces the data. onRefreshFinish is
        // reported only in the refresh branches.
        hotListViewModel.dataBackListener = { itemBean,isMore->
            if (itemBean.isNullOrEmpty()) {
                if (isMore) {
                    mBinding.recyclerView.loadMoreComplete()
                    // Disabling load-more stops further onLoadMore calls until the next refresh
                    // turns it back on in loadHotData.
                    mBinding.recyclerView.setLoadingMoreEnabled(false)
                } else {
                    mBinding.recyclerView.refreshComplete()
                    mBinding.recyclerView.visibility = View.GONE
                    mBinding.emptyLayout.tvEmptyMessage.setText(R.string.str_empty_message)
                    mBinding.emptyLayout.emptyLayoutRoot.visibility = View.VISIBLE
                    onRefreshListener?.onRefreshFinish()
                }
            } else {
                if (isMore) {
                    mAdapter.addData(itemBean)
                    mBinding.recyclerView.loadMoreComplete()
                } else {
                    mAdapter.setData(itemBean)
                    mBinding.recyclerView.refreshComplete()
                    onRefreshListener?.onRefreshFinish()
                }
            }
        }
        // On a refresh error the list is replaced by the error message; a failed load-more keeps
        // the list. Tapping the empty layout retries with a refresh.
        hotListViewModel.dataErrorBackListener = {
            mBinding.recyclerView.refreshComplete()
            mBinding.recyclerView.loadMoreComplete()
            if (hotListViewModel.pageNo == 1) {
                mBinding.recyclerView.visibility = View.GONE
                mBinding.emptyLayout.emptyLayoutRoot.visibility = View.VISIBLE
                mBinding.emptyLayout.tvEmptyMessage.setText(R.string.str_error_message)
                onRefreshListener?.onRefreshFinish()
            }
        }
        mBinding.emptyLayout.emptyLayoutRoot.setOnClickListener {
            // Uses the default isLoadMore = false, so a retry goes through the full refresh reset.
            loadHotData()
        }
        if ("feed" != fromType) {
            AttributionManager.trackEvent(
                AttributionType.LOG,
                AttributionEventUtils.log("TrendingListPageExposure").apply {
                    // A null fromType is sent as an empty string.
                    put("extra_params[from_type]", fromType ?: "")
                }
            )
        }
    }

    // Builds the extras first, then starts the activity if the fragment is attached
    private fun intentActivity(cls: Class<*>, extras: Bundle.() -> Unit) {
        // The extras are applied to a fresh Bundle. If the fragment has no activity, nothing is
        // started.
        val bundle = Bundle().apply(extras)
        activity?.let { context ->
            val intent = Intent(context, cls)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun loadData() {
        // Starts the XRecyclerView refresh, which calls onRefresh and so loadHotData(false).
        mBinding.recyclerView.refresh()
    }

    private fun loadHotData(isLoadMore:Boolean = false) {
        // On a refresh, this re-enables load-more after an earlier empty page and brings back the
        // list in place of the empty or error layout. It scrolls to the top only when an
        // OnRefreshListener is set.
        if (!isLoadMore){
            mBinding.recyclerView.setLoadingMoreEnabled(true)
            mBinding.recyclerView.visibility = View.VISIBLE
            mBinding.emptyLayout.emptyLayoutRoot.visibility = View.GONE
            onRefreshListener?.apply {
                onRefreshStart()
                mBinding.recyclerView.scrollToPosition(0)
            }
        }
        // The Lifecycle is handed to the view model with every request, both refresh and
        // load-more.
        hotListViewModel.getHotList(isLoadMore,lifecycle)
    }

    /**
     * Logs a tap with the item's id, label (empty if null), jump_type, fromType and the adapter
     * position given by the click listener.
     */
    private fun trackEventHotItemClick(hot: HotItemBean,position: Int) {
        AttributionManager.trackEvent(
            AttributionType.LOG,
            AttributionEventUtils.log("TrendingNewsClick").apply {
                put("extra_params[news_id]", hot.id)
                put("extra_params[tag]", hot.label ?:"")
                put("extra_params[jump_type]", hot.jump_type)
                put("extra_params[from_type]", fromType ?: "")
                put("position", position)
            })

    }

    override fun onDestroy() {
        super.onDestroy()
        // Calls the adapter's no-argument trackEventHotItemV after the superclass teardown.
        mAdapter.trackEventHotItemV()
    }

    override fun setOnRefreshListener(onRefreshListener: OnRefreshListener?) {
        this.onRefreshListener = onRefreshListener
    }

    /**
     * For HomePagerRefresh, a refresh request simply triggers the same list refresh as loadData.
     */
    override fun setRefreshState() {
        loadData()
    }

    companion object {
        fun newInstance(fromType: String? = null): HotListFragment {
            return HotListFragment().apply {
                // Stored in the arguments, which the framework restores when it recreates the
                // fragment, so initView can read fromType again.
                arguments = bundleOf("fromType" to fromType)
            }
        }
    }

    //曝光部分
    val newsExposeUtil: NewsExposeUtil by lazy { NewsExposeUtil(true, true) }
}

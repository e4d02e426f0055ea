/*
 * Shows the user's seen, collected and liked news in one list, switched by three radio-button tabs
 * that are built at runtime. Checking a tab resets paging and asks the view model for page 0 of
 * that tab. Pull-to-refresh reloads page 0 of the checked tab, and load-more moves to the next
 * page. Results come back through feedDataLiveDta into observeHomeNewsData, which replaces or
 * appends rows. finishRefreshLoad then settles the footer state and the empty layout. fromType,
 * set in loadDataMore, is read lazily by every binder and by exposure tracking.
 */
package com.news.nexafeed.ui.mine

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.demo.base.utils.dp2px
import com.news.nexafeed.R
import com.news.nexafeed.base.BaseVMFragment
import com.news.nexafeed.base.adapter.MultiTypeAdapter
import com.news.nexafeed.databinding.FragmentMineTabBinding
import com.news.nexafeed.entry.HomeNews
import com.news.nexafeed.entry.HomeNewsData
import com.news.nexafeed.listener.RecyclerItemClickListener
import com.news.nexafeed.ui.mine.binder.MineFeedItemAdBinder
import com.news.nexafeed.ui.mine.binder.MineFeedItemOneBinder
import com.news.nexafeed.ui.mine.binder.MineFeedItemThreeBinder
import com.news.nexafeed.ui.mine.binder.MineFeedItemTwoBinder
import com.news.nexafeed.ui.mine.binder.MineFeedItemVideoBinder
import com.news.nexafeed.ui.mine.binder.MineFeedItemZeroBinder
import com.news.nexafeed.util.NewsExposeUtil

class MineItemFeedFragment : BaseVMFragment<MineViewModel, FragmentMineTabBinding>() {
    /**
     * Page sent to the view model; 0 means the next result replaces the list, higher values
     * append.
     */
    private var currentPage: Int = 0
    /**
     * Tab last requested (0 history, 1 favorite, 2 like), passed to the tracking calls.
     */
    var currentPosition: Int = 0
        private set

    private var mNewsExposeUtil: NewsExposeUtil? = null
    companion object {
        fun newInstance(): MineItemFeedFragment {
            return MineItemFeedFragment()
        }
    }

    private var myAdapter: MultiTypeAdapter? = null

    /**
     * Shared with the binders through lambdas, so a change made in loadDataMore is seen by rows
     * bound afterwards.
     */
    private var fromType: String = "history"

    /**
     * Display order of these labels decides which child index loadDataMore maps to history,
     * favorite and like.
     */
    private val secondTitle = mutableListOf<String>()
    // 当前标签
    private var nowCheckedId = -1

    // 总个数
    private var totalSize = -1

    /**
     * Suppresses tab click/exposure tracking for the automatic first check made by loadData, until
     * the first response reaches finishRefreshLoad.
     */
    private var isFirstLoading = true

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Cleared first so a repeated initView does not duplicate the titles.
        secondTitle.clear()
        secondTitle.add(getString(R.string.mine_media_seen))
        secondTitle.add(getString(R.string.mine_tab_collect))
        secondTitle.add(getString(R.string.mine_tab_like))

        myAdapter = MultiTypeAdapter().apply {
            register(
                MineFeedItemAdBinder(context, "MyNewsNative", false,
                    fromType = {
                        fromType
                    },
                    clickListener = RecyclerItemClickListener(context, "mine"))
            )
            register(
                MineFeedItemVideoBinder(context, fromType = {
                fromType},clickListener = RecyclerItemClickListener(context, "mine"))
            )
            register(
                MineFeedItemZeroBinder(context, fromType = {
                fromType},clickListener = RecyclerItemClickListener(context, "mine"))
            )
            register(
                MineFeedItemOneBinder(context, fromType = {
                fromType},clickListener = RecyclerItemClickListener(context, "mine"))
            )
            register(
                MineFeedItemTwoBinder(context, fromType = {
                fromType},clickListener = RecyclerItemClickListener(context, "mine"))
            )
            register(
                MineFeedItemThreeBinder(context, fromType = {
                    fromType},clickListener = RecyclerItemClickListener(context, "mine"))
            )
        }
        mNewsExposeUtil = NewsExposeUtil(true, true)
        // Only HomeNews rows are tracked on exposure; other item types at that position are
        // ignored.
        mNewsExposeUtil?.setRecyclerItemExposeListener(mBinding.recyclerView) { exposed, position ->
            if (exposed) {
                myAdapter?.items?.let {
                    val homeData = it[position]
                    if (homeData is HomeNews) {
                        viewModel?.trackFeedExposeEvent(fromType, homeData, position)
                    }
                }
            }
        }
        mBinding.recyclerView.apply {
            adapter = myAdapter
            layoutManager = LinearLayoutManager(requireContext())
            val lp = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            lp.marginStart = 0
            lp.marginEnd = 0
            layoutParams = lp
        }
        // 创建标题
        createTitle()

        // 下拉与加载更多
        mBinding.mineTabSmartRefresh.apply {
            // Refresh restarts from page 0 of whichever tab is checked at the time of the pull.
            setOnRefreshListener {
                loadDataMore(false, this@MineItemFeedFragment.nowCheckedId)
            }
            setOnLoadMoreListener {
                loadDataMore(true, this@MineItemFeedFragment.nowCheckedId)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mNewsExposeUtil?.exposureCurrentRecyclerView()
    }

    /**
     * 创建 [二级标题]
     */
    private fun createTitle() {
        // removeAllViews keeps exactly three buttons even if this runs again; loadDataMore reads
        // children 0 to 2.
        mBinding.titleContainer.apply {
            removeAllViews()
            secondTitle.forEach { title ->
                RadioButton(requireContext()).apply {
                    text = title
                    includeFontPadding = false
                    setPadding(
                        dp2px(13f, context),
                        dp2px(0f, context),
                        dp2px(13f, context),
                        dp2px(0f, context)
                    )
                    gravity = Gravity.CENTER
                    setBackgroundResource(R.drawable.bg_mine_rb)
                    textSize = 14f
                    buttonDrawable = null
                    setTextColor(
                        resources.getColorStateList(R.color.mine_rb_text_color, null)
                    )
                    setTypeface(null, Typeface.BOLD)
                    val lp = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        dp2px(32f, context)
                    )
                    lp.marginEnd = dp2px(8f, context)
                    layoutParams = lp
                    // The RadioGroup reports the checked button by id, and loadDataMore compares
                    // against these generated ids.
                    id = View.generateViewId()
                    setOnClickListener {
                    }
                }.also {
                    addView(it)
                }
            }
        }
        // Every tab change shows the central loader and reloads page 0, flushing exposure before
        // the list changes.
        mBinding.titleContainer.setOnCheckedChangeListener { group, checkedId ->
            showLoading()
            nowCheckedId = checkedId
            mNewsExposeUtil?.exposureCurrentRecyclerView()
            loadDataMore(false, checkedId)
        if (!isFirstLoading) {
            viewModel?.trackClickEvent(0, currentPosition)
            viewModel?.trackExposureEvent(0, currentPosition)
            }
        }
    }

    override fun initObserve() {
        viewModel?.feedDataLiveDta?.observe(this, Observer {
            observeHomeNewsData(it)
        })
    }

    private fun observeHomeNewsData(data: HomeNewsData?) {
        // total is stored but paging below is decided from list sizes only.
        data?.data?.let { totalSize = it.total }

        data?.data?.lists?.let { list ->
            if (list.isNotEmpty()) {
                // First page replaces the whole list, passed through insertAdDate counting from
                // position 0.
                if (currentPage == 0) {
                    viewModel?.let { vm ->
                        myAdapter?.submitList(vm.insertAdDate(startPosition = 0, originalList = list))
                    }
                } else {
                    // Later pages start from the last existing index, e.g. 20 rows shown gives
                    // startPosition 19.
                    viewModel?.let { vm ->
                        myAdapter?.addList(vm.insertAdDate(startPosition = myAdapter?.items?.size?.minus(1) ?: 0, originalList = list))
                    }
                }
            }
        }
        // A null response counts as empty, so the loader and refresh indicator still stop.
        finishRefreshLoad(data?.data?.lists?.isEmpty() ?: true)
    }

    override fun getContainerRootView(): ViewGroup = mBinding.emptyContainer


    override fun loadData() {
        super.loadData()
        // Checking the first tab fires the checked-change listener, which does the actual history
        // load.
        val tid = mBinding.titleContainer.getChildAt(0).id
        mBinding.titleContainer.check(tid)
    }


    /**
     * A non-load-more call resets to page 0 and re-enables load-more, which finishRefreshLoad may
     * have turned off.
     */
    private fun loadDataMore(isLoadingMore: Boolean, checkedId: Int) {
        if (!isLoadingMore) {
            currentPage = 0
            mBinding.mineTabSmartRefresh.setEnableLoadMore(true)
        } else {
            currentPage ++
        }
        val titleContainer = mBinding.titleContainer
        // Unknown ids request nothing and only reset currentPosition.
        when {
            checkedId == titleContainer.getChildAt(0).id -> {
                fromType = "history"
                currentPosition = 0
                viewModel?.getNewsHistory(currentPage)
            }
            checkedId == titleContainer.getChildAt(1).id -> {
                fromType = "favorite"
                currentPosition = 1
                viewModel?.getNewsCollect(currentPage)
            }
            checkedId == titleContainer.getChildAt(2).id -> {
                fromType = "like"
                currentPosition = 2
                viewModel?.getNewsLike(currentPage)
            }
            else -> {
                currentPosition = 0
            }
        }
    }

    /**
     * 结束 [下拉刷新] 与 [上拉加载更多]
     */
    private fun finishRefreshLoad(isEmpty: Boolean) {
        viewModel?.dismissLoading()
        mBinding.mineTabSmartRefresh.apply {
            finishRefresh()
            isFirstLoading = false
            // An empty first page removes rows left from the previous tab.
            if (isEmpty && currentPage == 0) myAdapter?.clear()// 下拉刷新与初始化时列表数据为 空 则 清空feed
            // An empty result while rows exist means load-more found nothing new, so the footer
            // shows no more data.
            if (isEmpty && !myAdapter?.items.isNullOrEmpty()) {
                finishLoadMoreWithNoMoreData() // 上拉加载时 返回数据为空 且 有数据在 显示没有更多数据
            } else {
                // After page 1, fewer than 10 rows in total stops paging, e.g. 7 rows end it and
                // 12 keep it open.
                if (currentPage == 1) {
                    // 列表数据少于10条时 显示没有更多数据
                    if (myAdapter?.items != null) {
                        if (myAdapter!!.items.size < 10) {
                            finishLoadMoreWithNoMoreData()
                        } else {
                            setNoMoreData(false)
                            finishLoadMore()
                        }
                    } else {
                        setNoMoreData(false)
                        finishLoadMore()
                    }
                } else {
                    setNoMoreData(false)
                    finishLoadMore()
                }
            }
            // With no rows, paging resets and load-more stays off until a refresh or tab change.
            if (myAdapter?.items?.isEmpty() == true) {
                currentPage = 0
                setEnableLoadMore(false)
            }
        }
        showEmptyLayout(myAdapter?.items?.isEmpty() == true, getString(R.string.str_empty_message_type_1))
    }


    /**
     * 显示 [中间加载]，并隐藏空布局
     */
    private fun showLoading() {
        // Hides the empty layout so it does not show behind the loader while the new tab loads.
        viewModel?.showLoading()
        showEmptyLayout(false, getString(R.string.str_empty_message_type_1))
    }

}

/*
 * Shows a three-column grid of the user's watched or saved dramas or novels, with ad cards mixed
 * in, under a row of two radio tabs. The "type" argument, read in getBundle, decides the tab
 * labels, which view-model loaders and LiveData are used, and the tracking code (1 for video, 2
 * otherwise). So getBundle must run before initView and initObserve. A tab change or pull gestures
 * call loadDataMore, which picks a page and a loader. Results come back through the observed
 * LiveData into loadDramaData or loadNovelData, and finishRefreshLoad then settles the refresh and
 * load-more state and the empty view.
 */
package com.news.nexafeed.ui.mine

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.demo.base.utils.dp2px
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.nov.api.model.NovStory
import com.news.nexafeed.App
import com.news.nexafeed.R
import com.news.nexafeed.base.BaseVMFragment
import com.news.nexafeed.base.adapter.MultiTypeAdapter
import com.news.nexafeed.databinding.FragmentMineTabBinding
import com.news.nexafeed.entry.HomeNews
import com.news.nexafeed.listener.RecyclerItemClickListener
import com.news.nexafeed.ui.mine.bean.MediaInfoBean
import com.news.nexafeed.ui.mine.binder.MineFeedItemAdBinder
import com.news.nexafeed.ui.mine.binder.MineFeedItemMediaBinder
import com.news.nexafeed.ui.mine.binder.MineFeedItemNovelBinder
import com.news.nexafeed.utils.DoubleClickUtil
import com.news.nexafeed.utils.UIUtils

class MineItemMediaFragment : BaseVMFragment<MineViewModel, FragmentMineTabBinding>() {
    private var currentType: String? = null

    /**
     * Reads the type and builds the tab labels that createTitle later turns into buttons. A type
     * other than TYPE_VIDEO or TYPE_NOVEL leaves the list empty, so no tabs are created.
     */
    override fun getBundle(savedInstanceState: Bundle?) {
        super.getBundle(savedInstanceState)
        currentType = arguments?.getString("type")

        // Clearing first keeps a repeated call from doubling the labels.
        secondTitle.clear()
        if (currentType == TYPE_VIDEO) {
            secondTitle.add(requireContext().getString(R.string.mine_media_seen))
            secondTitle.add(requireContext().getString(R.string.mine_tab_collect))
        } else if (currentType == TYPE_NOVEL) {
            secondTitle.add(requireContext().getString(R.string.mine_media_seen))
            secondTitle.add(requireContext().getString(R.string.mine_media_bookshelf))
        }
    }

    private var myAdapter: MultiTypeAdapter? = null
    private val secondTitle: MutableList<String> = ArrayList<String>()
    /**
     * Page number sent to the loaders: reset to 1 on refresh or tab change, and increased on
     * load-more.
     */
    private var currentPage = 1
    /**
     * Index of the selected tab (0 = seen, 1 = collect or bookshelf). It is sent with every
     * tracking call and lets loadData restore the same tab later.
     */
    var currentPosition = 0
        private set
    /**
     * Id of the checked radio button; -1 means no tab has been chosen yet.
     */
    private var currentCheckedId = -1

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // Three columns share the screen width minus dp2px(48f). For example, on a 1080 px screen
        // where dp2px(48f) gives 144, each item is (1080 - 144) / 3 = 312 px wide.
        val screenWidthInPx = UIUtils.getScreenWidthInPx(requireContext())
        val itemWidth =
            (screenWidthInPx - dp2px(48f, requireContext()))/3

        myAdapter = MultiTypeAdapter()
        val context = requireContext()

        myAdapter?.register(
            MineFeedItemMediaBinder(
                context,
                currentType,
                itemWidth
            ) { data: DJXDrama, position: Int ->
                var message = when (data.status) {
                    // Status 1 reports the latest episode from data.total; any other status is
                    // reported as complete.
                    1 -> {
                        // 更新到哪集
                        App.getAppContext()
                            ?.getString(R.string.drama_updated_to_episode, data.total)
                    }

                    else -> {
                        // 全集完结
                        App.getAppContext()?.getString(R.string.drama_completed)
                    }
                }

                // Click tracking gets the current tab index plus a MediaInfoBean holding the
                // title, the episode text built from data.index, and the status message.
                viewModel?.trackMediaFeedClickEvent(
                    if (currentType == TYPE_VIDEO) 1 else 2,
                    currentPosition,
                    MediaInfoBean(
                        data.title,
                        this@MineItemMediaFragment.context?.getString(R.string.drama_updated_to_episode, data.index) ?: "",
                        message ?: "",
                        if (currentType == TYPE_VIDEO) 1 else 2
                    )
                )
            })
        // Novel items are tracked the same way; their second text is built from data.total, with
        // no status check.
        myAdapter?.register(
            MineFeedItemNovelBinder(
                context,
                currentType,
                itemWidth
            ) { data: NovStory, position: Int ->
                viewModel?.trackMediaFeedClickEvent(
                    if (currentType == TYPE_VIDEO) 1 else 2,
                    currentPosition,
                    MediaInfoBean(
                        data.title,
                        this@MineItemMediaFragment.context?.getString(R.string.novel_last_seen_episode, data.index) ?: "",
                        this@MineItemMediaFragment.context?.getString(R.string.novel_completed, data.total) ?: "",
                        if (currentType == TYPE_VIDEO) 1 else 2
                    )
                )
            })

        // The ad placement name follows the type, and the lambda passes the current type, or an
        // empty string when it is null.
        val feedItemAdBinder = MineFeedItemAdBinder(
            context,
            if (currentType == TYPE_VIDEO) "MyMovieNative" else "MyFictionNative",
            true,
            { -> currentType ?: "" }, RecyclerItemClickListener(context, "mine")
        )
        myAdapter?.register(feedItemAdBinder)

        mBinding.run {
            recyclerView.adapter = myAdapter

            val layoutManager = GridLayoutManager(requireContext(), 3).apply {
                // A HomeNews item with id -1 takes all 3 spans and fills a whole row; every other
                // item takes one cell.
                this.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return when (myAdapter?.items?.get(position)) {
                            is HomeNews -> {
                                if ((myAdapter?.items?.get(position) as? HomeNews)?.id == -1L) {
                                    // id 为 -1 的条目占用所有的跨度（即所有的列）
                                    spanCount
                                } else {
                                    // 如果不是就占用一个
                                    1
                                }
                            }

                            else -> 1 // 其他类型占用一个跨度
                        }
                    }
                }
            }
            recyclerView.layoutManager = layoutManager
            // Replaces the RecyclerView's params with MATCH_PARENT in both directions plus margins
            // of 16, 6 and 5 dp for start, end and top.
            val layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT
            )

            layoutParams.marginStart = dp2px(16f, requireContext())
            layoutParams.marginEnd = dp2px(6f, requireContext())
            layoutParams.topMargin = dp2px(5f, requireContext())

            recyclerView.layoutParams = layoutParams

            createTitle()

            // Both gestures reuse the last checked tab: a refresh reloads page 1 and load-more
            // asks for the next page.
            mineTabSmartRefresh.setOnRefreshListener { loadDataMore(false, currentCheckedId) }
            mineTabSmartRefresh.setOnLoadMoreListener { loadDataMore(true, currentCheckedId) }
        }
    }

    /**
     * Rebuilds one styled RadioButton per label in secondTitle. Changes in selection then drive
     * loading and tracking through the listener below.
     */
    private fun createTitle() {
        mBinding.titleContainer.run {
            removeAllViews()
            secondTitle.forEach {
                val button = RadioButton(requireContext()).apply {
                    text = it
                    includeFontPadding = false
                    setPadding(
                        dp2px(12.5f, context),
                        dp2px(0f, context),
                        dp2px(12.5f, context),
                        dp2px(0f, context)
                    )
                    gravity = Gravity.CENTER
                    setBackgroundResource(R.drawable.bg_mine_rb)
                    textSize = 14f
                    setButtonDrawable(null)
                    setTextColor(resources.getColorStateList(R.color.mine_rb_text_color, null))
                    setTypeface(null, Typeface.BOLD)
                    layoutParams =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            dp2px(32f, context)
                        ).apply {
                            marginEnd = dp2px(8f, context)
                        }
                    // Each button gets a fresh id, so the first and second buttons are later
                    // matched by id through getChildAt(0) and getChildAt(1).
                    id = View.generateViewId()
                    setOnClickListener { }
                }
                addView(button)
            }
            // When DoubleClickUtil rejects the change, nothing is loaded and the radio goes back to
            // currentCheckedId, the list still shown.
            setOnCheckedChangeListener { _, checkedId ->
                if (DoubleClickUtil.isCanClick()) {
                    // The empty view is hidden and the new id is stored before loading, so later
                    // refresh or load-more gestures use this tab.
                    showLoading()
                    currentCheckedId = checkedId
                    loadDataMore(false, checkedId)

                    // Tab-switch click and exposure events are sent only after the first result
                    // has passed through finishRefreshLoad.
                    if (!isFirstLoading) {
                        viewModel?.trackClickEvent(
                            if (currentType == TYPE_VIDEO) 1 else 2,
                            currentPosition
                        )
                        viewModel?.trackExposureEvent(
                            if (currentType == TYPE_VIDEO) 1 else 2,
                            currentPosition
                        )
                    }
                } else check(currentCheckedId)
            }
        }
    }

    /**
     * A refresh resets to page 1 and turns load-more back on, which finishRefreshLoad may have
     * turned off; load-more moves to the next page. The checked id is then matched against the two
     * tab buttons to pick history or collection loading.
     */
    private fun loadDataMore(isLoadingMore: Boolean, checkedId: Int) {
        if (isLoadingMore.not()) {
            currentPage = 1
            mBinding.mineTabSmartRefresh.setEnableLoadMore(true)
        } else {
            currentPage++
        }

        // The first tab loads history and the second loads the collection or bookshelf, each for
        // drama or novel by type. An id matching neither tab only resets currentPosition.
        when (checkedId) {
            mBinding.titleContainer.getChildAt(0).id -> {
                currentPosition = 0
                if (currentType == TYPE_VIDEO) viewModel?.getDramaHistory(currentPage) else viewModel?.getNovelHistory(
                    currentPage
                )
            }

            mBinding.titleContainer.getChildAt(1).id -> {
                currentPosition = 1
                if (currentType == TYPE_VIDEO) viewModel?.getDramaCollect(currentPage) else viewModel?.getNovelCollect(
                    currentPage
                )
            }
            else -> {
                currentPosition = 0
            }
        }
    }

    /**
     * Only one LiveData is observed, chosen by type. Each delivery is rendered, then reported for
     * exposure with the current tab index.
     */
    override fun initObserve() {
        if (currentType == TYPE_VIDEO) {
            viewModel?.dramaLiveDta?.observe(this) {
                with(it) {
                    loadDramaData(this)
                    viewModel?.trackDramaInfoExposure(
                        if (currentType == TYPE_VIDEO) 1 else 2,
                        currentPosition,
                        this
                    )
                }
            }
        } else {
            viewModel?.novelLiveDta?.observe(this) {
                with(it) {
                    loadNovelData(this)
                    viewModel?.trackNovelInfoExposure(
                        if (currentType == TYPE_VIDEO) 1 else 2,
                        currentPosition,
                        this
                    )
                }
            }
        }
    }

    /**
     * A non-empty page goes through insertMediaAdDate, which receives the page number, before it
     * reaches the adapter.
     */
    private fun loadDramaData(data: List<DJXDrama>?) {
        if (!data.isNullOrEmpty()) {
            viewModel?.let { model ->
                with(data) {
                    // Page 1 replaces the whole list; later pages are appended.
                    if (currentPage == 1) {
                        myAdapter?.submitList(model.insertMediaAdDate(currentPage, this))
                    } else {
                        val index = (myAdapter?.items?.size ?: 0) - 1
                        myAdapter?.addList(model.insertMediaAdDate(currentPage, this))
                    }
                }
            }
        }
        // Runs even for a null or empty result, so the loading state and refresh indicators always
        // finish.
        finishRefreshLoad(data.isNullOrEmpty())
    }

    /**
     * Same flow as loadDramaData, for novel results.
     */
    private fun loadNovelData(data: List<NovStory>?) {
        if (!data.isNullOrEmpty()) {
            viewModel?.let { model ->
                with(data) {
                    if (currentPage == 1) {
                        myAdapter?.submitList(model.insertMediaAdDate(currentPage, this))
                    } else {
                        val index = (myAdapter?.items?.size ?: 0) - 1
                        myAdapter?.addList(model.insertMediaAdDate(currentPage, this))
                    }
                }
            }
        }

        finishRefreshLoad(data.isNullOrEmpty())
    }

    /**
     * Picks the tab to load: the first one when none is stored yet or no button exists at
     * currentPosition, otherwise the tab at currentPosition. It then checks that tab and starts
     * page 1.
     */
    override fun loadData() {
        super.loadData()
        var checkedId =
            if (currentCheckedId == -1 || mBinding.titleContainer.getChildAt(currentPosition) == null)
                mBinding.titleContainer.getChildAt(0).id
            else
                mBinding.titleContainer.getChildAt(currentPosition).id

        showLoading()
        currentCheckedId = checkedId
        mBinding.titleContainer.check(checkedId)
        loadDataMore(false, checkedId)
    }

    /**
     * True until the first result is handled; the tab listener reads it to hold back tracking.
     */
    private var isFirstLoading = true
    /**
     * The parameter is true when the latest result was null or empty. It decides whether load-more
     * is finished for good, finished for now, or turned off, and whether the empty view appears.
     */
    private fun finishRefreshLoad(boolean: Boolean) {
        viewModel?.dismissLoading()
        mBinding.mineTabSmartRefresh.run {
            isFirstLoading = false
            finishRefresh()
            // An empty first page clears the old list, so a tab with no data shows nothing stale.
            if (boolean && currentPage == 1) myAdapter?.clear()
            if (boolean && (myAdapter?.items?.isNotEmpty() == true)) {
                finishLoadMoreWithNoMoreData() // 完成加载并标记没有更多数据
            } else {
                if (currentPage == 1) {
                    val items = myAdapter?.items
                    // A first page with fewer than 18 items is treated as complete. For example,
                    // 12 items marks no more data, while 18 or more keeps load-more open.
                    if (items != null && items.size < 18) {
                        finishLoadMoreWithNoMoreData() // 条目内容不足时，不出现加载更多，直接展示没有数据
                    } else {
                        setNoMoreData(false)
                        finishLoadMore() // 完成加载
                    }
                } else {
                    setNoMoreData(false)
                    finishLoadMore() // 完成加载
                }
            }

            // With nothing shown, load-more is turned off and the page reset, until a refresh
            // turns it back on in loadDataMore.
            if (myAdapter?.items?.isEmpty() == true) {
                currentPage = 1
                setEnableLoadMore(false)
            }
        }

        // The empty view follows the adapter's final item count, not just the latest result.
        val empty: Boolean = myAdapter?.items?.isEmpty() == true
        showEmptyLayout(empty, getString(R.string.str_empty_message_type_1))
    }

    /**
     * Hides the empty view before the view-model's loading indicator is shown.
     */
    private fun showLoading() {
        showEmptyLayout(false, getString(R.string.str_empty_message_type_1))
        viewModel?.showLoading()
    }

    /**
     * The empty container is the root view handed to the base class.
     */
    override fun getContainerRootView(): ViewGroup {
        return mBinding.emptyContainer
    }

    companion object {
        const val TYPE_VIDEO = "VIDEO"
        const val TYPE_NOVEL = "NOVEL"

        /**
         * Puts the type under the "type" key that getBundle reads; with no argument, it builds the
         * video variant.
         */
        fun newInstance(
            type: String = TYPE_VIDEO
        ): MineItemMediaFragment =
            MineItemMediaFragment().apply { arguments = Bundle().apply { putString("type", type) } }
    }
}

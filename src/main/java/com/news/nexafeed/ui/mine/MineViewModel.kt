/*
 * Serves the "mine" page: it loads the user profile, news history, collections and likes from the
 * REST API, drama lists from the DJX SDK and novel lists from the Nov SDK, and posts each result
 * into a matching SingleLiveData. Most failure paths post null, so observers must handle empty
 * states. The tracking methods turn a (tab, sub-tab) index pair into a type string from titleList
 * and send events through AttributionManager. The insert helpers add HomeNews(-1L) ad placeholders
 * to lists, and trackFeedExposeEvent skips those placeholders.
 */
package com.news.nexafeed.ui.mine

import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.bytedance.sdk.nov.api.INovCallback
import com.bytedance.sdk.nov.api.NovSdk
import com.bytedance.sdk.nov.api.model.NovStory
import com.google.gson.Gson
import com.news.nexafeed.App
import com.news.nexafeed.R
import com.news.nexafeed.adtracking.AttributionEventUtils
import com.news.nexafeed.adtracking.AttributionManager
import com.news.nexafeed.adtracking.AttributionType
import com.news.nexafeed.base.livedata.SingleLiveData
import com.news.nexafeed.base.vm.BaseViewModel
import com.news.nexafeed.entry.HomeNews
import com.news.nexafeed.entry.HomeNewsData
import com.news.nexafeed.entry.LoginData
import com.news.nexafeed.retrofit.RxApiThread
import com.news.nexafeed.ui.mine.bean.MediaInfoBean
import com.news.nexafeed.utils.SpUtil

class MineViewModel : BaseViewModel() {

    companion object {
        /**
         * News page size; insertAdDate uses FEED_PAGE - 2 = 8 as its placeholder interval.
         */
        const val FEED_PAGE = 10
        /**
         * Page size passed to both SDKs; insertMediaAdDate uses MEDIA_PAGE / 2 = 9 as its
         * placeholder interval.
         */
        const val MEDIA_PAGE = 18
    }

    /**
     * The outer index is currentPosition (0 news, 1 drama, 2 novel) and the inner index is
     * itemCurrentPosition. Rows have 3, 2 and 2 entries, so each bounds check tests the inner
     * index against its own row; for example, (1, 2) is rejected.
     */
    private val titleList = listOf(
        listOf("news_history", "news_collect", "news_like"),
        listOf("drama_history", "drama_collect"),
        listOf("novel_history", "novel_bookshelf")
    )

    val loginDataLiveDta: SingleLiveData<LoginData> by lazy {
        SingleLiveData<LoginData>()
    }

    /**
     * Shared by the history, collect and like fetchers, so whichever response arrives last
     * replaces the value, and an observer cannot tell which request produced it.
     */
    val feedDataLiveDta: SingleLiveData<HomeNewsData> by lazy {
        SingleLiveData<HomeNewsData>()
    }

    val dramaLiveDta: SingleLiveData<List<DJXDrama>> by lazy {
        SingleLiveData<List<DJXDrama>>()
    }

    val novelLiveDta: SingleLiveData<List<NovStory>> by lazy {
        SingleLiveData<List<NovStory>>()
    }

    fun getLoginData() {
        App.getApi()
            .POST_UserInfo(SpUtil.getUserId())
            .compose(RxApiThread.convert())
            .subscribe({
                // The error callback is empty, so on failure loginDataLiveDta keeps its previous
                // value instead of receiving null like the other loaders.
                loginDataLiveDta.value = it
            }, {
            })
    }

    /**
     * 获取阅读历史
     */
    fun getNewsHistory(page: Int = 0) {
        // News pages start at 0 by default, while the drama and novel loaders default to 1.
        App.getApi()
            .POST_HISTORY(page, SpUtil.getUserId())
            .compose(RxApiThread.convert())
            .subscribe({
                feedDataLiveDta.value = it
            }, {
                // Posting null on error lets the observer end loading or show an empty state.
                feedDataLiveDta.value = null
            })
    }

    /**
     * 获取收藏
     */
    fun getNewsCollect(page: Int = 0) {
        App.getApi()
            .POST_COLLECT(page, SpUtil.getUserId())
            .compose(RxApiThread.convert())
            .subscribe({
                feedDataLiveDta.value = it
            }, {
                feedDataLiveDta.value = null
            })
    }

    /**
     * 获取点赞
     */
    fun getNewsLike(page: Int = 0) {
        App.getApi()
            .POST_LIKE(page, SpUtil.getUserId())
            .compose(RxApiThread.convert())
            .subscribe({
                feedDataLiveDta.value = it
            }, {
                feedDataLiveDta.value = null
            })
    }

    /**
     * 获取短剧历史
     */
    fun getDramaHistory(page: Int = 1) {
        // If the DJX SDK has not started, null is posted synchronously and no request is made.
        if (DJXSdk.isStartSuccess()) {
            DJXSdk.service().getDramaHistory(
                page,
                MEDIA_PAGE,
                object : IDJXService.IDJXCallback<List<DJXDrama>> {
                    override fun onSuccess(dataList: List<DJXDrama>?, others: DJXOthers?) {
                        // dataList is nullable, so even a successful callback may post null.
                        dramaLiveDta.value = dataList
                    }

                    override fun onError(error: DJXError) {
                        dramaLiveDta.value = null
                    }
                })
        } else {
            // Same signal as the error path, so the UI treats an unstarted SDK as a failure.
            dramaLiveDta.value = null
        }
    }

    /**
     * 获取短剧收藏
     */
    fun getDramaCollect(page: Int = 1) {
        // Same start check as getDramaHistory; this method only requests the favorites list
        // instead.
        if (DJXSdk.isStartSuccess()) {
            DJXSdk.service().getFavorList(
                page,
                MEDIA_PAGE,
                object : IDJXService.IDJXCallback<List<DJXDrama>> {
                    override fun onSuccess(dataList: List<DJXDrama>?, others: DJXOthers?) {
                        dramaLiveDta.value = dataList
                    }

                    override fun onError(error: DJXError) {
                        dramaLiveDta.value = null
                    }
                })
        } else {
            dramaLiveDta.value = null
        }
    }

    /**
     * 获取小说历史
     */
    fun getNovelHistory(page: Int = 1) {
        // If NovSdk.service() returns null, the safe call skips the request and nothing is posted,
        // unlike the drama loaders, which post null.
        NovSdk.service()?.getStoryHistory(
            page,
            MEDIA_PAGE,
            object : INovCallback<List<NovStory>> {
                override fun onSuccess(
                    data: List<NovStory>,
                    others: DJXOthers?
                ) {
                    novelLiveDta.value = data
                }

                override fun onError(error: DJXError) {
                    novelLiveDta.value = null
                }

            })
    }

    /**
     * 获取小说收藏
     */
    fun getNovelCollect(page: Int = 1) {
        NovSdk.service()?.getStoryFavorite(page, MEDIA_PAGE,
            object : INovCallback<List<NovStory>> {
                override fun onSuccess(
                    data: List<NovStory>,
                    others: DJXOthers?
                ) {
                    novelLiveDta.value = data
                }

                override fun onError(error: DJXError) {
                    novelLiveDta.value = null
                }

            })
    }

    /**
     * Builds one MediaInfoBean per drama from its title, its last-seen episode taken from index,
     * and a status line. A status of 1 gives the "updated to episode total" text; any other status
     * gives the completed text. Every bean gets the type marker 1. The beans are then sent as a
     * content-exposure event.
     */
    fun trackDramaInfoExposure(
        currentPosition: Int,
        itemCurrentPosition: Int,
        dataList: List<DJXDrama>?
    ) {
        dataList?.let {
            val stayList = it.map {
                MediaInfoBean(
                    it.title,
                    App.getAppContext()
                        .getString(R.string.drama_last_seen_episode, it.index),
                    if (it.status == 1) {
                        App.getAppContext()?.getString(
                            R.string.drama_updated_to_episode,
                            it.total
                        )
                    } else {
                        App.getAppContext()?.getString(
                            R.string.drama_completed
                        )
                    }.orEmpty(),
                    1
                )
            }
            trackMediaFeedExposureEvent(
                currentPosition,
                itemCurrentPosition,
                stayList.toMutableList()
            )
        } ?: let {
            // A null list still sends an exposure event, with an empty item list.
            trackMediaFeedExposureEvent(currentPosition, itemCurrentPosition, ArrayList())
        }
    }

    /**
     * Novels always use the novel_completed text, formatted with total, whatever their status, and
     * carry the type marker 2.
     */
    fun trackNovelInfoExposure(
        currentPosition: Int,
        itemCurrentPosition: Int,
        data: List<NovStory>?
    ) {
        data?.let { list ->
            val insertList = list.map {
                MediaInfoBean(
                    it.title,
                    App.getAppContext()
                        .getString(R.string.novel_last_seen_episode, it.index),
                    App.getAppContext()
                        .getString(R.string.novel_completed, it.total),
                    2
                )
            }
            trackMediaFeedExposureEvent(currentPosition, itemCurrentPosition, insertList.toMutableList())
        } ?: let {
            trackMediaFeedExposureEvent(currentPosition, itemCurrentPosition, ArrayList())
        }
    }

    /**
     * 上报UBA曝光事件
     */
    fun trackExposureEvent(currentPosition: Int, itemCurrentPosition: Int) {
        // Returns without reporting when either index is outside titleList, so titleList is never
        // indexed out of range.
        if (currentPosition < 0 || itemCurrentPosition < 0 || currentPosition >= titleList.size || itemCurrentPosition >= titleList[currentPosition].size) {
            return
        }
        val event = AttributionEventUtils.log("MyPageExposure")
        event.put("extra_params[type]", titleList[currentPosition][itemCurrentPosition])
        AttributionManager.trackEvent(AttributionType.LOG, event)
    }

    /**
     * 上报UBA动点击事件
     */
    fun trackClickEvent(currentPosition: Int, itemCurrentPosition: Int) {
        if (currentPosition < 0 || itemCurrentPosition < 0 || currentPosition >= titleList.size || itemCurrentPosition >= titleList[currentPosition].size) {
            return
        }
        val event = AttributionEventUtils.log("MyPageClick")
        event.put("extra_params[type]", titleList[currentPosition][itemCurrentPosition])
        AttributionManager.trackEvent(AttributionType.LOG, event)
    }

    /**
     * 上报UBA动点击事件
     */
    fun trackClickEvent(type: String) {
        val event = AttributionEventUtils.log("MyPageClick")
        event.put("extra_params[type]", type)
        AttributionManager.trackEvent(AttributionType.LOG, event)
    }

    fun trackFeedExposeEvent(fromType: String, item: HomeNews, position: Int) {
        // Skips the ad placeholders added by insertAdDate and insertMediaAdDate.
        if (item.id == -1L) return
        val event = AttributionEventUtils.log("PostImpression")
        event.put("post_id", item.id)
        // The news category is added only when it is non-null and non-empty.
        item.category?.takeIf { it.isNotEmpty() }?.let {
            event.put("extra_params[news_category]", it)
        }
        // category is always the fixed page label for this screen, whatever fromType is.
        event.put("category", "我的")
        event.put("position", position)
        event.put("from_type", fromType)
        AttributionManager.trackEvent(AttributionType.LOG, event)
    }

    private fun trackMediaFeedExposureEvent(
        currentPosition: Int,
        itemCurrentPosition: Int,
        list: List<MediaInfoBean>?
    ) {
        if (currentPosition < 0 || itemCurrentPosition < 0 || currentPosition >= titleList.size || itemCurrentPosition >= titleList[currentPosition].size) {
            return
        }
        val event = AttributionEventUtils.log("MyPageContentExposure")
        event.put("extra_params[type]", titleList[currentPosition][itemCurrentPosition])
        // The list is sent as a JSON array string; a null list becomes "[]".
        val insertGson = Gson().toJson(list ?: listOf<MediaInfoBean>())
        event.put("extra_params[item_list]", insertGson)
        AttributionManager.trackEvent(AttributionType.LOG, event)
    }

    fun trackMediaFeedClickEvent(
        currentPosition: Int,
        itemCurrentPosition: Int,
        list: MediaInfoBean?
    ) {
        if (currentPosition < 0 || itemCurrentPosition < 0 || currentPosition >= titleList.size || itemCurrentPosition >= titleList[currentPosition].size) {
            return
        }
        val event = AttributionEventUtils.log("MyPageContentClick")
        event.put("extra_params[type]", titleList[currentPosition][itemCurrentPosition])
        // A null item is sent as "{}", so the key is always present.
        val insertGson = list?.let { Gson().toJson(it) } ?: "{}"
        event.put("extra_params[item]", insertGson)
        AttributionManager.trackEvent(AttributionType.LOG, event)
    }

    /**
     * 每隔8条插入一个广告占位（id 为 -1）
     */
    fun insertAdDate(startPosition: Int, originalList: List<HomeNews>?): List<HomeNews> {
        // startPosition is the count of items already shown, which keeps the interval of 8 running
        // across pages. With startPosition 0 and 10 items, one placeholder follows index 7 (0+7+1
        // = 8). With startPosition 10, one follows index 5 (10+5+1 = 16). A null list returns an
        // empty list.
        val listData = mutableListOf<HomeNews>()
        originalList?.indices?.forEach {
            listData.add(originalList[it])
            if ((startPosition + it + 1) % (FEED_PAGE - 2) == 0) {
                listData.add(HomeNews(-1L))
            }
        }
        return listData
    }

    /**
     * 翻页时在开头插入广告占位，之后每9条插入一个；剩余不足3条时不插入
     */
    fun insertMediaAdDate(currentPageIndex: Int, originalList: List<Any>?): List<Any> {
        // A null list returns an empty list. On pages after the first, a leading placeholder is
        // added when there are at least 3 items.
        val listData = mutableListOf<Any>()
        originalList ?: return listData
        if (currentPageIndex > 1 && originalList.size >= 3) {
            listData.add(HomeNews(-1L))
        }
        originalList.forEachIndexed { index, _ ->
            listData.add(originalList[index])
            // A placeholder follows every 9th item only if at least 3 items remain after it. With
            // 18 items on page 2, one goes after index 8 (9 remain) but not after index 17 (0
            // remain), giving 20 entries. With 11 items, only 2 remain after index 8, so none is
            // added there.
            if ((index + 1) % (MEDIA_PAGE / 2) == 0 && (originalList.size - (index + 1)) >= 3) {
                listData.add(HomeNews(-1L))
            }
        }
        return listData
    }
}

/*
 * Forwards the novel service API to the code that does the work. Category, story, history and
 * favorite requests go to StoryRepository, log upload goes to StoryLogReporter, and signing, login
 * state, login and logout go to EMBaseSdk.service(). Each call returns whatever the target returns
 * and passes callbacks through, so results arrive asynchronously through them.
 */
package com.bytedance.sdk.nov.core

import com.bytedance.sdk.djx.EMBaseSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.bytedance.sdk.djx.model.DJXUser
import com.bytedance.sdk.djx.proguard2.story.StoryLogReporter
import com.bytedance.sdk.djx.proguard2.story.StoryRepository
import com.bytedance.sdk.nov.api.INovCallback
import com.bytedance.sdk.nov.api.INovService
import com.bytedance.sdk.nov.api.model.NovCategory
import com.bytedance.sdk.nov.api.model.NovLog
import com.bytedance.sdk.nov.api.model.NovStory

object NovServiceImpl : INovService {
    override fun requestCategoryList(callback: INovCallback<List<NovCategory>>?) {
        StoryRepository.requestCategoryList(callback)
    }

    override fun searchStory(
        query: String?,
        isFuzzy: Boolean,
        page: Int,
        total: Int,
        callback: INovCallback<List<NovStory>>?
    ) = StoryRepository.searchStory(query, isFuzzy, page, total, callback)

    override fun requestStoryByCategory(
        id: Int?,
        order: Int,
        page: Int,
        total: Int,
        callback: INovCallback<List<NovStory>>?
    ) = StoryRepository.requestStoryByCategory(id, order, page, total, callback)

    override fun requestStoryByIds(
        ids: List<Int>?,
        page: Int,
        total: Int,
        callback: INovCallback<List<NovStory>>?
    ) = StoryRepository.requestStoryByIds(ids, page, total, callback)

    /**
     * total comes before page in this signature and is passed to the repository in the same order,
     * unlike the other paged calls.
     */
    override fun requestStoryFeed(
        order: Int,
        total: Int,
        page: Int,
        callback: INovCallback<List<NovStory>>?
    ) = StoryRepository.requestStoryFeed(order, total, page, callback)

    override fun getStoryHistory(page: Int, total: Int, callback: INovCallback<List<NovStory>>?) =
        StoryRepository.getStoryHistory(page, total, callback)

    /**
     * Adding and cancelling a favorite both go to setStoryFavorite, which differ only in the
     * boolean: true adds, false cancels.
     */
    override fun storyFavorite(id: Int, callback: INovCallback<Boolean>?) =
        StoryRepository.setStoryFavorite(id, true, callback)

    override fun storyFavoriteCancel(id: Int, callback: INovCallback<Boolean>?) =
        StoryRepository.setStoryFavorite(id, false, callback)

    override fun getStoryFavorite(page: Int, total: Int, callback: INovCallback<List<NovStory>>?) =
        StoryRepository.getStoryFavorite(page, total, callback)

    override fun uploadStoryLog(novLog: NovLog) = StoryLogReporter.upload(novLog)

    /**
     * The key, nonce, time and extra parameters reach the base service unchanged, and its result,
     * possibly null, is returned as is.
     */
    override fun getSignString(
        paySecretKey: String?,
        nonce: String?,
        time: Long,
        otherParams: Map<String, String>?
    ): String? =
        EMBaseSdk.service().getSignString(paySecretKey, nonce, time, otherParams)

    /**
     * The caller's INovCallback is wrapped so the base SDK's callback type can deliver the user
     * back to it.
     */
    override fun login(params: String?, callback: INovCallback<DJXUser>?) =
        EMBaseSdk.service().login(
            params,
            CallbackAdapter(callback)
        )

    override fun isLogin(): Boolean = EMBaseSdk.service().isLogin()

    override fun logout(callback: INovCallback<DJXUser>?) = EMBaseSdk.service().logout(
        CallbackAdapter(callback)
    )

    /**
     * Bridges IDJXService.IDJXCallback to INovCallback by forwarding the user, extra data or
     * error. A null wrapped callback is allowed, in which case results are dropped.
     */
    class CallbackAdapter(private val callback: INovCallback<DJXUser>?) : IDJXService.IDJXCallback<DJXUser> {
        override fun onSuccess(user: DJXUser, others: DJXOthers?) {
            callback?.onSuccess(user, others)
        }

        override fun onError(error: DJXError) {
            callback?.onError(error)
        }
    }
}

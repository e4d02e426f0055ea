/*
 * Declares the story data calls: paged feed, id, category and search queries, login state,
 * history, favorites, log upload and request signing. Each call that takes a nullable INovCallback
 * answers through it.
 */
package com.bytedance.sdk.nov.api

import com.bytedance.sdk.djx.model.DJXUser
import com.bytedance.sdk.nov.api.model.NovCategory
import com.bytedance.sdk.nov.api.model.NovLog
import com.bytedance.sdk.nov.api.model.NovStory

interface INovService {
    /**
     * Takes total before page, while the other paged calls here take page before total.
     */
    fun requestStoryFeed(order: Int, total: Int, page: Int, callback: INovCallback<List<NovStory>>?)
    fun requestStoryByIds(ids: List<Int>?, page: Int, total: Int, callback: INovCallback<List<NovStory>>?)
    fun requestStoryByCategory(id: Int?, order: Int, page: Int, total: Int, callback: INovCallback<List<NovStory>>?)

    /**
     * 搜索故事
     * @param query 用户的输入值
     * @param isFuzzy 是否模糊搜索
     */
    fun searchStory(query: String?, isFuzzy: Boolean, page: Int, total: Int, callback: INovCallback<List<NovStory>>?)

    fun login(params: String?, callback: INovCallback<DJXUser>?)
    fun logout(callback: INovCallback<DJXUser>?)
    fun isLogin(): Boolean

    /**
     * 获取分类列表
     */
    fun requestCategoryList(callback: INovCallback<List<NovCategory>>?)
    fun getStoryHistory(page: Int, total: Int, callback: INovCallback<List<NovStory>>?)
    fun getStoryFavorite(page: Int, total: Int, callback: INovCallback<List<NovStory>>?)
    /**
     * Both favorite and cancel report a Boolean result for the given story id.
     */
    fun storyFavorite(id: Int, callback: INovCallback<Boolean>?)
    fun storyFavoriteCancel(id: Int, callback: INovCallback<Boolean>?)
    fun uploadStoryLog(novLog: NovLog)

    /**
     * Unlike most calls here, this returns its result directly instead of through a callback, and
     * the result may be null.
     */
    fun getSignString(paySecretKey: String?, nonce: String?, time: Long, otherParams: Map<String, String>?): String?
}

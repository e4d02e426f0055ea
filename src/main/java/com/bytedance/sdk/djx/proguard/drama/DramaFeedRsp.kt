/*
 * Response whose data is a list of DramaFeed, with optional episode statuses and drama. getData
 * returns getFeeds(), which casts the base data and yields an empty list when it is null.
 */
package com.bytedance.sdk.djx.proguard.drama

import com.bytedance.sdk.djx.model.DJXEpisodeStatus
import com.bytedance.sdk.djx.model.Drama
import com.bytedance.sdk.djx.model.DramaFeed
import com.bytedance.sdk.djx.net.api.BaseDjxRsp

class DramaFeedRsp: BaseDjxRsp<Any>() {

    var episodeStatuses: List<DJXEpisodeStatus>? = null
    var drama: Drama? = null

    override fun getData(): Any {
        return getFeeds()
    }

    fun getFeeds(): List<DramaFeed> {
        return (super.getData() as List<DramaFeed>?) ?: emptyList()
    }
}

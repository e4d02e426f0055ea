/*
 * Extension functions that pick the first or last DramaDetail from a DramaFeed list and skip every
 * other feed kind. Each one copies the matches into a new list and returns null when the list is
 * empty or has no DramaDetail.
 */
package com.bytedance.sdk.djx.proguard.drama

import com.bytedance.sdk.djx.model.DramaDetail
import com.bytedance.sdk.djx.model.DramaFeed

fun List<DramaFeed>.getFirstDramaDetail(): DramaDetail? {
    val details = ArrayList<DramaDetail>()
    for (feed in this) {
        if (feed is DramaDetail) {
            details.add(feed)
        }
    }
    return details.firstOrNull()
}

fun List<DramaFeed>.getLastDramaDetail(): DramaDetail? {
    val details = ArrayList<DramaDetail>()
    for (feed in this) {
        if (feed is DramaDetail) {
            details.add(feed)
        }
    }
    return details.lastOrNull()
}

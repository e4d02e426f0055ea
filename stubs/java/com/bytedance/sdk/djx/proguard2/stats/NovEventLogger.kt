// Stand-in for the novel SDK's event statistics: writes each event to the device log instead of the vendor's server.
package com.bytedance.sdk.djx.proguard2.stats

import android.util.Log
import com.bytedance.sdk.nov.api.model.NovStory

object NovEventLogger {
    fun logItemClick(story: NovStory, page: String) = Log.i("NovEvent", "click $page ${story.id}")

    fun logItemShow(page: String, beginTs: Long, endTs: Long, story: NovStory?) =
        Log.i("NovEvent", "show $page ${story?.id} ${endTs - beginTs}ms")

    fun logPageShow(page: String) = Log.i("NovEvent", "page show $page")

    fun logPageStay(page: String, duration: Long) = Log.i("NovEvent", "page stay $page ${duration}ms")
}

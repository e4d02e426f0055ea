// Stand-in for the novel SDK's log upload: writes the event to the device log instead of the vendor's server.
package com.bytedance.sdk.djx.proguard2.story

import android.util.Log
import com.bytedance.sdk.nov.api.model.NovLog

object StoryLogReporter {
    fun upload(novLog: NovLog) {
        Log.i("NovLog", novLog.toString())
    }
}

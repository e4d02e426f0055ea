/*
 * Initialises HeytapPushManager, then registers with the key and secret from PushConst. The
 * register callback either binds the returned registration id through PushManager or logs the
 * response code.
 */
package com.news.nexafeed.push.oppo

import android.app.Application
import com.heytap.msp.push.HeytapPushManager
import com.news.nexafeed.push.PushConst
import com.news.nexafeed.push.PushManager
import com.news.nexafeed.utils.LogUtil

object PushOppoUtils {

    fun oppoPush(application: Application) {
        HeytapPushManager.init(application, false)
        HeytapPushManager.register(application, PushConst.OPPO_APP_KEY, PushConst.OPPO_APP_SECRET) { responseCode, registerID ->
            // Only code 0 carries a registration id to bind.
            if (responseCode == 0) {
                PushManager.bindPushToken(registerID)
            } else {
                LogUtil.e("oppo_push: errorCode:$responseCode")
            }
        }
    }
}

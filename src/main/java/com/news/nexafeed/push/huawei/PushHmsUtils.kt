/*
 * Turns HmsMessaging auto-init on or off. When it is turned on, a push token is fetched on a new
 * thread and handed to PushManager.bindPushToken.
 */
package com.news.nexafeed.push.huawei

import android.app.Application
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException
import com.huawei.hms.push.HmsMessaging
import com.news.nexafeed.push.PushManager
import com.news.nexafeed.utils.LogUtil

object PushHmsUtils {

    private const val HMS_APP_ID = "YOUR_HMS_APP_ID" // 华为APP_ID

    fun setAutoInitEnabled(application: Application, isEnable: Boolean) {
        HmsMessaging.getInstance(application).setAutoInitEnabled(isEnable)
        if (!isEnable) return
        // getToken blocks, so it runs off the main thread.
        Thread {
            try {
                val token = HmsInstanceId.getInstance(application).getToken(HMS_APP_ID, "HCM")
                // A null or empty token is dropped without binding or logging.
                if (!token.isNullOrEmpty()) PushManager.bindPushToken(token)
            } catch (e: ApiException) {
                // Only ApiException is caught, and its message is logged.
                LogUtil.e("hms_push: getToken:" + e.message)
            }
        }.start()
    }
}

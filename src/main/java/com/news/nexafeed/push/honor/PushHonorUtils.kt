/*
 * Starts the HonorPushClient and asks it for a push token. On success the token goes to
 * PushManager.bindPushToken. On failure the error code and message are logged.
 */
package com.news.nexafeed.push.honor

import android.app.Application
import com.hihonor.push.sdk.HonorPushCallback
import com.hihonor.push.sdk.HonorPushClient
import com.news.nexafeed.push.PushManager
import com.news.nexafeed.utils.LogUtil

object PushHonorUtils {

    fun honorPush(application: Application) {
        HonorPushClient.getInstance().init(application, true)
        HonorPushClient.getInstance().getPushToken(object : HonorPushCallback<String> {
            override fun onSuccess(token: String?) {
                PushManager.bindPushToken(token)
            }

            override fun onFailure(errorCode: Int, errorString: String?) {
                LogUtil.e("honor_push: errorCode:$errorCode $errorString")
            }
        })
    }
}

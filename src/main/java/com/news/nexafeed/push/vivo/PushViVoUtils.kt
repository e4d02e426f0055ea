/*
 * Starts vivo push and hands its registration id to PushManager. vivoPush initializes the client
 * with the privacy statement marked agreed, then turns push on, and only on state 0 calls
 * getVivoToken, whose success callback binds the id. createSkipContent builds an intent URI
 * string, and all output goes through vivoLog.
 */
package com.news.nexafeed.push.vivo

import android.app.Application
import android.content.Intent
import android.net.Uri
import com.news.nexafeed.push.PushManager
import com.news.nexafeed.utils.LogUtil
import com.vivo.push.PushClient
import com.vivo.push.PushConfig
import com.vivo.push.listener.IPushQueryActionListener
import com.vivo.push.util.VivoPushException

object PushViVoUtils {

    fun vivoPush(application: Application) {
        //调用PushClient 的方法initialize初始化push服务，并设置同意用户隐私协议
        try {
            val pushConfig = PushConfig.Builder().agreePrivacyStatement(true).build()
            PushClient.getInstance(application).initialize(pushConfig)
        } catch (e: VivoPushException) {
            e.printStackTrace()
            vivoLog("initialize:" + e.message)
        }

        //调用turnOnPush 开启push,
        PushClient.getInstance(application).turnOnPush {
            // Only state 0 leads to a token request; any other state ends here with nothing
            // further done.
            if (it == 0) {
                getVivoToken(application)
            }
        }
    }

    /**
     * 获取唯一标识
     */
    fun getVivoToken(application: Application) {
        PushClient.getInstance(application).getRegId(object : IPushQueryActionListener {
            override fun onSuccess(regid: String?) {
                vivoLog("token:$regid")
                PushManager.bindPushToken(regid)
            }

            override fun onFail(errorCode: Int?) {
                vivoLog("errorCode:$errorCode")
            }
        })
    }

    fun createSkipContent(): String {
        val intent =
            Intent(Intent.ACTION_VIEW)
        val uri =
            Uri.parse("vpushscheme://com.news.nexafeed/detail")
        intent.data = uri
        // URI_INTENT_SCHEME serializes the ACTION_VIEW intent together with its data URI into one
        // "intent:" string.
        val intentUri = intent.toUri(Intent.URI_INTENT_SCHEME)
        vivoLog("intentUri:$intentUri")
        return intentUri
    }

    fun vivoLog(msg: String) {
        LogUtil.e("vivo_push: $msg")
    }
}

/*
 * Receives callbacks from the vivo push SDK for the registration id, foreground notifications and
 * notification clicks; each one runs the SDK's default handling first and then writes a line
 * through PushViVoUtils.vivoLog.
 */
package com.news.nexafeed.push.vivo

import android.content.Context
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver

class PushViVoMessageReceiver : OpenClientPushMessageReceiver() {

    /**
     * TOKEN 的接收
     *
     * @param context 上下文
     * @param regId   TOKEN
     */
    override fun onReceiveRegId(context: Context?, regId: String?) {
        super.onReceiveRegId(context, regId)
        // The id is only logged here; binding it to PushManager happens in
        // PushViVoUtils.getVivoToken.
        PushViVoUtils.vivoLog("onReceiveRegId:$regId")
    }

    /**
     * 前台通知接收回调
     *
     * @param msg 异步消息
     */
    override fun onForegroundMessageArrived(msg: UPSNotificationMessage?) {
        super.onForegroundMessageArrived(msg)
        PushViVoUtils.vivoLog("onForegroundMessageArrived:$msg")
    }

    /**
     * 通知栏消息点击
     *
     * @param context 上下文
     * @param msg     异步消息
     */
    override fun onNotificationMessageClicked(context: Context?, msg: UPSNotificationMessage?) {
        super.onNotificationMessageClicked(context, msg)
        PushViVoUtils.vivoLog("onNotificationMessageClicked:$msg")
    }
}

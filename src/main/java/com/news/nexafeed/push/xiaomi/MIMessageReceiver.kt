/*
 * Handles Xiaomi push callbacks. Most events are only logged. A click is tracked and then routed
 * to a page through the IPushMessage send methods that this receiver implements, using the
 * message's extras. A register result passes its token to PushManager.
 */
package com.news.nexafeed.push.xiaomi

import android.content.Context
import com.news.nexafeed.push.IPushMessage
import com.news.nexafeed.push.PushManager
import com.news.nexafeed.utils.LogUtil
import com.news.nexafeed.utils.invalid
import com.news.nexafeed.utils.isBlank
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

class MIMessageReceiver: PushMessageReceiver(), IPushMessage {

    override fun onReceivePassThroughMessage(context: Context?, msg: MiPushMessage?) {
        super.onReceivePassThroughMessage(context, msg)
        LogUtil.i("NEWS-PUSH Through -> ${msg.toString()}")
    }

    override fun onNotificationMessageClicked(context: Context?, msg: MiPushMessage?) {
        super.onNotificationMessageClicked(context, msg)
        LogUtil.i("NEWS-PUSH Notification Clicked -> ${msg.toString()}")
        msg?.run {
            // The click is reported with the push_id extra before any routing, so it is tracked
            // even when the jump fields are missing.
            PushManager.pushTracking("pushClick", extra["push_id"])
            val type = extra["jump_type"]
            val targetId = extra["jump_value"]
            // When isBlank holds for jump_value, nothing is opened; for example, extras with
            // jump_type "article" and jump_value "42" reach sendDetailPageMessage with that value.
            if (targetId.isBlank()) return
            // An unknown or missing jump_type matches no branch, so the click leads nowhere beyond
            // tracking.
            when (type) {
                "article" -> sendDetailPageMessage(targetId.invalid())
                "channel" -> sendChannelPageMessage(targetId.invalid())
                "deeplink" -> sendDeeplinkMessage(targetId.invalid())
            }
        }
    }

    override fun onNotificationMessageArrived(context: Context?, msg: MiPushMessage?) {
        super.onNotificationMessageArrived(context, msg)
        LogUtil.i("NEWS-PUSH Notification Arrived -> ${msg.toString()}")
    }

    override fun onCommandResult(context: Context?, msg: MiPushCommandMessage?) {
        super.onCommandResult(context, msg)
        LogUtil.i("NEWS-PUSH Command Result -> ${msg.toString()}")
    }

    override fun onReceiveRegisterResult(context: Context?, msg: MiPushCommandMessage?) {
        super.onReceiveRegisterResult(context, msg)
        LogUtil.i("NEWS-PUSH Register Result -> ${msg.toString()}")
        val token = msg?.commandArguments
        val message = msg?.command
        // Only the register command carries a token here. The first command argument is bound, and
        // an empty or null argument list binds nothing.
        if(message == "register") {
            token?.run {
                if (this.isNotEmpty()) PushManager.bindPushToken(this[0])
            }
        }
    }
}

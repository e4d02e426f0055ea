/*
 * Acts on PushMessage objects sent through PushManager.sendMessage, on whatever looper it was
 * built with, which PushManager sets to the main looper. handleMessage dispatches on the concrete
 * type of msg.obj; any other object is only logged. Deeplinks open through an implicit ACTION_VIEW
 * intent, detail messages start HomeNewsDetailActivity, and channel messages only produce a log
 * line.
 */
package com.news.nexafeed.push

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.news.nexafeed.App
import com.news.nexafeed.push.PushConst.PUSH_TAG
import com.news.nexafeed.ui.activity.HomeNewsDetailActivity
import com.news.nexafeed.utils.LogUtil

class PushHandler(looper: Looper) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        LogUtil.i("${PUSH_TAG} Message -> ${msg.obj}")
        // The when has no else branch, so a message whose obj is not one of the three PushMessage
        // types does nothing after the log line above.
        when (msg.obj) {
            is PushMessage.DeeplinkMessage -> {
                val deeplinkMessage = msg.obj as PushMessage.DeeplinkMessage
                handleDeeplink(deeplinkMessage.deeplinkUrl)
            }

            is PushMessage.ChannelPageMessage -> {
                val channelPageMessage = msg.obj as PushMessage.ChannelPageMessage
                handleChannelPage(channelPageMessage.channelId)
            }

            is PushMessage.DetailPageMessage -> {
                val detailPageMessage = msg.obj as PushMessage.DetailPageMessage
                handleDetailPage(detailPageMessage.articleId)
            }
        }
    }

    // 消息发送到 Deeplink 页面
    private fun handleDeeplink(deeplinkUrl: String) {
        LogUtil.i("$PUSH_TAG to Deeplink: $deeplinkUrl")
        val uri = Uri.parse(deeplinkUrl)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            // Both intents here are started from the application context rather than an activity,
            // and that requires FLAG_ACTIVITY_NEW_TASK.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            this.data = uri
        }
        try {
            App.getAppContext().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            LogUtil.i("$PUSH_TAG no activity for Deeplink: $deeplinkUrl")
        }
    }

    // 消息发送到 频道 页面
    private fun handleChannelPage(channelId: String) {
        LogUtil.i("$PUSH_TAG to Channel Page with ID: $channelId")
    }

    // 消息发送到 文章详情 页面
    private fun handleDetailPage(articleId: String) {
        LogUtil.i("$PUSH_TAG to Detail Page with Article ID: $articleId")
        val intent = Intent(App.getAppContext(), HomeNewsDetailActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The id is passed as a Long, so articleId must parse as one; position -1 and
            // from_type "push" are the values this path supplies in place of a list position.
            putExtra("id", articleId.toLong())
            putExtra("position", -1)
            putExtra("from_type", "push")
        }
        App.getAppContext().startActivity(intent)
    }

}

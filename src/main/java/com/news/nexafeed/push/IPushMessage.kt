/*
 * Default methods let any implementer wrap a destination in a PushMessage and pass it to
 * PushManager.sendMessage, where the handler routes it; nothing is delivered before
 * PushManager.initialization has created that handler.
 */
package com.news.nexafeed.push

import android.os.Message

interface IPushMessage {

    // 消息发送到 Deeplink 页面
    fun sendDeeplinkMessage(deeplinkUrl: String) {
        val message = Message.obtain().apply {
            obj = PushMessage.DeeplinkMessage(deeplinkUrl)
        }
        PushManager.sendMessage(message)
    }

    // 消息发送到 频道 页面
    fun sendChannelPageMessage(channelId: String) {
        val message = Message.obtain().apply {
            obj = PushMessage.ChannelPageMessage(channelId)
        }
        PushManager.sendMessage(message)
    }

    // 消息发送到 文章详情 页面
    fun sendDetailPageMessage(articleId: String) {
        val message = Message.obtain().apply {
            obj = PushMessage.DetailPageMessage(articleId)
        }
        PushManager.sendMessage(message)
    }
}

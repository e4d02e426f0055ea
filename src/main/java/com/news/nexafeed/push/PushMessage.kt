package com.news.nexafeed.push

/**
 * Sealed, so PushHandler's when covers every message kind.
 */
sealed class PushMessage {

    // Deeplink 消息
    data class DeeplinkMessage(val deeplinkUrl: String) : PushMessage()

    // 频道页面 ID 消息
    data class ChannelPageMessage(val channelId: String) : PushMessage()

    // 详情页面 ID 消息
    data class DetailPageMessage(val articleId: String) : PushMessage()
}

package com.norvabex.sspsdk.model;

/**
 * 事件类型。
 */
public enum AdEventType {
    /**
     * 广告加载中。
     */
    AD_EVENT_LOADING,

    /**
     * 广告加载成功。
     */
    AD_EVENT_SUCCESS,

    /**
     * 广告加载错误，HTTP错误。
     */
    AD_EVENT_FAILURE_CDN_HTTP_ERROR,

    /**
     * 广告加载错误，超时。
     */
    AD_EVENT_FAILURE_CDN_TIMEOUT,

    /**
     * 广告加载错误，CDN 解析错误。
     */
    AD_EVENT_FAILURE_CDN_PARSE_ERROR,

    /**
     * 广告加载错误，HTTP 错误。
     */
    AD_EVENT_FAILURE_HTTP_ERROR,

    /**
     * 广告加载错误，超时。
     */
    AD_EVENT_FAILURE_TIMEOUT,

    /**
     * 广告加载错误，数据格式错误。
     */
    AD_EVENT_FAILURE_DATA_ERROR,

    /**
     * 广告加载错误，素材类型错误。
     */
    AD_EVENT_FAILURE_TYPE_ERROR,

    /**
     * 广告加载错误，素材尺寸错误。
     */
    AD_EVENT_FAILURE_OVER_SIZE,

    /**
     * 广告消费
     */
    AD_EVENT_GONE,

    /**
     * 曝光。
     */
    AD_EVENT_IMPRESSION,

    /**
     * 播放开始。
     */
    AD_EVENT_START,

    /**
     * 播放1/4。
     */
    AD_EVENT_1Q,

    /**
     * 播放至中点。
     */
    AD_EVENT_MID,

    /**
     * 播放3/4。
     */
    AD_EVENT_3Q,

    /**
     * 播放暂停。
     */
    AD_EVENT_STOP,

    /**
     * 播放完成。
     */
    AD_EVENT_COMPLETE,

    /**
     * TrueView 事件。
     */
    AD_EVENT_TRUEVIEW,

    /**
     * 播放重新开始。
     */
    AD_EVENT_REPLAY,

    /**
     * 点击。
     */
    AD_EVENT_CLICK,

    /**
     * 主动关闭。
     */
    AD_EVENT_CLOSE,

    /**
     * 拖动进度条。
     */
    AD_EVENT_SEEK,

    /**
     * 跳过。
     */
    AD_EVENT_SKIP,

    /**
     * DEEP_LINK 唤醒。
     */
    AD_EVENT_DEEPLINK,

    /**
     * 激励任务达成。
     */
    AD_EVENT_INCENTIVETASK,

    /**
     * EXT-ARE 网页打开。
     */
    AD_EVENT_EXT_ARE_OPEN,

    /**
     * EXT-ARE 网页展示。
     */
    AD_EVENT_EXT_ARE_SHOW,

    /**
     * EXT-ARE 网页加载失败。
     */
    AD_EVENT_EXT_ARE_ERROR,

    /**
     * EXT-ARE 主动关闭。
     */
    AD_EVENT_EXT_ARE_CLOSE,

    /**
     * 准备下载。
     */
    AD_EVENT_PRE_DOWNLOAD,

    /**
     * 下载出错
     */
    AD_EVENT_DOWNLOAD_ERROR,

    /**
     *  开始下载。
     */
    AD_EVENT_DOWNLOAD,

    /**
     *  下载完成。
     */
    AD_EVENT_DOWNLOADED,

    /**
     *  安装完成。
     */
    AD_EVENT_INSTALLED
}

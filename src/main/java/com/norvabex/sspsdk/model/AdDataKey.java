package com.norvabex.sspsdk.model;

/**
 * ad_data_key.
 */
public enum AdDataKey {
    /**
     * 广告请求时长。
     */
    KEY_REQUEST_DURATION,

    /**
     * 广告请求次数。
     */
    KEY_REQUEST_COUNT,

    /**
     * 第三方监控链接。
     */
    KEY_TRACKING_URL,

    /**
     * TrueView广告类型。
     */
    KEY_TRUEVIEW_TYPE,

    /**
     * 点击区域。
     */
    KEY_CLICK_AREA,

    /**
     * EXT-ARE广告类型标识
     */
    KEY_EXTRA_AREA,

    /**
     * 点击四象限的view的坐标，(x,y)
     */
    KEY_VIEW_COORDINATE,

    /**
     * 专用于token的点击四象限的view的坐标，(x,y)
     */
    KEY_TOKEN_VIEW_COORDINATE,

    /**
     * 曝光间隔时间
     */
    KEY_IMPRESSION_INTERVAL_TIME,

    /**
     * 广告 View 的实时坐标。
     */
    KEY_AD_VIEW_RECT,

    /**
     * 触摸点击坐标。
     */
    KEY_CLICK_COORDINATE,

    /**
     * 触摸点击，点击区域的坐标
     */
    KEY_CLICK_VIEW_COORDINATE,

    /**
     * 用户手机上安装的真实 apk 包名列表。
     */
    KEY_REAL_APK_NAME,

    /**
     * 下载方式。
     */
    KEY_DOWNLOAD_TYPE,

    /**
     * 安装事件类型。
     */
    KEY_INSTALL_EVENT_TYPE,

    /**
     * 广告关键透传字段。
     */
    KEY_EXTRA_TUNNEL_ETI,

    /**
     * 扩展埋点数据。
     */
    KEY_TRACKING_EXT_INFO,

    /**
     * 广告容器的宽度。
     */
    KEY_CONTAINER_WIDTH,

    /**
     * 广告容器的高度。
     */
    KEY_CONTAINER_HEIGHT,

    /**
     * 手指按下时 X 轴相对容器的位移
     */
    KEY_TOUCH_START_X,

    /**
     * 手指按下时 Y 轴相对容器的位移
     */
    KEY_TOUCH_START_Y,

    /**
     * 手指抬起时 X 轴相对容器的位移
     */
    KEY_TOUCH_END_X,

    /**
     * 手指抬起时 Y 轴相对容器的位移
     */
    KEY_TOUCH_END_Y,

    /**
     * 下载中包名、状态和进度。
     */
    KEY_DOWNLOAD_MSG,

    /**
     * 下载中包名、状态和进度等信息。
     */
    KEY_DOWNLOAD_CUSTOM_INFO,

    /**
     * 广告下载的状态。
     */
    KEY_AD_DOWNLOAD_STATE,

    /**
     * 进行安装的时间点。
     */
    KEY_AD_INSTALL_TIME
}

package com.bytedance.sdk.djx.interfaces.listener;

import java.util.Map;

/**
 * 广告事件监听回调
 */
public abstract class IDJXAdListener {
    /**
     * 广告位请求广告
     *
     * @param extraMap 附加信息(Map)
     */
    public void onDJXAdRequest(Map<String, Object> extraMap) {
    }

    /**
     * 广告位请求到广告，广告即将展示
     *
     * @param extraMap 附加信息(Map)
     */
    public void onDJXAdRequestSuccess(Map<String, Object> extraMap) {
    }

    /**
     * 广告位请求广告失败
     *
     * @param code     错误码
     * @param msg      错误描述
     * @param extraMap 附加信息(Map)
     */
    public void onDJXAdRequestFail(int code, String msg, Map<String, Object> extraMap) {
    }

    /**
     * 广告填充失败
     *
     * @param extraMap 附加信息(Map)
     */
    public void onDJXAdFillFail(Map<String, Object> extraMap) {
    }

    /**
     * 广告展示
     *
     * @param extraMap 附加信息(Map)
     */
    public void onDJXAdShow(Map<String, Object> extraMap) {

    }

    /**
     * 广告被点击
     *
     * @param extraMap 附加信息(Map)
     */
    public void onDJXAdClicked(Map<String, Object> extraMap) {
    }

    /**
     * 广告播放完成
     *
     * @param extraMap 附加信息(Map)
     */
    public void onDJXAdPlayComplete(Map<String, Object> extraMap) {
    }



    /**
     * 视频广告开始播放
     *
     * @param extraMap 附加信息(Map)
     */
    public void onDJXAdPlayStart(Map<String, Object> extraMap) {
    }

    /**
     * 广告视频暂停
     *
     * @param extraMap 附加信息(Map)
     */
    public void onDJXAdPlayPause(Map<String, Object> extraMap) {
    }

    /**
     * 广告视频继续
     *
     * @param extraMap 附加信息(Map)
     */
    public void onDJXAdPlayContinue(Map<String, Object> extraMap) {
    }

    /**
     * 奖励校验
     *
     * @param extraMap 附加信息(Map)
     */
    public void onRewardVerify(Map<String, Object> extraMap) {
    }

    /**
     * 用户跳过广告
     *
     * @param extraMap 附加信息(Map)
     */
    public void onSkippedVideo(Map<String, Object> extraMap) {
    }
}

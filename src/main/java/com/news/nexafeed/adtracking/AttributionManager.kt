/*
 * Sends attribution and analytics events to a backend through App.getPointApi(). trackEvent picks
 * one of four private senders by AttributionType. Each sender fires one POST, passes it through
 * RxApiThread.convert() and subscribes right away. Results are only logged: nothing is returned to
 * the caller, retried or queued. Only the Kwai path acts on the reply, sending a BDConvert launch
 * event when the server asks for it.
 */
package com.news.nexafeed.adtracking

import com.bytedance.ads.convert.BDConvert
import com.news.nexafeed.App
import com.news.nexafeed.retrofit.RxApiThread
import com.news.nexafeed.utils.LogUtil

object AttributionManager {
    /**
     * The when covers every enum constant with no else, so a new AttributionType constant will not
     * compile until it gets a branch here. KWAI reads the event's typed fields, while the other
     * three send event.eventMap as it is.
     */
    fun trackEvent(type: AttributionType, event: AttributionEvent) {
        when (type) {
            AttributionType.KWAI -> {
                trackKwaiEvent(event)
            }
            AttributionType.AD -> {
                trackAdEvent(event.eventMap)
            }
            AttributionType.LOG -> {
                trackEvent(event.eventMap)
            }
            AttributionType.LOGS -> {
                trackMoreEvent(event.eventMap)
            }
        }
    }

    /**
     * Sends the fixed platform string "Android" plus the event's user and device identifiers, with
     * the last two arguments left as empty strings.
     */
    private fun trackKwaiEvent(event: AttributionEvent) {
        App.getPointApi()
            .POST_trackKwaiEvent(event.type.type, "Android",
                event.userId,
                event.phone,
                event.deviceid,
                event.oaid,
                event.androidId,
                event.imei, "", "")
            .compose(RxApiThread.convert())
            .subscribe({
                if (it.code == 0) {
                    LogUtil.i("记录快手归因事件上报成功")
                    // The launch event goes out only when code is 0, data is present, source
                    // equals this literal and isSync is exactly true; a null data or null isSync
                    // skips it.
                    if (it.data?.source == "oceanengin" && it.data?.isSync == true) {
                        LogUtil.i("开启巨量上报归因")
                        BDConvert.sendLaunchEvent(App.getAppContext())
                    }
                } else {
                    LogUtil.e(it.msg)
                }
            }, {
                LogUtil.e(it.message)
            })
    }

    private fun trackEvent(event: HashMap<String, Any>) {
        App.getPointApi().POST_trackEvent(event)
            .compose(RxApiThread.convert())
            .subscribe({
                if (it.code == 0) {
                    LogUtil.i("埋点事件上报成功")
                } else {
                    LogUtil.e("埋点事件上报失败")
                    LogUtil.e(it.msg)
                }
            }, {
                LogUtil.e("埋点事件上报失败")
                LogUtil.e(it.message)
            })
    }

    /**
     * Same handling as trackEvent, but the map goes to the batch endpoint POST_TrackEvents, which
     * the LOGS type uses.
     */
    private fun trackMoreEvent(event: HashMap<String, Any>) {
        App.getPointApi().POST_TrackEvents(event)
            .compose(RxApiThread.convert())
            .subscribe({
                if (it.code == 0) {
                    LogUtil.i("埋点事件上报成功")
                } else {
                    LogUtil.e("埋点事件上报失败")
                    LogUtil.e(it.msg)
                }
            }, {
                LogUtil.e("埋点事件上报失败")
                LogUtil.e(it.message)
            })
    }

    private fun trackAdEvent(event: HashMap<String, Any>) {
        App.getPointApi().POST_trackAdEvent(event)
            .compose(RxApiThread.convert())
            .subscribe({
                if (it.code == 0) {
                    LogUtil.i("广告埋点事件上报成功")
                } else {
                    LogUtil.e(it.msg)
                }
            }, {
                LogUtil.i("广告埋点事件 error")
                LogUtil.e(it.message)
            })
    }
}

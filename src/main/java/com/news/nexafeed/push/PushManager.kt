/*
 * Sets up vendor push for the device, routes in-app push messages to a main-thread PushHandler,
 * reports the push token to the server, and logs push arrival and click events. initialization
 * must run first: it creates the handler that sendMessage needs and registers with at most one
 * vendor, chosen by the first SysUtils check that matches, in the order Xiaomi, Oppo, Honor, vivo,
 * Huawei. The token is cached in MMKV under "PUSH_TOKEN" so bindPushToken can be called again with
 * no argument; unbindPushToken clears that entry and sends an empty token to the same endpoint.
 */
package com.news.nexafeed.push

import android.app.Application
import android.os.Build
import android.os.Looper
import android.os.Message
import com.news.nexafeed.App
import com.news.nexafeed.adtracking.AttributionEventUtils
import com.news.nexafeed.adtracking.AttributionManager
import com.news.nexafeed.adtracking.AttributionType
import com.news.nexafeed.push.PushConst.PUSH_TAG
import com.news.nexafeed.push.honor.PushHonorUtils
import com.news.nexafeed.push.huawei.PushHmsUtils
import com.news.nexafeed.push.oppo.PushOppoUtils
import com.news.nexafeed.push.vivo.PushViVoUtils
import com.news.nexafeed.retrofit.RxApiThread
import com.news.nexafeed.utils.DeviceUtils
import com.news.nexafeed.utils.LogUtil
import com.news.nexafeed.utils.SpUtil
import com.news.nexafeed.utils.SysUtils
import com.news.nexafeed.utils.invalid
import com.news.nexafeed.utils.mmkv.MmkvConfigUtils
import com.xiaomi.mipush.sdk.MiPushClient
import java.util.Locale

object PushManager {

    /**
     * Stays null until initialization runs; until then sendMessage drops every message without an
     * error.
     */
    private var pushHandler: PushHandler? = null

    const val BURIAL_KEY_ARRIVED = "pushArrived" // 远程推送消息抵达
    const val BURIAL_KEY_CLICK = "pushClick" // 远程推送消息点击
    const val BURIAL_VALUE_PUSH_ID = "push_id" // 远程推送消息 ID

    const val OPPO_PUSH_JUMP_VALUE = "jump_value" // 跳转值 Key
    const val OPPO_PUSH_JUMP_TYPE = "jump_type" // 跳转类型 Key
    const val OPPO_PUSH_JUMP_TYPE_ARTICLE = "article" // article：文章详情页

    /**
     * Holds the id from the latest pushTracking call, or an empty string when that call passed
     * null.
     */
    var pushId: String = ""

    // 远程推送初始化
    fun initialization(application: Application) {
        LogUtil.i("${PUSH_TAG} Initialization")
        pushHandler = PushHandler(Looper.getMainLooper())
        // A device that matches none of these checks gets no vendor registration, but the handler
        // above is still created.
        if (SysUtils.isXiaoMi()) {
            xiaomiPush(application)
        } else if (SysUtils.isOppo()) {
            PushOppoUtils.oppoPush(application)
        } else if (SysUtils.isHonor()) {
            PushHonorUtils.honorPush(application)
        } else if (SysUtils.isViVo()) {
            PushViVoUtils.vivoPush(application)
        } else if (SysUtils.isHuaWei()) {
            PushHmsUtils.setAutoInitEnabled(application, true)
        }
    }

    // 小米推送
    private fun xiaomiPush(application: Application) {
        MiPushClient.registerPush(application, PushConst.MI_APP_ID, PushConst.MI_APP_KEY)
    }

    // 发送消息到 Handler
    fun sendMessage(message: Message) {
        pushHandler?.sendMessage(message)
    }

    //======================== Http Request ========================
    //************************************************************
    // 绑定 token
    //************************************************************
    @JvmOverloads
    fun bindPushToken(token: String? = null) {
        var pushToken = token
        // A token that is passed in is cached before the request is built, so it is kept even if
        // the request later fails.
        if (pushToken != null) {
            MmkvConfigUtils.writeString("PUSH_TOKEN", pushToken)
        }
        val paramsMap = hashMapOf<String, Any>()
        paramsMap["device_id"] = DeviceUtils.getAndroidId(App.getAppContext())!!
        paramsMap["user_id"] = SpUtil.getUserId().invalid()
        if (pushToken == null) {
            // A null argument falls back to the cached value; for example, calling bindPushToken()
            // after bindPushToken("abc") sends "abc" again.
            pushToken = MmkvConfigUtils.readString("PUSH_TOKEN")
        }
        paramsMap["token"] = pushToken!!
        // Lowercasing with Locale.ROOT keeps the value the same in every device language, so
        // "Xiaomi" is always sent as "xiaomi".
        paramsMap["channel"] = Build.MANUFACTURER.lowercase(Locale.ROOT)
        paramsMap["package_name"] = App.getAppContext().packageName.invalid()

        // A response with a nonzero code and a request error both end in a log line only; the
        // caller gets no result back.
        App.getApi().POST_bindPushToken(paramsMap)
            .compose(RxApiThread.convert())
            .subscribe({
                if (it.code == 0) {
                    LogUtil.i("${PUSH_TAG} 推送令牌上报成功!")
                } else {
                    LogUtil.e("${PUSH_TAG}  ${it.msg}")
                }
            }, {
                LogUtil.e("${PUSH_TAG}  ${it.message}")
            })
    }

    //************************************************************
    // 解绑 token
    //************************************************************
    fun unbindPushToken() {
        MmkvConfigUtils.removeValueForKey("PUSH_TOKEN")
        val paramsMap = hashMapOf<String, Any>()
        paramsMap["device_id"] = DeviceUtils.getAndroidId(App.getAppContext())!!
        paramsMap["user_id"] = SpUtil.getUserId().invalid()
        // Otherwise the request has the same fields as in bindPushToken, sent to the same
        // POST_bindPushToken call.
        paramsMap["token"] = ""
        paramsMap["channel"] = Build.MANUFACTURER.lowercase(Locale.ROOT)
        paramsMap["package_name"] = App.getAppContext().packageName.invalid()

        App.getApi().POST_bindPushToken(paramsMap)
            .compose(RxApiThread.convert())
            .subscribe({
                if (it.code == 0) {
                    LogUtil.i("${PUSH_TAG} 推送令牌上报成功!")
                } else {
                    LogUtil.e("${PUSH_TAG}  ${it.msg}")
                }
            }, {
                LogUtil.e("${PUSH_TAG}  ${it.message}")
            })
    }


    // 收集推送点击事件和推送抵达事件
    fun pushTracking(event: String, pushId: String?) {
        // The stored id is replaced on every call, for arrival and click events alike.
        PushManager.pushId = pushId ?: ""
        // The event is reported only when AttributionEventUtils.log returns a non-null object;
        // task_id receives the id after it passes through invalid().
        AttributionEventUtils.log(event)?.let {
            it.put("task_id", pushId.invalid())
            AttributionManager.trackEvent(AttributionType.LOG, it)
        }

    }
}

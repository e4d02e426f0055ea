/*
 * Builds AttributionEvent objects from stored user data, device identifiers and package info. kwai
 * fills only the constructor identifier fields, while ad and logBase fill the key-value map. log
 * and logMore then add device details through addExtra or addExtraJson. Each call reads storage
 * afresh, so the values reflect the state at call time. The extension functions change and return
 * the same event, which lets them be chained after a builder.
 */
package com.news.nexafeed.adtracking

import android.content.pm.PackageManager
import android.os.Build
import com.bytedance.apm.common.utility.StringUtils
import com.news.nexafeed.App
import com.news.nexafeed.entry.LoginData
import com.news.nexafeed.push.PushManager
import com.news.nexafeed.utils.DeviceUtils
import com.news.nexafeed.utils.MD5Utils
import com.news.nexafeed.utils.SpUtil
import com.news.nexafeed.utils.invalid
import com.news.nexafeed.utils.mmkv.MmkvConfigUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

object AttributionEventUtils {

    /**
     * Returns an event with identifier fields set and an empty map. clickId is always empty, and
     * both deviceid and androidId carry the Android ID.
     */
    fun kwai(type: AttributionEventType, userid: String, phone: String): AttributionEvent {
        val androidId = DeviceUtils.getAndroidId(App.getAppContext())
        var oaid: String? = MmkvConfigUtils.readString("oaid")
        // Only a non-empty OAID is hashed; an empty one passes through unchanged.
        oaid = if (!StringUtils.isEmpty(oaid)) MD5Utils.getStringMD5(oaid) else oaid
        // Slot 0 is preferred, and slot 1 is read only when slot 0 is empty. The result is hashed
        // only if it is non-empty.
        var imei: String? = SpUtil.getPrefString(App.getAppContext(), "STR_SLOTID_0", "")
        if (StringUtils.isEmpty(imei)) {
            imei = SpUtil.getPrefString(App.getAppContext(), "STR_SLOTID_1", "")
        }
        imei = if (!StringUtils.isEmpty(imei)) MD5Utils.getStringMD5(imei) else imei

        return AttributionEvent(
            type = type,
            clickId = "",
            androidId = DeviceUtils.getAndroidId(App.getAppContext()), // 当前设备的唯一标识ID
            userId = userid, // 用户id
            phone = phone,
            deviceid = androidId, // 当前设备的唯一标识ID
            oaid = oaid, // MD5 处理后的 oaid
            imei = imei, // 卡槽0（为空时卡槽1）的值，MD5 处理后上报
        )
    }

    /**
     * Builds a map-based event whose event_type is the enum's string; for example, AD_CLICK gives
     * "ad_click".
     */
    fun ad(type: AttributionEventType, adId: String?): AttributionEvent {
        val transEvent = AttributionEvent(type)

        transEvent.put("event_type", type.type) // 事件类型
        val loginData: LoginData? = SpUtil.getEntity(App.getAppContext(), "user_info", LoginData::class.java)
        // is_new is 1 only when the stored login data and its data are present and the new-user
        // flag is true; otherwise it is 0.
        val isNewUser = loginData != null && loginData.data != null && loginData.data.is_new_user

        transEvent.put("user_id", SpUtil.getUserId().invalid()) // 用户id
        transEvent.put("is_new", if (isNewUser) 1 else 0) // 是否为新用户
        transEvent.put("ad_id", adId.invalid()) // 广告id
        // Each call makes a new random UUID, so events from separate calls get different
        // session_id values.
        val uuid = UUID.randomUUID().toString()
        transEvent.put("session_id", uuid) // 会话id
        val androidId = DeviceUtils.getAndroidId(App.getAppContext())
        transEvent.put("device_id", androidId) // 当前设备的唯一标识ID
        transEvent.put("android_id", androidId) // 当前设备的唯一标识ID
        // If the package lookup fails, channel and app_version are left out, but the remaining
        // fields are still added.
        try {
            val appInfo = App.getAppContext().getPackageManager()
                .getApplicationInfo(
                    App.getAppContext().getPackageName(),
                    PackageManager.GET_META_DATA
                )
            val bundle = appInfo.metaData
            // The channel comes from manifest meta-data; a missing bundle yields null here.
            val channel = bundle?.getString("UMENG_CHANNEL")
            transEvent.put("channel", channel.invalid()) // 渠道
            transEvent.put(
                "app_version",
                App.getAppContext().getPackageManager()
                    .getPackageInfo(App.getAppContext().getPackageName(), 0).versionName.invalid("1.0.0")
            ) // 应用版本
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        transEvent.put("device_type", "android") // os类型
        transEvent.put("device_os", "android") // os类型

        // OAID
        var oaid: String? = MmkvConfigUtils.readString("oaid")
        if (!StringUtils.isEmpty(oaid)) {
            oaid = MD5Utils.getStringMD5(oaid)
        }
        transEvent.put("gaid", oaid!!) // OAID

        // The time is formatted in the device's default time zone and locale, and the string
        // carries no zone.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val date1 = Date(System.currentTimeMillis())
        transEvent.put("timestamp", simpleDateFormat.format(date1)) // 时间戳，yyyy-MM-dd HH:mm:ss
        // push_id is included only when a push ID is set.
        if (PushManager.pushId.isNotEmpty()) {
            transEvent.put("push_id", PushManager.pushId) // pushId
        }
        // Device details go in as flat bracketed keys such as extra_params[os_version].
        transEvent.addExtra()
        return transEvent
    }

    /**
     * Uses the same base fields as logMore, with device details added as flat bracketed keys.
     */
    fun log(event: String): AttributionEvent {
        return logBase(event).addExtra()
    }

    /**
     * Uses the same base fields as log, with device details nested as one map under extra_params.
     */
    fun logMore(event: String): AttributionEvent {
        return logBase(event).addExtraJson()
    }

    /**
     * Shared by log and logMore. Works like ad, but the type is LOG, the name goes under
     * event_name, and there is no ad_id, session_id or extra params.
     */
    private fun logBase(eventName: String): AttributionEvent {
        val transEvent = AttributionEvent(AttributionEventType.LOG)

        transEvent.put("event_name", eventName) // 事件类型eventName

        val loginData: LoginData? = SpUtil.getEntity(App.getAppContext(), "user_info", LoginData::class.java)
        val isNewUser = loginData != null && loginData.data != null && loginData.data.is_new_user

        transEvent.put("user_id", SpUtil.getUserId().invalid()) // 用户id
        transEvent.put("is_new", if (isNewUser) 1 else 0) // 是否为新用户

        val androidId = DeviceUtils.getAndroidId(App.getAppContext())
        transEvent.put("device_id", androidId) // 当前设备的唯一标识ID
        transEvent.put("android_id", androidId) // 当前设备的唯一标识ID
        try {
            val appInfo = App.getAppContext().getPackageManager()
                .getApplicationInfo(
                    App.getAppContext().getPackageName(),
                    PackageManager.GET_META_DATA
                )
            val bundle = appInfo.metaData
            val channel = bundle?.getString("UMENG_CHANNEL")
            transEvent.put("channel", channel.invalid()) // 渠道
            transEvent.put(
                "app_version",
                App.getAppContext().getPackageManager()
                    .getPackageInfo(App.getAppContext().getPackageName(), 0).versionName.invalid("1.0.0")
            ) // 应用版本
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        transEvent.put("device_type", "android") // 设备类型
        transEvent.put("device_os", "android") // os类型

        // OAID
        var oaid: String? = MmkvConfigUtils.readString("oaid")
        if (!StringUtils.isEmpty(oaid)) {
            oaid = MD5Utils.getStringMD5(oaid)
        }
        transEvent.put("gaid", oaid!!) // OAID

        transEvent.put("timestamp", pushTime) // 时间戳
        if (PushManager.pushId.isNotEmpty()) {
            transEvent.put("push_id", PushManager.pushId) // pushId
        }
        return transEvent
    }

    /**
     * Adds three device keys to this event's map, replacing any entries with the same names, and
     * returns the same instance.
     */
    fun AttributionEvent.addExtra(): AttributionEvent {
        put("extra_params[os_version]", Build.VERSION.RELEASE) // 设备系统版本。
        put("extra_params[device_model]", Build.MODEL) // 设备机型
        put("extra_params[manufacturer]", Build.MANUFACTURER) // 设备制造商
        return this
    }

    /**
     * Stores a single nested map under extra_params instead of three flat keys. Calling both
     * extension functions leaves both forms in the map.
     */
    fun AttributionEvent.addExtraJson(): AttributionEvent {
        put("extra_params", mapOf(
            "os_version" to Build.VERSION.RELEASE, // 设备系统版本。
            "device_model" to Build.MODEL, // 设备机型
            "manufacturer" to Build.MANUFACTURER // 设备制造商
        ))
        return this
    }
}

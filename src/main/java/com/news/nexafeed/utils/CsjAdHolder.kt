/*
 * Holds the ad slot IDs and sets up the TTAdSdk with mediation. init builds a TTAdConfig from the
 * shared iMediationConfig object and a custom controller that turns off location, phone state,
 * Wi-Fi state, external write and Android ID access. start then starts the SDK, forwards the
 * result to the caller and logs an AdIniSuccess attribution event on success. mediationPreloadAds
 * asks the mediation manager to preload one reward, feed, interstitial and splash slot, and it
 * does nothing while that manager is null. adRitType reads which network served a shown ad.
 */
package com.news.nexafeed.utils

import android.app.Activity
import android.app.Application
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.LocationProvider
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.mediation.IMediationPreloadRequestInfo
import com.bytedance.sdk.openadsdk.mediation.MediationPreloadRequestInfo
import com.bytedance.sdk.openadsdk.mediation.init.IMediationConfig
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager
import com.news.nexafeed.adtracking.AttributionEventUtils
import com.news.nexafeed.adtracking.AttributionManager
import com.news.nexafeed.adtracking.AttributionType
import com.news.nexafeed.utils.mmkv.MmkvConfigUtils
import com.talnobex.common.bean.WMLocation
import com.wm.csj.constants.WMGMAdapterConstant
import org.json.JSONObject

object CsjAdHolder {

    // Test sites
    private const val TEST_REWARD_AD_ID = "YOUR_TEST_REWARD_AD_ID"
    private const val TEST_SPLASH_AD_ID = "YOUR_TEST_SPLASH_AD_ID"
    private const val TEST_FEED_AD_ID = "YOUR_TEST_FEED_AD_ID"
    private const val TEST_INSERT_AD_ID = "YOUR_TEST_INSERT_AD_ID"
    private const val TEST_BANNER_AD_ID = "YOUR_TEST_BANNER_AD_ID"

    // Release sites
    private const val RELEASE_REWARD_AD_ID = "YOUR_RELEASE_REWARD_AD_ID"
    private const val RELEASE_REWARD_NOVEL_AD_ID = "YOUR_RELEASE_REWARD_NOVEL_AD_ID"
    private const val RELEASE_SPLASH_AD_ID = "YOUR_RELEASE_SPLASH_AD_ID"
    private const val RELEASE_FEED_AD_ID = "YOUR_RELEASE_FEED_AD_ID"
    private const val RELEASE_FEED_AD_ID_VIVO = "YOUR_RELEASE_FEED_AD_ID_VIVO"
    private const val RELEASE_INSERT_AD_ID = "YOUR_RELEASE_INSERT_AD_ID"
    private const val RELEASE_BANNER_AD_ID = "YOUR_RELEASE_BANNER_AD_ID"

    // 正式快讯详情页
    const val RELEASE_VIEWPOINT_AD_ID = "YOUR_RELEASE_VIEWPOINT_AD_ID"

    /**
     * The public IDs are bound at compile time to the release constants, since a const val can
     * only take other constants.
     */
    const val REWARD_AD_ID = RELEASE_REWARD_AD_ID
    const val NOVEL_AD_ID = RELEASE_REWARD_NOVEL_AD_ID
    const val SPLASH_AD_ID = RELEASE_SPLASH_AD_ID

    /**
     * This is a computed getter rather than a const because it depends on the APK channel at
     * runtime. Each read queries DeviceUtils.getApkChannel again and logs when the
     * channel-specific ID is chosen.
     */
    val FEED_AD_ID: String
        get() = if ("vivo" == DeviceUtils.getApkChannel()) {
            LogUtil.e("vivo渠道：${RELEASE_FEED_AD_ID_VIVO}")
            RELEASE_FEED_AD_ID_VIVO
        } else {
            RELEASE_FEED_AD_ID
        }
    const val INSERT_AD_ID = RELEASE_INSERT_AD_ID
    const val BANNER_AD_ID = RELEASE_BANNER_AD_ID

    /**
     * This object is passed to setMediationConfig in init. It reports the APK channel for user
     * segmentation and supplies the local extras below.
     */
    private var iMediationConfig: IMediationConfig = object : IMediationConfig {
        override fun getMediationConfigUserInfoForSegment(): MediationConfigUserInfoForSegment {
            val userInfoForSegment = MediationConfigUserInfoForSegment()
            userInfoForSegment.setChannel(DeviceUtils.getApkChannel())
            return userInfoForSegment
        }

        // A new map is built on every call. Each capability flag listed here is false, including
        // personalization, and the MAC address, the stored OAID and a zeroed location are supplied
        // instead.
        override fun getLocalExtra(): Map<String, Any> {
            val map = HashMap<String, Any>()
            map[WMGMAdapterConstant.IS_DEBUG] = false
            //易变配置
            map[WMGMAdapterConstant.IS_CAN_USE_APP_LIST] = false
            map[WMGMAdapterConstant.IS_CAN_USE_LOCATION] = false
            map[WMGMAdapterConstant.IS_CAN_USE_OAID] = false
            map[WMGMAdapterConstant.IS_CAN_USE_BOOT_ID] = false
            map[WMGMAdapterConstant.IS_CAN_USE_NETWORK_STATE] = false
            map[WMGMAdapterConstant.IS_CAN_USE_PHONE_STATE] = false
            map[WMGMAdapterConstant.IS_CAN_USE_RECORD_AUDIO] = false
            map[WMGMAdapterConstant.IS_CAN_USE_WRITE_EXTERNAL] = false
            map[WMGMAdapterConstant.IS_CAN_WIFI_STATE] = false
            map[WMGMAdapterConstant.ENABLE_PERSONALIZED] = false

            //关键点(在修改为false时，一定要传以下字段)
            val oAid = MmkvConfigUtils.readString("oaid")
            map[WMGMAdapterConstant.DEV_MAC_ADDRESS] = DeviceUtils.getMacAddress()
            // The !! requires MMKV to hold an "oaid" value. If readString returns null,
            // getLocalExtra throws a NullPointerException instead of returning a map.
            map[WMGMAdapterConstant.DEV_OAID] = oAid!!
            //上游支持，申明地理位置，其余应该为空
            val wmLocation = WMLocation()
            wmLocation.accuracy = 0f
            wmLocation.longitude = 0.0
            wmLocation.longitude = 0.0
            map[WMGMAdapterConstant.DEV_LOCATION] = wmLocation
            return map
        }

        // The remaining overrides return null, false or empty strings. So no custom local config,
        // HTTPS, adapter test mode, H265, splash zoom-out, wx install state, app ID, SDK version
        // or publisher DID is declared.
        override fun getCustomLocalConfig(): JSONObject? {
            return null
        }

        override fun getHttps(): Boolean {
            return false
        }

        override fun getOpensdkVer(): String {
            return ""
        }

        override fun getPublisherDid(): String {
            return ""
        }

        override fun isOpenAdnTest(): Boolean {
            return false
        }

        override fun isSupportH265(): Boolean {
            return false
        }

        override fun isSupportSplashZoomout(): Boolean {
            return false
        }

        override fun isWxInstalled(): Boolean {
            return false
        }

        override fun wxAppId(): String {
            return ""
        }
    }

    /**
     * siteId becomes the SDK app ID. Mediation is switched on so that iMediationConfig is used,
     * and multi-process support and debug mode are off.
     */
    fun init(siteId: String, application: Application) {
        val config = TTAdConfig.Builder()
            .appId(siteId)
            .appName("立刻资讯")
            .useMediation(true)
            .titleBarTheme(1)
            .setMediationConfig(iMediationConfig)
            .allowShowNotify(true)
            .supportMultiProcess(false)
            .debug(false)
            .themeStatus(0) // 0表示亮色主题，1表示暗色主题
            .customController(object : TTCustomController() {
                override fun getTTLocation(): LocationProvider? {
                    return null
                }

                override fun isCanUseLocation(): Boolean {
                    return false
                }

                override fun getMediationPrivacyConfig(): IMediationPrivacyConfig? {
                    // The mediation privacy config does not limit personalized ads and allows
                    // programmatic recommendation.
                    return object : MediationPrivacyConfig() {
                        override fun isLimitPersonalAds(): Boolean {
                            return false
                        }

                        override fun isProgrammaticRecommend(): Boolean {
                            return true
                        }
                    }
                }

                override fun alist(): Boolean {
                    return false
                }

                override fun isCanUsePhoneState(): Boolean {
                    return false
                }

                override fun isCanUseWifiState(): Boolean {
                    return false
                }

                override fun isCanUseWriteExternal(): Boolean {
                    return false
                }

                override fun isCanUseAndroidId(): Boolean {
                    return false
                }

                override fun userPrivacyConfig(): Map<String, Any>? {
                    // A LinkedHashMap keeps insertion order. Both keys are set to the string "0",
                    // not to a number.
                    val jsonObject: MutableMap<String, Any> = LinkedHashMap()
                    jsonObject["uip"] = "0"
                    jsonObject["installUninstallListen"] = "0"
                    return jsonObject
                }
            })
            .build()
        // This only initializes the SDK; ads still need start before the mediation manager can be
        // used.
        TTAdSdk.init(application, config)
    }

    /**
     * Each request pairs an AdSlot built with default settings with a list holding one slot ID.
     * The four requests go to the mediation manager in one preload call.
     */
    fun mediationPreloadAds(activity: Activity) {
        try {
            //Reward Video ad
            val videoAdSlot: AdSlot = AdSlot.Builder().build()
            val videoIdList = ArrayList<String>()
            videoIdList.add(REWARD_AD_ID) //可以传入多个激励广告位代码id
            val videoRequestInfo: IMediationPreloadRequestInfo? =
                MediationPreloadRequestInfo(7, videoAdSlot, videoIdList)

            //Feed ad
            val feedAdSlot: AdSlot = AdSlot.Builder().build()
            val feedIdList = ArrayList<String>()
            // Reading FEED_AD_ID here runs its channel getter, so the feed preload uses the
            // channel-specific ID when it applies.
            feedIdList.add(FEED_AD_ID) //可以传入多个feed广告位代码id
            val feedRequestInfo: IMediationPreloadRequestInfo? =
                MediationPreloadRequestInfo(5, feedAdSlot, feedIdList)

            //Interstitial
            val interstitialAdSlot: AdSlot = AdSlot.Builder().build()
            val interstitialIdList = ArrayList<String>()
            interstitialIdList.add(INSERT_AD_ID) //可以传入多个插屏广告位代码id
            val interstitialRequestInfo: IMediationPreloadRequestInfo? =
                MediationPreloadRequestInfo(8, interstitialAdSlot, interstitialIdList)

            //Splash
            val splashAdSlot: AdSlot = AdSlot.Builder().build()
            val splashIdList = ArrayList<String>()
            splashIdList.add(SPLASH_AD_ID) //可以传入多个开屏广告位代码id
            val splashRequestInfo: IMediationPreloadRequestInfo? =
                MediationPreloadRequestInfo(4, splashAdSlot, splashIdList)

            //add to list
            val preloadInfoList: MutableList<IMediationPreloadRequestInfo?> =
                ArrayList<IMediationPreloadRequestInfo?>()
            preloadInfoList.add(videoRequestInfo)
            preloadInfoList.add(feedRequestInfo)
            preloadInfoList.add(interstitialRequestInfo)
            preloadInfoList.add(splashRequestInfo)

            //mediationPreload start
            if (TTAdSdk.getMediationManager() != null) {
                TTAdSdk.getMediationManager()
                    .preload(activity, preloadInfoList, 4, 1)
            }
        } catch (e: Exception) {
            // Any exception thrown while building or sending the requests is printed and
            // swallowed, so the caller never learns that preloading failed.
            e.printStackTrace()
        }
    }

    /**
     * This wraps the caller's callback. On success the caller's success runs first, then an
     * AdIniSuccess event with sdk_type "GroMore" is tracked, and that event is tracked even when
     * callback is null. A failure is only forwarded, with no event.
     */
    fun start(callback: TTAdSdk.Callback?) {
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                callback?.success()
                val gmInit = AttributionEventUtils.log("AdIniSuccess");
                gmInit.put("sdk_type", "GroMore");
                AttributionManager.trackEvent(AttributionType.LOG, gmInit)
            }

            override fun fail(code: Int, msg: String?) {
                callback?.fail(code, msg)
            }

        })
    }

    /**
     * This returns "" when mediationManager is null. Otherwise it logs the shown eCPM's network,
     * slot and rit type and returns a network name.
     */
    fun adRitType(mediationManager: MediationBaseManager?): String {
        mediationManager?.let {
            val showEcpm = it.showEcpm
            LogUtil.i("AD Ecpm: sdkName -> ${showEcpm?.sdkName.invalid()}, slotId -> ${showEcpm?.slotId.invalid()}, ritType -> ${showEcpm?.ritType.invalid()}")

            // sdkName is returned when it is not null. Otherwise customSdkName is passed through
            // invalid(), and "" is used if that gives null.
            return showEcpm?.sdkName ?: showEcpm?.customSdkName.invalid() ?: ""
        }

        return ""
    }


}

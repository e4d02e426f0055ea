/*
 * Chooses and shows a splash ad at launch. It first asks the app's API for a manual ad keyed by
 * the lowercased device manufacturer, and downloads the best-fitting material on a background
 * thread before handing it to the listener on the main thread. Any failure in that path falls back
 * to the CSJ SDK splash ad, and SDK failures fall back to the default splash. Each step reports
 * attribution events, and the same class also downloads and installs APKs for manual ads and
 * reports their clicks.
 */
package com.news.nexafeed.ad

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import com.bumptech.glide.Glide
import com.bytedance.sdk.djx.core.util.ToastUtil
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener3
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import com.news.nexafeed.App
import com.news.nexafeed.adtracking.AttributionEventType
import com.news.nexafeed.adtracking.AttributionEventUtils
import com.news.nexafeed.adtracking.AttributionManager
import com.news.nexafeed.adtracking.AttributionType
import com.news.nexafeed.retrofit.RxApiThread
import com.news.nexafeed.ui.activity.SplashActivityA
import com.news.nexafeed.utils.CsjAdHolder
import com.news.nexafeed.utils.LogUtil
import com.news.nexafeed.utils.SplashCardManager
import com.news.nexafeed.utils.SysUtils
import com.news.nexafeed.utils.TTAdManagerHolder
import com.news.nexafeed.utils.UIUtils
import com.news.nexafeed.utils.isBlank
import com.news.nexafeed.utils.screenHeight
import com.news.nexafeed.utils.screenWidth
import java.io.File
import java.util.Locale
import java.util.concurrent.Executors

/**
 * adListener is the only channel back to the caller; this class never draws anything itself.
 */
class SplashAdManager(private val adListener: ISplashAdListener) {

    /**
     * Glide's downloadOnly(...).get() blocks, so material downloads run here one at a time instead
     * of on the main thread.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Moves results from the executor thread back to the main thread, where the listener works
     * with views.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Stays null until onSplashLoadSuccess assigns whatever the SDK returned, which may itself be
     * null.
     */
    private var pangleAd: CSJSplashAd? = null

    @SuppressLint("CheckResult")
    fun loadSplashAd(context: Activity) {
        App.getApi()
            .GET_openAd(Build.MANUFACTURER.lowercase(Locale.ROOT))
            .compose(RxApiThread.convert())
            .subscribe({
//                人工广告物料请求结果处理
                if (it.code != 0 && it.code != 200) {
                    // Only codes 0 and 200 count as success; for example, code 500 is reported
                    // with value 0 and goes straight to the SDK ad.
                    trackManualAdEvent(null, AttributionEventType.AD_REQUEST, "ad_request_success", 0)

                    pangleAd(context)
                } else {
                    trackManualAdEvent(it.data, AttributionEventType.AD_REQUEST, "ad_request_success", 1)

                    // A null data object or no suitable material gives null and falls back; a
                    // non-null adMaterial implies non-null data, so it.data!! cannot throw here.
                    val adMaterial = it.data?.bestMaterialByScale(context.screenWidth(), context.screenHeight())
                    if (adMaterial == null) pangleAd(context) else manualAd(context, it.data!!, adMaterial)
                }
            }, {
                // Network or conversion errors are reported the same way as a bad response code
                // and also fall back to the SDK ad.
                trackManualAdEvent(null, AttributionEventType.AD_REQUEST, "ad_request_success", 0)

                pangleAd(context)
            })
    }

    private fun manualAd(context: Activity, ad: ManualAd, adMaterial: ManualAdMaterial) {
        executor.execute {
            try {
                LogUtil.i("人工广告素材开始下载 -> ${adMaterial.url}")
                // get() waits for Glide to cache the image at the material's width and height, and
                // any failure throws into the catch below.
                val file = Glide.with(context).load(adMaterial.url).downloadOnly(adMaterial.width, adMaterial.height).get() as File
                LogUtil.i("人工广告素材下载成功 -> ${adMaterial.url}")

                // Tracking and the listener call are posted together, so the impression is
                // reported right before the ad is handed over.
                mainHandler.post {
                    trackManualAdEvent(ad, AttributionEventType.AD_IMPRESSION, "ad_show_success", 1)

                    adListener.showManualAd(ad, adMaterial, file)
                }
            } catch (e: Exception) {
                LogUtil.e("人工广告素材下载失败 -> ${e.localizedMessage}")
                LogUtil.e("人工广告素材下载失败 -> ${adMaterial.url}")

                // This runs on the executor thread; the failed impression is reported with value 0
                // before the SDK ad is tried.
                trackManualAdEvent(ad, AttributionEventType.AD_IMPRESSION, "ad_show_success", 0)

                pangleAd(context)
            }
        }
    }

    /**
     * Builds an SDK splash request sized to the full screen and routes each load and render
     * outcome to the listener, logging AdRequest, AdResponse and AdPreload events.
     */
    private fun pangleAd(context: Activity) {
        LogUtil.i("穿山甲广告 ---> 开始初始化")

        val mTTAdNative = TTAdManagerHolder.get().createAdNative(context)
        val metrics = DisplayMetrics()
        context.windowManager.defaultDisplay.getRealMetrics(metrics)
        val statusBarHeight = UIUtils.getStatusBarHeight(context)
        val width = UIUtils.getScreenWidthDp(context)
        val widthPx = UIUtils.getScreenWidthInPx(context)
        // The status bar height is added so the image covers the whole display; for example, 2340
        // px plus an 80 px bar gives 2420 px, which is then converted to dp for the express size.
        val heightPx = UIUtils.getScreenHeight(context) + statusBarHeight
        val height = UIUtils.px2dip(context, heightPx)
        val adSlot = AdSlot.Builder()
            .setCodeId("YOUR_SPLASH_CODE_ID") //广告位id
            .setExpressViewAcceptedSize(width.toFloat(), height.toFloat())
            .setImageAcceptedSize(widthPx, heightPx) //开屏广告期望图像宽高,单位px
            .setAdLoadType(TTAdLoadType.PRELOAD)
            .build()
        // No request is logged or sent on this path, and no listener method is called.
        if (mTTAdNative == null) {
            return
        }
        AttributionEventUtils.log("AdRequest").apply {
            put("sdk_type", "GroMore")
            put("ad_code", "YOUR_SPLASH_CODE_ID")
            put("gromore_type", "")
            put("extra_params[ad_type]", "Splash")
        }.also { event ->
            AttributionManager.trackEvent(AttributionType.LOG, event)
        }
        // The final argument is the load timeout in milliseconds.
        mTTAdNative.loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {
            override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
                // Execution continues after this branch, so a null ad is still logged as a
                // response and stored in pangleAd.
                if (ad == null) {
                    adListener.showDefaultSplash()
                }
                AttributionEventUtils.log("AdResponse").apply {
                    put("sdk_type", "GroMore")
                    put("ad_code", "YOUR_SPLASH_CODE_ID")
                    put("result_code", 0)
                    put("gromore_type", CsjAdHolder.adRitType(ad?.mediationManager))
                    put("extra_params[ad_type]", "Splash")
                }.also { event ->
                    AttributionManager.trackEvent(AttributionType.LOG, event)
                }

                pangleAd = ad
                // Only a non-null ad reaches showPangleAd.
                ad?.let { adListener.showPangleAd(it) }
            }

            override fun onSplashLoadFail(error: CSJAdError?) {
                adListener.showDefaultSplash()
                AttributionEventUtils.log("AdResponse").apply {
                    put("sdk_type", "GroMore")
                    put("ad_code", "YOUR_SPLASH_CODE_ID")
                    // When the SDK passes no error object, the response is logged with result code
                    // -1.
                    put("result_code", error?.code ?: -1)
                    put("gromore_type", "")
                    put("extra_params[ad_type]", "Splash")

                }.also { event ->
                    AttributionManager.trackEvent(AttributionType.LOG, event)
                }
            }

            // Once rendered, the ad gets its click and download listeners from SplashActivityA,
            // and SplashCardManager takes over its view; closing the card falls back to the
            // default splash.
            override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
                AttributionEventUtils.log("AdPreload").apply {
                    put("ad_code", "YOUR_SPLASH_CODE_ID")
                    put("sdk_type", "GroMore")
                    put("gromore_type", CsjAdHolder.adRitType(ad?.mediationManager))
                    put("extra_params[ad_type]", "Splash")
                }.also { event ->
                    AttributionManager.trackEvent(AttributionType.LOG, event)
                }
                ad?.setSplashAdListener(SplashActivityA.SplashAdListener(context))

                //下载弹层需要注册-下载监听器
                if (ad?.interactionType == 4) ad.setDownloadListener(SplashActivityA.SplashDownloadListener())

                SplashCardManager.getInstance().init(context,
                    ad,
                    ad?.splashView,
                    object : SplashCardManager.Callback {
                        override fun onStart() {

                        }

                        override fun onClose() {
                            adListener.showDefaultSplash()
                        }
                    })
            }

            // Rendering failed after a successful load, so the default splash is shown instead.
            override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
                LogUtil.e("CSJActivity-onSplashRenderFail, errorCode: " + error?.code + ", errorMsg: " + error?.msg)
                adListener.showDefaultSplash()
            }
        }, 8000)
    }

    /**
     * The file name comes from the URL's hash, so the same URL always maps to the same file.
     * setPassIfAlreadyCompleted(false) downloads it again even when that file already exists.
     */
    fun downloadApk(context: Activity, ad: ManualAd, url: String?) {
        if (url.isBlank()) return

        ToastUtil.show(context, "应用下载中...")

        val task = DownloadTask.Builder(url!!, context.application.filesDir)
            .setFilename("${url.hashCode()}.apk")
            .setMinIntervalMillisCallbackProcess(30)
            .setPassIfAlreadyCompleted(false)
            .setConnectionCount(1)
            .build()

        task.enqueue(object : DownloadListener3() {
            override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
                LogUtil.i("人工广告Apk下载任务重新连接!")
            }

            override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
                LogUtil.i("人工广告Apk下载任务已连接!")
            }

            override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
                // For example, 512 of 2048 bytes gives 25%.
                LogUtil.i("人工广告Apk下载任务下载进度：${(1.0f * currentOffset / totalLength * 100).toInt()}%!")
            }

            override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, model: Listener1Assist.Listener1Model) {
                LogUtil.i("人工广告Apk下载任务结束!")
                // The base listener is updated first; only a completed end with no exception
                // counts as success.
                super.taskEnd(task, cause, realCause, model)

                if (cause != EndCause.COMPLETED || realCause != null) return

                // Success is value 2, start is value 1 and failure is value 3 on the same
                // apk_download_status key.
                trackManualAdEvent(ad, AttributionEventType.APK_DOWNLOAD_SUCCESS, "apk_download_status", 2)

                // The application context is used for installing, so it does not depend on the
                // activity that started the download.
                task.file?.let { apkFile -> SysUtils.installApp(App.getAppContext(), apkFile) }
            }

            override fun started(task: DownloadTask) {
                LogUtil.i("人工广告Apk下载任务开始!")

                trackManualAdEvent(ad, AttributionEventType.APK_DOWNLOAD_START, "apk_download_status", 1)
            }

            override fun completed(task: DownloadTask) {
                LogUtil.i("人工广告Apk下载任务完成!")
            }

            override fun canceled(task: DownloadTask) {
                LogUtil.i("人工广告Apk下载任务取消!")

                // Cancellation is reported as a failure, the same as an error.
                trackManualAdEvent(ad, AttributionEventType.APK_DOWNLOAD_FAIL, "apk_download_status", 3)
            }

            override fun error(task: DownloadTask, e: Exception) {
                LogUtil.i("人工广告Apk下载任务失败!")

                trackManualAdEvent(ad, AttributionEventType.APK_DOWNLOAD_FAIL, "apk_download_status", 3)
            }

            override fun warn(task: DownloadTask) {
                LogUtil.i("人工广告Apk下载任务告警!")
            }
        })
    }

    //    人工广告点击处理
    fun clickAd(context: Activity, ad: ManualAd, type: Int) {
//      广告点击事件上报
        when (type) {
            // Type 1 is a click, 2 a skip, and 3 an ad that ran to the end; any other type reports
            // nothing.
            1 -> trackManualAdEvent(ad, AttributionEventType.AD_CLICK, "is_click", 1)
            2 -> trackManualAdEvent(ad, AttributionEventType.AD_SKIP, "is_click_skip", 1)
            3 -> trackManualAdEvent(ad, AttributionEventType.AD_FINISH, "no_click_and_skip", 2)
        }
    }

    /**
     * Builds an AD attribution event holding the ad id, or null when there is no ad, along with
     * ad_source 1 and a material type of 2 for gif and 1 for anything else, including a null ad.
     */
    private fun trackManualAdEvent(ad: ManualAd?, event_type: AttributionEventType, key: String, value: Int) {
        AttributionEventUtils.ad(event_type, ad?.id).apply {
            put(key, value)
            put("ad_source", 1)
            put("ad_material_type", if (ad?.materialType == "gif") 2 else 1)
            if (key == "is_click") {
                // 1: apk, 2: http link, 3: other
                put("click_goto", when {
                    ad?.clickType == "apk" -> 1
                    // For example, clickType "apk" gives 1 whatever the URL is, a URL starting
                    // with "http" gives 2, and a URL with any other scheme gives 3.
                    ad == null || ad.clickUrl == null || ad.clickUrl.startsWith("http").not() -> 3
                    else -> 2
                })
            }
        }.also { event ->
            AttributionManager.trackEvent(AttributionType.AD, event)
        }
    }
}

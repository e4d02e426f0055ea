/*
 * Receives which splash to show: the default page, a Pangle splash ad, or a manual ad with its
 * material file.
 */
package com.news.nexafeed.ad

import com.bytedance.sdk.openadsdk.CSJSplashAd
import java.io.File

interface ISplashAdListener {
    //默认开屏页
    fun showDefaultSplash()

    //穿山甲开屏广告
    fun showPangleAd(ad: CSJSplashAd)

    //自定义广告
    fun showManualAd(ad: ManualAd, adMaterial: ManualAdMaterial, adMaterialFile: File)
}

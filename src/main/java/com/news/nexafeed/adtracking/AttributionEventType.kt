/*
 * Attribution event kinds, each carrying the string sent as its reported type.
 */
package com.news.nexafeed.adtracking

enum class AttributionEventType(val type: String) {
    /**
     * START reports as "nextday", not as its own name.
     */
    START("nextday"),
    REGISTER("register"),
    AD_REQUEST("ad_request"),
    AD_IMPRESSION("ad_impression"),
    AD_CLICK("ad_click"),
    AD_SKIP("ad_skip"),
    AD_FINISH("ad_finish"),
    APK_DOWNLOAD_START("apk_download_start"),
    APK_DOWNLOAD_SUCCESS("apk_download_success"),
    APK_DOWNLOAD_FAIL("apk_download_fail"),
    APK_INSTALL("apk_install"),
    LOG("log");
}

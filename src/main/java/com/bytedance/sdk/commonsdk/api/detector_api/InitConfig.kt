/*
 * Required context, site id and business name, plus an AdActInfo list that stays null unless set
 * after construction.
 */
package com.bytedance.sdk.commonsdk.api.detector_api

import android.content.Context

class InitConfig(
    val context: Context,
    val siteId: String,
    val bizName: String
) {

    var adActInfos: List<AdActInfo>? = null

}

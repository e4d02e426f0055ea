package com.news.nexafeed.push

/**
 * Vendor push credentials used when registering with each vendor.
 */
object PushConst {
    // APP_ID 和 APP_KEY 必须是对应的!
    const val MI_APP_ID = "YOUR_MI_APP_ID" // 小米APP_ID
    const val MI_APP_KEY = "YOUR_MI_APP_KEY" // 小米APP_KEY

    const val OPPO_APP_KEY = "YOUR_OPPO_APP_KEY" // OPPO APP_KEY
    const val OPPO_APP_SECRET = "YOUR_OPPO_APP_SECRET" // OPPO APP_SECRET

    const val PUSH_TAG = "NEWS-PUSH" // LOG TAG
}

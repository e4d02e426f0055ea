package com.bytedance.sdk.nov.api.model

/**
 * Ordinals follow declaration order, so reordering changes any ordinal-based values.
 */
enum class NovLogEvent {
    APP_ACTIVATE, // app激活
    CLIENT_SHOW, // 广告展示
    ENTER_PAGE, // 进入阅读页或上下集
    STAY_PAGE // 滞留阅读页或上下集
}

package com.bytedance.sdk.nov.api.params

import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener
import com.bytedance.sdk.nov.api.iface.INovBannerAdProvider
import com.bytedance.sdk.nov.api.iface.INovLockerInterceptor
import com.bytedance.sdk.nov.api.iface.INovLockerViewProvider
import com.bytedance.sdk.nov.api.iface.INovMenuDialogViewProvider
import com.bytedance.sdk.nov.api.iface.INovMiddleLineAdProvider
import com.bytedance.sdk.nov.api.iface.INovMiddlePageAdProvider
import com.bytedance.sdk.nov.api.iface.INovReaderListener
import com.bytedance.sdk.nov.api.iface.INovUnlockListener

/**
 * Every setting starts null or at a fixed default, so a bare instance is usable; code reading the
 * nullable fields must handle null.
 */
class NovReaderConfig {
    // default page turn mode
    var defaultPageTurnMode: NovPageTurnMode? = null
    // default text size
    var defaultTextSize: Int? = null
    // djx ad listener
    var adListener: IDJXAdListener? = null
    // reader listener
    var readerListener: INovReaderListener? = null
    // banner ad provider
    var bannerViewAdProvider: INovBannerAdProvider? = null
    // middle page ad provider
    var middlePageAdProvider: INovMiddlePageAdProvider? = null
    // middle line ad provider
    var middleLineAdProvider: INovMiddleLineAdProvider? = null
    // lock interceptor
    var lockerInterceptor: INovLockerInterceptor? = null
    // unlock listener
    var unlockListener: INovUnlockListener? = null
    // custom locker view provider
    var customLockerViewProvider: INovLockerViewProvider? = null
    // custom menu dialog view provider
    var customMenuDialogViewProvider: INovMenuDialogViewProvider? = null
    // end page book ids
    var endPageBookIds:List<String>? = null
    var endPageRecSize = 3
    // end page card style
    var endPageCardStyle = NovEndPageCardStyle.STYLE_ONLY_TEXT
    // rewardAdMode - SDK / Custom
    var rewardAdMode = NovRewardAdMode.MODE_SDK
    /**
     * Null by default; nothing in this class ties it to rewardAdMode, so callers must check it
     * themselves.
     */
    var rewardCodeId:String? = null

    /**
     * Declaration order fixes each constant's ordinal, so add new modes at the end rather than
     * reordering.
     */
    enum class NovPageTurnMode {
        TURN_LEFT_RIGHT_TRANSLATE,
        TURN_LEFT_RIGHT_SIMULATE,
        TURN_LEFT_RIGHT_SLIP,
        TURN_UP_DOWN,
    }

    enum class NovRewardAdMode {
        MODE_SDK,
        MODE_CUSTOM
    }

    enum class NovEndPageCardStyle {
        STYLE_ONLY_TEXT,
        STYLE_MIX
    }
}

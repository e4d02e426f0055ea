/*
 * Reader configuration on top of BaseReaderConfig that layers the developer's NovReaderConfig over
 * values saved in preferences. Construction sets the page turn mode and fixes the text-size
 * bounds. Title and paragraph sizes read saved preferences first and fall back to a default
 * derived from the developer's text size.
 */
package com.bytedance.sdk.nov.core.reader

import android.content.Context
import com.bytedance.sdk.djx.proguard2.config.BaseReaderConfig
import com.bytedance.sdk.nov.api.params.NovReaderConfig

class ReaderSettings(application: Context?, private val devConfig: NovReaderConfig) :
    BaseReaderConfig(application) {

    companion object

    private val contentWidth: Int
    private val contentHeight: Int

    init {
        // A developer mode, when set, overrides any saved reader_lib_page_turn_mode, and 3 is used
        // only when neither exists.
        setPageTurnMode(
            devConfig.defaultPageTurnMode?.let {
                it.transform()
            } ?: preferences.getInt("reader_lib_page_turn_mode", 3)
        )
        // These bound defaultParaTextSize: contentWidth is the upper limit and contentHeight the
        // lower, each 5 dp below the base config's max and min size.
        contentWidth = maxTextSize() - dp(5)
        contentHeight = minTextSize() - dp(5)
    }

    /**
     * With no saved title size, the title stays 5 dp larger than the default paragraph size.
     */
    override fun getTitleTextSize(): Int =
        preferences.getInt("reader_lib_title_text_size", defaultParaTextSize + dp(5))

    override fun getParaTextSize(): Int =
        preferences.getInt("reader_lib_para_text_size", defaultParaTextSize)

    /**
     * Recomputed on each read: the developer size goes through dp and is clamped to the bounds,
     * otherwise dp(23) is used.
     */
    private val defaultParaTextSize: Int
        get() = devConfig.defaultTextSize?.let {
            dp(it.toInt()).clamp(contentWidth, contentHeight)
        } ?: dp(23)

    // 将对外的翻页模式转换为阅读器内部使用的取值
    fun NovReaderConfig.NovPageTurnMode.transform(): Int =
        when (this) {
            NovReaderConfig.NovPageTurnMode.TURN_UP_DOWN -> 4
            NovReaderConfig.NovPageTurnMode.TURN_LEFT_RIGHT_SIMULATE -> 1
            NovReaderConfig.NovPageTurnMode.TURN_LEFT_RIGHT_SLIP -> 2
            NovReaderConfig.NovPageTurnMode.TURN_LEFT_RIGHT_TRANSLATE -> 3
        }

    /**
     * The max is checked before the min: with max 50 and min 20, 60 gives 50, 10 gives 20, and 30
     * stays 30.
     */
    private fun Int.clamp(max: Int, min: Int): Int = this.let {
        if (it > max) {
            max
        } else if (it < min) {
            min
        } else {
            it
        }
    }

}

/*
 * Enum of click areas, each holding a string value, an int of flag bits and a clickable switch;
 * getters expose them and hasFlag1, hasFlag2 and hasFlag4 each test one of the low three bits.
 */
package com.norvabex.sspsdk.model;

/**
 * CLICK_AREA.
 */
public enum ClickArea {
    /**
     * 播放器。
     */
    CLICK_AREA_PLAYER("player", 3, false),

    /**
     * 行动点。
     */
    BUTTON("button", 3, true),

    /**
     * 切换全屏。
     */
    SWITCH_FULL_SCREEN("switch_full", 0, true),

    /**
     * 图标。
     */
    GRAPHIC("graphic", 3, false),

    /**
     * 半屏页-行动点。
     */
    LAYER_BUTTON("layer_button", 3, true),

    /**
     * 半屏页-图标。
     */
    LAYER_GRAPHIC("layer_graphic", 3, false),

    /**
     * 负反馈按钮图标。
     */
    NEGATIVE("negative", 8, true),

    /**
     * 关闭按钮图标。
     */
    CLOSE("close", 8, true),

    /**
     * 半屏关闭按钮图标。
     */
    EXT_AREA_CLOSE("area_close", 0, true),

    /**
     * 半屏行动点。
     */
    HALF_WEBVIEW("half_webview", 3, true),

    /**
     * 摇一摇图标。
     */
    SHAKE("shark", 3, true),

    /**
     * 摇一摇图标-模板。
     */
    SHAKE_TEMPLATE("shark_t", 3, true),

    /**
     * 扭一扭图标。
     */
    TWIST("twist", 3, true),

    /**
     * 扭一扭图标-模板。
     */
    TWIST_TEMPLATE("twist_t", 3, true),

    /**
     * 直接行动点。
     */
    DIRECT_ACTION_BTN("direct_action", 3, true),

    /**
     * 下载弹框确认按钮-执行动作。
     */
    DOWN_CONFIRM_ACTION_BTN("confirm_action", 0, true),

    /**
     * 下载弹框确认按钮-查看详情。
     */
    DOWN_CONFIRM_DETAIL_BTN("confirm_detail", 0, true),

    /**
     * 背景。
     */
    BACKGROUND("background", 3, false),

    /**
     * 滑动区域。
     */
    SLIDE("slide", 3, false),

    /**
     * 激励视频插页-唤醒区域。
     */
    AUTO_ACT("act", 3, false),

    /**
     * 激励视频插页-直接关闭按钮。
     */
    CLOSE_ACT("zoom", 3, false),

    /**
     * 插页式激励视频广告位奖励领取的区域。
     */
    REWARD_GIFT("reward_gift", 5, false);

    /**
     * String form of the area, returned by getValue.
     */
    public final String value;

    /**
     * Bit set read by the hasFlag methods: 3 sets bits 1 and 2, 5 sets 1 and 4, while 0 and 8 set
     * none of the three tested bits.
     */
    public final int flags;

    public final boolean clickable;

    ClickArea(String value, int flags, boolean clickable) {
        this.value = value;
        this.flags = flags;
        this.clickable = clickable;
    }

    public int getFlags() {
        return flags;
    }

    public boolean isClickable() {
        return clickable;
    }

    /**
     * 标志位 4 是否置位。
     *
     * @return true: 置位; false: 未置位
     */
    public boolean hasFlag4() {
        // Masks a single bit, e.g. flags 5 gives true here, flags 3 gives false.
        return (flags & 4) != 0;
    }

    /**
     * 标志位 1 是否置位。
     *
     * @return true: 置位; false: 未置位
     */
    public boolean hasFlag1() {
        // Odd flags set this bit, e.g. 3 and 5; 0 and 8 do not.
        return (flags & 1) != 0;
    }

    /**
     * 标志位 2 是否置位。
     *
     * @return true: 置位; false: 未置位
     */
    public boolean hasFlag2() {
        // True for 3 and false for 5, 0 and 8 in the listed constants.
        return (flags & 2) != 0;
    }

    /**
     * 获取点击区域的值。
     *
     * @return value
     */
    public String getValue() {
        return value;
    }
}

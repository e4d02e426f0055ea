/*
 * Enum pairing each slot kind with a numeric typeId and a string code, both returned unchanged by
 * the getters.
 */
package com.norvabex.sspsdk.model;

/**
 * 广告位类型枚举
 */
public enum AdSlotType {

    UNKNOW(0, "0"),    // 0-未知广告位
    BANNER(2, "0"),    // 2-信息流广告位
    SPLASH(3, "101"),  // 3-开屏广告位
    REWARD(4, "0"),    // 4-插页激励视频广告位
    INNERNATIVEREWARD(5, "0"),    // 5-插页原生激励视频广告位
    INTERSTITIAL(6, "6"),    // 6-插页视频广告位
    FULL_SCREEN(7, "0"),     //7 - 全屏视频广告位
    GLOBAL_CONFIG(8, "0"),    // 8 - 全局配置
    INSTALL_INFO(9, "0");     // 9 - 安装应用信息


    /**
     * Public and non-final, so an assignment anywhere changes the value for every user.
     */
    public int typeId;
    public String code;

    AdSlotType(int typeId, String code) {
        this.typeId = typeId;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public int getTypeId() {
        return typeId;
    }
}

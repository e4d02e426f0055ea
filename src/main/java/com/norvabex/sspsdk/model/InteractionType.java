/*
 * Enum mapping interaction kinds to integer codes, with fromCode parsing a string code back to a
 * constant.
 */
package com.norvabex.sspsdk.model;

/**
 * INTERACTION_TYPE.
 */
public enum InteractionType {
    /**
     * 未知。
     */
    UNKNOWN(-1),

    /**
     * 默认。
     */
    DEFAULT(0),

    /**
     * 直连下载。
     */
    DIRECT_DOWNLOAD(11),

    /**
     * DEEP_LINK。
     */
    DEEPLINK(14),

    /**
     * 注册。
     */
    REGISTRATION(67);

    public final int code;

    InteractionType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static InteractionType fromCode(String code) {
        // Both "0" and "1" map to DEFAULT; null or any unmatched string, including "-1", returns
        // UNKNOWN without throwing, since equals is called on the literals.
        if ("0".equals(code) || "1".equals(code)) {
            return DEFAULT;
        } else if ("11".equals(code)) {
            return DIRECT_DOWNLOAD;
        } else if ("14".equals(code)) {
            return DEEPLINK;
        } else if ("67".equals(code)) {
            return REGISTRATION;
        } else {
            return UNKNOWN;
        }
    }
}

/*
 * Defines the SDK start result messages and maps each one to an integer code through code(), so
 * callers can branch on a number rather than on the message text.
 */
package com.bytedance.sdk.djx;

import android.text.TextUtils;

public class StartError {

    /// sdk启动成功
    public static final String ERROR_OK = "sdk启动成功";

    /// sdk未初始化
    public static final String ERROR_SDK_NOT_INIT = "sdk未初始化，请先初始化sdk之后再启动sdk";

    // 广告sdk未初始化，请在广告sdk初始化成功后再初始化内容sdk
    public static final String ERROR_AD_SDK_NOT_INIT = "广告sdk未初始化成功，请在广告sdk初始化成功后再初始化内容sdk";

    /**
     * 广告sdk版本不符合要求
     */
    public static final String ERROR_AD_SDK_VERSION = "广告sdk版本不符合要求，推荐版本为：";

    public static final String ERROR_CONFIG_FILE_PARSE_ERROR = "sdk配置文件解析失败";

    public static final String ERROR_TOKEN_FAILED = "获取token失败，请检查网络，并提供抓包信息给技术支持";


    public static final String ERROR_DEVICE_INFO = "获取token失败2，请检查网络，并提供抓包信息给技术支持";

    public static final String ERROR_GET_DID = "生成did失败，请检查网络，并提供抓包信息给技术支持";

    public static final String ERROR_RESOURCE_CHECK = "资源校验失败，请先将keep_res.txt中的资源全部加入白名单中";

    public static final String ERROR_CLASS_LOAD_FAILED = "类加载失败";


    /**
     * Matches msg by exact string equality: success gives 0, the known errors give -1 through -9,
     * and any other text gives -99. For example, ERROR_TOKEN_FAILED gives -7 even though it is
     * declared before ERROR_RESOURCE_CHECK (-5), so the codes follow this switch and not the
     * declaration order.
     */
    public static int code(String msg) {
        // Also catches null, which would make the string switch throw a NullPointerException.
        if (TextUtils.isEmpty(msg)) {
            return -99;
        }
        switch (msg) {
            case ERROR_OK:
                return 0;
            case ERROR_SDK_NOT_INIT:
                return -1;
            case ERROR_AD_SDK_NOT_INIT:
                return -2;
            // This only matches the bare prefix, so a message with a version appended to it falls
            // through to -99.
            case ERROR_AD_SDK_VERSION:
                return -3;
            case ERROR_CONFIG_FILE_PARSE_ERROR:
                return -4;
            case ERROR_RESOURCE_CHECK:
                return -5;
            case ERROR_CLASS_LOAD_FAILED:
                return -6;
            case ERROR_TOKEN_FAILED:
                return -7;
            case ERROR_DEVICE_INFO:
                return -8;
            case ERROR_GET_DID:
                return -9;
        }
        return -99;
    }
}

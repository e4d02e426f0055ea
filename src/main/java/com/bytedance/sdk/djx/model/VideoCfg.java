/*
 * Holds one int setting behind a getter and setter.
 */
package com.bytedance.sdk.djx.model;

/**
 * 视频配置
 */
public class VideoCfg {
    /**
     * Reads 0 until setHardEncode runs.
     */
    private int mHardEncode = 0;

    public int getHardEncode() {
        return mHardEncode;
    }

    public void setHardEncode(int hardEncode) {
        mHardEncode = hardEncode;
    }
}

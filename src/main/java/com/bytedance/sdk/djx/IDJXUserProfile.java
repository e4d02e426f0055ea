package com.bytedance.sdk.djx;

/**
 * sdk中的用户信息
 *
 */
public interface IDJXUserProfile {
    // 当前用户名
    String getName();

    // 当前用户头像
    String getAvatar();

    // 当前用户主页头图
    String getCover();
}

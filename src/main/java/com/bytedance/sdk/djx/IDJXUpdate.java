package com.bytedance.sdk.djx;

/**
 * Update模块
 *
 */
public interface IDJXUpdate {
    /**
     * 更新当前账户的个性化推荐的状态
     */
    void setPersonalRec(boolean isOpen, IDJXRecSwitchCallback listener);

    /**
     * 获取个性化推荐的状态
     */
    boolean getPersonRec();

    /**
     * 获取当前用户token
     */
    String getToken();
}

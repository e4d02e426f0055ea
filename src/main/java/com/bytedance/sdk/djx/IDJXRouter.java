package com.bytedance.sdk.djx;

/**
 * router模块
 *
 */
public interface IDJXRouter {
    /**
     * 登录
     */
    void onLogin(IDJXService.IDJXCallback<Boolean> callback);

}

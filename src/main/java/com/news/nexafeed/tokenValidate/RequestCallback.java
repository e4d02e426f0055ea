package com.news.nexafeed.tokenValidate;

import org.json.JSONObject;

/**
 * 请求结果监听回调类.
 */
public interface RequestCallback {
    /**
     * http请求完成后回调接口.
     *
     * @param resultCode 返回码
     * @param msgDesc    描述
     * @param data       完整的结果数据
     */
    void onRequestComplete(String resultCode, String msgDesc, JSONObject data);
}

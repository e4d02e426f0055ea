/*
 * Sends the settings request as a form POST of the common network parameters and turns the reply
 * into a SettingRsp for an IApiCallback. A good reply is parsed into a SettingCfg that holds the
 * "data" object and its update_time. Network errors, a non-ok status and any exception are each
 * reported through onApiFailure. The callback may be null, in which case results are dropped.
 */
package com.bytedance.sdk.djx.setting;

import com.bytedance.sdk.djx.core.DevInfo;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.net.ApiConstants;
import com.bytedance.sdk.djx.net.NetClient;
import com.bytedance.sdk.djx.net.api.ErrCode;
import com.bytedance.sdk.djx.net.api.IApiCallback;
import com.bytedance.sdk.djx.net.cb.NetCallback;
import com.bytedance.sdk.djx.net.req.NetBuilder;
import com.bytedance.sdk.djx.net.req.NetResponse;
import com.bytedance.sdk.djx.net.req.k.OkPostBuilder;
import com.bytedance.sdk.djx.utils.JSON;
import com.bytedance.sdk.djx.utils.NetUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设置接口
 *
 */
public final class SettingApi {
    private static final String TAG = "SettingApi";
    /**
     * Built once at class load from the configured host.
     */
    public static final String SETTINGS_URL = ApiConstants.getHostWithPath() + "/app/settings";

    private SettingApi() {
    }

    /**
     * setting接口请求
     */
    public static void loadSettingCfg(final IApiCallback<SettingRsp> callback) {
        ((OkPostBuilder) NetClient.post().url(SETTINGS_URL)
                .addHeader("Content-Type", "application/x-www-form-urlencoded"))
                .params(buildParams()).go(new NetCallback<String>() {
            @Override
            public void onNetError(NetBuilder netBuilder, int code, String msg, Throwable throwable) {
                if (callback != null) {
                    DJXError error = DJXError.build(code, msg);
                    // The request id from the response headers is attached to the error so a
                    // failure can be matched to its request.
                    NetUtils.injectReqId(error, netBuilder.mResponseHeaders);
                    callback.onApiFailure(error, null);
                }
            }

            @Override
            public void onNetSuccess(NetBuilder netBuilder, NetResponse<String> response) {
                // Any Throwable here, whether from parsing or from the callback's own
                // onApiSuccess, is reported as error code -2 with no response.
                try {
                    JSONObject json = JSON.build(response.data);
                    SettingRsp rsp = parse(json);
                    if (rsp.isOk()) {
                        if (callback != null) {
                            callback.onApiSuccess(rsp);
                        }
                    } else {
                        // A reply that parsed but is not ok is passed along with the error.
                        if (callback != null) {
                            DJXError error = rsp.toDJXError();
                            NetUtils.injectReqId(error, netBuilder.mResponseHeaders);
                            callback.onApiFailure(error, rsp);
                        }
                    }
                } catch (Throwable t) {
                    if (callback != null) {
                        callback.onApiFailure(DJXError.build(-2, ErrCode.msg(-2)), null);
                    }
                }
            }
        });
    }


    /**
     * Copies the common parameters so that adding disable_abtest leaves the map returned by
     * getCommonParams untouched. The flag is sent only when AB tests are disabled.
     */
    public static Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>(NetClient.getCommonParams());
        if (DevInfo.sDisableABTest) {
            params.put("disable_abtest", "1");
        }
        return params;
    }

    private static SettingRsp parse(JSONObject json) {
        SettingRsp rsp = new SettingRsp();
        // Common fields are read first, so isOk reflects the reply status before the data is
        // examined.
        rsp.parseComm(json);

        JSONObject data = JSON.getJsonObject(json, "data");
        SettingCfg settingCfg = new SettingCfg();
        // The update time is read from inside data, and the whole data object is kept as the
        // payload.
        settingCfg.setUpdateTime(JSON.getLong(data, "update_time"));
        settingCfg.setData(data);
        rsp.setData(settingCfg);
        return rsp;
    }
}

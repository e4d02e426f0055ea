/*
 * Routes a response that a host app sends back to the handler stored for the same open-app id, and
 * reports an error event when there is nothing to route it to. Handlers sit in a concurrent map
 * keyed by that id. Each one is removed on first use, and the id is then remembered, so a second
 * response for the same id can be told apart from an id that was never registered. A single shared
 * instance is obtained through getInstance.
 */
package app.sdk.api.callback;

import android.content.Context;
import android.text.TextUtils;

import app.sdk.api.ImMessage;

import app.sdk.platform.client.base.common.model.BaseResponse;
import app.sdk.platform.client.base.share.ShareResponse;
import app.sdk.platform.client.base.util.Logger;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.douyin.model.OpenRecord;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import sdk.open.ability.AbilityTypes;
import sdk.open.info.EventLog;

/**
 * 提供从app open拉起宿主应用后，返回结果的获取方法
 */
public class OpenAppManager {

    /**
     * Volatile, so the double-checked lazy creation in getInstance never hands out a half-built
     * instance.
     */
    public static volatile OpenAppManager instance;
    /** 按openAppId缓存的回调 */
    public ConcurrentHashMap<String, PendingCallback> pendingCallbacks = new ConcurrentHashMap<>();
    /** 回调已被取走的id */
    public HashSet<String> handledIds = new HashSet<>();


    public class PendingCallback {
        public OpenAppResponseHandler callback;
    }

    public OpenAppManager() {
        new AtomicInteger(200);
    }

    public static OpenAppManager getInstance() {
        if (instance == null) {
            synchronized (OpenAppManager.class) {
                if (instance == null) {
                    instance = new OpenAppManager();
                }
            }
        }
        return instance;
    }

    /**
     * Removes and returns the stored handler. Only when one was actually removed is the id
     * recorded as handled, which is what later separates "already used" from "unknown".
     */
    public final PendingCallback removeCallback(String openAppId) {
        PendingCallback callback = pendingCallbacks.remove(openAppId);
        if (callback != null) {
            handledIds.add(openAppId);
        }
        return callback;
    }

    /**
     * 对接宿主app回调，并且调用传入的handler
     */
    public void handleResp(Context context, BaseResponse baseResp) {
        if (baseResp == null) {
            return;
        }
        // The id is read from the response's callback extras under a fixed key, and it links the
        // response to its stored handler.
        String openAppId = baseResp.callbackExtras.getString("dysdk_open_app_id");
        if (TextUtils.isEmpty(openAppId)) {
            Logger.error("OpenAppManager", "handleResp openAppId is empty");
            reportError("open_app_id_empty", baseResp);
            return;
        }
        // Removing here means each stored handler runs at most once per id.
        PendingCallback pendingCallback = removeCallback(openAppId);
        if (pendingCallback != null) {
            OpenAppResponseHandler callback = pendingCallback.callback;
            if (callback != null) {
                callback.onResponse(context, baseResp);
            }
        } else {
            Logger.error("OpenAppManager", "repeated callback", new Exception("handleResp"));
            // If id "x" was consumed earlier, the membership test finds it and the event type is
            // "open_app_has_remove". An id that was never stored gives "open_app_not_found".
            reportError(handledIds.contains(openAppId) ? "open_app_has_remove" : "open_app_not_found", baseResp);
        }
    }

    /**
     * Derives an API name from the response's runtime type and reports it along with the error
     * type and the response's error code and message.
     */
    public final void reportError(String type, BaseResponse baseResp) {
        String apiName;
        // The checks run in order and the first match wins. A ShareResponse, for example, gives
        // "share".
        if (baseResp instanceof Authorization.Response) {
            apiName = "auth";
        } else if (baseResp instanceof ShareResponse) {
            apiName = "share";
        } else if (baseResp instanceof ImMessage) {
            apiName = "im";
        } else if (baseResp instanceof OpenRecord.Response) {
            apiName = "open_record";
        } else if (baseResp instanceof AbilityTypes.StateAbilityArgs) {
            apiName = "common";
        } else {
            // A response of any other type is still reported, with an empty API name.
            apiName = "";
        }
        EventLog.EventBuilder builder = new EventLog.EventBuilder("dysdk_call_host_resp_error");
        builder.put("type", type);
        builder.put("api_name", apiName);
        builder.put("error_code", baseResp.errorCode);
        builder.put("error_msg", baseResp.errorMsg);
        builder.build().report();
    }

    /**
     * 对接宿主app回调
     */
    public interface OpenAppResponseHandler {
        void onResponse(Context context, BaseResponse resp);
    }

}

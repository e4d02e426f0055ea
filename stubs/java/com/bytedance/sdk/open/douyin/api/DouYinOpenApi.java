// Stand-in for the Douyin open SDK's API (sign-in): authorize answers with an auth code at the caller's entry activity, as the Douyin app would.
package com.bytedance.sdk.open.douyin.api;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;

import java.util.UUID;

public class DouYinOpenApi {
    private static final String EXTRA_TYPE = "douyin_type";
    private static final String EXTRA_ERROR_CODE = "douyin_error_code";
    private static final String EXTRA_AUTH_CODE = "douyin_auth_code";
    private static final String EXTRA_STATE = "douyin_state";
    private static final String EXTRA_GRANTED = "douyin_granted_permissions";

    private final Activity activity;
    private final String clientKey;

    public DouYinOpenApi(Activity activity, String clientKey) {
        this.activity = activity;
        this.clientKey = clientKey;
    }

    /** Grants every requested scope and starts request.callerLocalEntry with the response. */
    public boolean authorize(Authorization.Request request) {
        if (TextUtils.isEmpty(clientKey) || TextUtils.isEmpty(request.callerLocalEntry)) {
            return false;
        }
        activity.startActivity(new Intent().setClassName(activity.getPackageName(), request.callerLocalEntry)
                .putExtra(EXTRA_TYPE, 2)
                .putExtra(EXTRA_ERROR_CODE, 0)
                .putExtra(EXTRA_AUTH_CODE, UUID.randomUUID().toString())
                .putExtra(EXTRA_STATE, request.state)
                .putExtra(EXTRA_GRANTED, request.scope));
        return true;
    }

    /** Turns an intent from authorize back into the Response for onResp; any other intent goes to onErrorIntent. */
    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != 2) {
            handler.onErrorIntent(intent);
            return false;
        }
        Authorization.Response response = new Authorization.Response();
        response.errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, -1);
        response.authCode = intent.getStringExtra(EXTRA_AUTH_CODE);
        response.state = intent.getStringExtra(EXTRA_STATE);
        response.grantedPermissions = intent.getStringExtra(EXTRA_GRANTED);
        handler.onResp(response);
        return true;
    }
}

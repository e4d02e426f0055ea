/*
 * Turns a bundle of type 5 into a JoinGroupRequest, or of type 6 into an ImMessage response, and
 * passes it to the listener. It returns true only when checkArgs passes; null arguments, any other
 * type or a failed check return false.
 */
package douyin.open.dispatch;

import android.os.Bundle;

import douyin.open.sdk.core.common.base.api.ApiHandler;
import douyin.open.sdk.core.common.base.api.ResponseListener;
import douyin.open.sdk.core.common.base.model.ApiRequest;
import douyin.open.sdk.core.common.base.model.BaseResponse;
import sdk.open.data.OpenExtraUtils;
import app.sdk.api.ImMessage;
import app.sdk.api.JoinGroupRequest;

public class ShareApiHandler implements ApiHandler {
    public ShareApiHandler() {
    }

    // 5: request, 6: response
    @Override
    public boolean handle(int type, Bundle extras, ResponseListener listener) {
        if (extras != null && listener != null) {
            if (type == 5) {
                ApiRequest req = new JoinGroupRequest(extras);
                if (req.checkArgs()) {
                    listener.onRequest(req);
                    return true;
                }
            } else if (type == 6) {
                BaseResponse resp = new ImMessage(extras);
                // Completion is recorded before checkArgs runs, so a response that then fails
                // validation has still been marked.
                OpenExtraUtils.markCompleted(resp);
                if (resp.checkArgs()) {
                    listener.onResponse(resp);
                    return true;
                }
            }
        }

        return false;
    }
}

/*
 * Turns a bundle of type 7 into an OpenRecord request, or of type 8 into an OpenRecord response,
 * and hands it to the listener. It returns true only when checkArgs passes; null arguments, other
 * types or failed checks give false.
 */
package douyin.open.dispatch;

import android.os.Bundle;

import com.bytedance.sdk.open.douyin.model.OpenRecord;

import douyin.open.sdk.core.common.base.api.ApiHandler;
import douyin.open.sdk.core.common.base.api.ResponseListener;
import douyin.open.sdk.core.common.base.model.BaseResponse;
import sdk.open.data.OpenExtraUtils;

public class RecordApiHandler implements ApiHandler {
	public RecordApiHandler() {
	}

	// 7: record request, 8: record response
	@Override
	public boolean handle(int type, Bundle extras, ResponseListener listener) {
		if (extras != null && listener != null) {
			if (type == 7) {
				OpenRecord.Request req = new OpenRecord.Request(extras);
				if (req.checkArgs()) {
					listener.onRequest(req);
					return true;
				}
			} else if (type == 8) {
				BaseResponse resp = new OpenRecord.Response(extras);
				// The response is marked completed before validation, so even a response that
				// fails checkArgs is marked.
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

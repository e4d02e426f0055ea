// Stand-in for the drama SDK's API callback: the result, or the error with whatever result came.
package com.bytedance.sdk.djx.net.api;

import com.bytedance.sdk.djx.model.DJXError;

public interface IApiCallback<T> {
    void onApiSuccess(T result);

    void onApiFailure(DJXError error, T result);
}

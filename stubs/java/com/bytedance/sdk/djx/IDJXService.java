// Stand-in for the drama SDK's service: the watch history, the favourites, login and logout.
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.djx.model.DJXUser;

import java.util.List;

public interface IDJXService {
    /** page counts from 1; count is the page size. */
    void getDramaHistory(int page, int count, IDJXCallback<List<DJXDrama>> callback);

    void getFavorList(int page, int count, IDJXCallback<List<DJXDrama>> callback);

    void login(String params, IDJXCallback<DJXUser> callback);

    void logout(IDJXCallback<DJXUser> callback);

    interface IDJXCallback<T> {
        void onSuccess(T data, DJXOthers others);

        void onError(DJXError error);
    }
}

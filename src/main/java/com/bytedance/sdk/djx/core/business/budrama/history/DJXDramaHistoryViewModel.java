/*
 * Loads the user's drama history through DramaHistoryApi, publishes it to historyData, and sends
 * progress and toast events through the inherited mUiData. While a request is pending, the loading
 * flag makes further calls return at once, and both callbacks clear it. On success with data, the
 * dramas are put into DramaCache and posted along with the response extra, and their cover images
 * are prefetched. An empty result posts a null list marked SUCCESS. A failure posts a null list
 * marked FAILED and shows a toast.
 */
package com.bytedance.sdk.djx.core.business.budrama.history;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.bytedance.sdk.djx.core.business.base.BaseViewModel;
import com.bytedance.sdk.djx.core.business.budrama.DramaCache;
import com.bytedance.sdk.djx.djxsdk_lite.R;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.Drama;
import com.bytedance.sdk.djx.net.api.IApiCallback;
import com.bytedance.sdk.djx.net.img.Picasso;
import com.bytedance.sdk.djx.proguard.api.DramaHistoryApi;
import com.bytedance.sdk.djx.proguard.drama.DramaResponse;
import com.bytedance.sdk.djx.utils.InnerManager;

import java.util.ArrayList;
import java.util.List;

public class DJXDramaHistoryViewModel extends BaseViewModel {

  public MutableLiveData<DataWrapper<List<Drama>>> historyData = new MutableLiveData<>();
  /**
   * Set when a request starts and cleared in both the success and failure callbacks.
   */
  private boolean loading;

  private void preloadImages(List<String> images) {
    if (images != null) {
      for (String image : images) {
        if (!TextUtils.isEmpty(image)) {
          // fetch() loads the image into Picasso's cache without a target view; null or empty URLs
          // are skipped above.
          Picasso.with(InnerManager.getContext()).load(image).fetch();
        }
      }
    }
  }

  public void loadHistory(boolean hasProgress) {
    if (loading) {
      return;
    }
    loading = true;
    // hasProgress only decides whether progress is shown; DISMISS_PROGRESS is posted on both
    // outcomes either way.
    if (hasProgress) {
      setValueInUIThread(mUiData, new DataWrapper<>(UIEvent.SHOW_PROGRESS));
    }

    DramaHistoryApi.requestHistory(new IApiCallback<DramaResponse>() {
      @Override
      public void onApiSuccess(DramaResponse data) {
        handleApiSuccess(data);
      }

      @Override
      public void onApiFailure(DJXError error, DramaResponse data) {
        handleApiFailure(error, data);
      }

      public void handleApiFailure(DJXError error, DramaResponse data) {
        loading = false;
        setValueInUIThread(historyData, new DataWrapper<List<Drama>>(null).setResult(NetworkResult.FAILED));
        setValueInUIThread(mUiData, new DataWrapper<>(UIEvent.DISMISS_PROGRESS));
        setValueInUIThread(mUiData, new DataWrapper(UIEvent.SHOW_TOAST).setExtra(InnerManager.getContext().getResources().getString(R.string.djx_request_fail_tip)));
      }

      public void handleApiSuccess(DramaResponse data) {
        loading = false;
        List<Drama> dramaResultBeans;
        // A null response, a null list and an empty list all count as success with a null payload,
        // so observers can tell "no history" from a failure by the result.
        if (data == null || (dramaResultBeans = data.getData()) == null || dramaResultBeans.isEmpty()) {
          setValueInUIThread(historyData, new DataWrapper<List<Drama>>(null).setResult(NetworkResult.SUCCESS));
        } else {
          DramaCache.getInstance().putDramas(data.getData());
          setValueInUIThread(historyData, new DataWrapper<>(dramaResultBeans).setExtra(data.getExtra()));
          List<String> preloadCovers = new ArrayList<>();
          for (Drama dramaResultBean : dramaResultBeans) {
            // Covers that are null or empty are added here but skipped by preloadImages.
            preloadCovers.add(dramaResultBean.coverImage);
          }
          preloadImages(preloadCovers);
        }
        setValueInUIThread(mUiData, new DataWrapper<>(UIEvent.DISMISS_PROGRESS));
      }
    });
  }

}

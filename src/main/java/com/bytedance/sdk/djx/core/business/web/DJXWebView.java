package com.bytedance.sdk.djx.core.business.web;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

/**
 * WebView that swallows exceptions thrown by the underlying implementation.
 */
public class DJXWebView extends WebView {
  @Override
  public void setNetworkAvailable(boolean networkUp) {
    try {
      super.setNetworkAvailable(networkUp);
    } catch (Exception e) {
    }
  }

  @Override
  public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
    try {
      // The JavaScript setting is applied before the load starts, so the new page runs under it
      // from the beginning.
      setJavaScriptEnabled(url);
      super.loadUrl(url, additionalHttpHeaders);
    } catch (Exception e) {
    }
  }

  @Override
  public void loadUrl(String url) {
    try {
      setJavaScriptEnabled(url);
      super.loadUrl(url);
    } catch (Exception e) {
    }
  }

  @Override
  public void postUrl(String url, byte[] postData) {
    try {
      setJavaScriptEnabled(url);
      super.postUrl(url, postData);
    } catch (Exception e) {
    }
  }

  @Override
  public void loadData(String data, String mimeType, String encoding) {
    try {
      super.loadData(data, mimeType, encoding);
    } catch (Exception e) {
    }
  }

  @Override
  public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
      String historyUrl) {
    try {
      setJavaScriptEnabled(baseUrl);
      super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    } catch (Exception e) {
    }
  }

  @Override
  public void stopLoading() {
    try {
      super.stopLoading();
    } catch (Exception e) {
    }
  }

  @Override
  public void reload() {
    try {

      super.reload();
    } catch (Exception e) {
    }
  }

  @Override
  public boolean canGoBack() {
    try {

      return super.canGoBack();
    } catch (Exception e) {
    }
    // If the base call throws, the result is false, so callers treat back history as unavailable.
    return false;
  }

  @Override
  public void goBack() {
    try {
      super.goBack();
    } catch (Exception e) {
    }
  }

  @Override
  public boolean canGoForward() {
    try {
      return super.canGoForward();
    } catch (Exception e) {
    }
    return false;
  }

  @Override
  public void goForward() {
    try {
      super.goForward();
    } catch (Exception e) {
    }
  }

  @Override
  public boolean canGoBackOrForward(int steps) {
    try {
      return super.canGoBackOrForward(steps);
    } catch (Exception e) {
    }
    return false;
  }

  @Override
  public void goBackOrForward(int steps) {
    try {
      super.goBackOrForward(steps);
    } catch (Exception e) {
    }
  }

  @Override
  public String getUrl() {
    try {
      return super.getUrl();
    } catch (Exception e) {
    }
    // Null is returned when the base call fails, the same result as when no page is loaded.
    return null;
  }

  @Override
  public String getOriginalUrl() {
    try {
      String s = super.getOriginalUrl();
      if (s != null && s.startsWith("data:text/html")) {
        String u = super.getUrl();
        if (u != null && u.startsWith("file://")) {
          s = u;
        }
      }
      return s;
    } catch (Exception e) {
    }
    return null;
  }

  @Override
  public int getProgress() {
    try {
      return super.getProgress();
    } catch (Exception e) {
    }
    // If the real value cannot be read, 100 is returned, so callers see the load as finished
    // rather than waiting on progress.
    return 100;
  }

  @Override
  public int getContentHeight() {
    try {
      return super.getContentHeight();
    } catch (Exception e) {
    }
    // The fallback height is 1 rather than 0.
    return 1;
  }

  @Override
  public void clearCache(boolean includeDiskFiles) {
    try {
      super.clearCache(includeDiskFiles);
    } catch (Exception e) {
    }
  }

  @Override
  public void clearFormData() {
    try {
      super.clearFormData();
    } catch (Exception e) {
    }
  }

  @Override
  public void clearHistory() {
    try {
      super.clearHistory();
    } catch (Exception e) {
    }
  }

  @Override
  public void setWebViewClient(WebViewClient client) {
    try {
      super.setWebViewClient(client);
    } catch (Exception e) {
    }
  }

  @Override public void setDownloadListener(DownloadListener listener) {
    try {
      super.setDownloadListener(listener);
    } catch (Exception e) {
    }
  }

  @Override
  public void setWebChromeClient(WebChromeClient client) {
    try {
      super.setWebChromeClient(client);
    } catch (Exception e) {
    }
  }

  @Override
  public void setBackgroundColor(int color) {
    try {
      super.setBackgroundColor(color);
    } catch (Exception e) {
    }
  }

  @Override
  public void computeScroll() {
    try {
      super.computeScroll();
    } catch (Exception e) {
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    try {
      // Throwable is caught here, so errors are dropped as well as exceptions, and false reports
      // the event as not consumed.
      return super.onTouchEvent(event);
    } catch (Throwable e) {
    }
    return false;
  }

  /**
   * WebView的可卷曲的尺寸变化回调接口。
   */
  public interface OnScrollListener {
    /**
     * 当可卷曲的尺寸发生变化时，回调此接口。
     *
     * @param l:Current horizontal scroll origin.
     * @param t:Current vertical scroll origin.
     * @param oldl:Previous horizontal scroll origin.
     * @param oldt:Previous vertical scroll origin.
     */
    void onScroll(int l, int t, int oldl, int oldt);
  }

  /**
   * This is null until setOnScrollListener is called, and each call replaces the one listener.
   */
  private OnScrollListener scrollListener;

  /**
   * 设置事件回调接口。
   */
  public void setOnScrollListener(OnScrollListener scrollListener){
    this.scrollListener = scrollListener;
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    // The base handling runs first. The listener then receives the same four offsets unchanged.
    super.onScrollChanged(l, t, oldl, oldt);
    if (scrollListener != null) {
      scrollListener.onScroll(l, t, oldl, oldt);
    }
  }

  /**
   *
   * @param layerType The type of layer to use with this view, must be one of
   *        {@link #LAYER_TYPE_NONE}, {@link #LAYER_TYPE_SOFTWARE} or
   *        {@link #LAYER_TYPE_HARDWARE}
   * @param paint The paint used to compose the layer. This argument is optional
   *        and can be null. It is ignored when the layer type is
   *        {@link #LAYER_TYPE_NONE}
   */
  @Override
  public void setLayerType(int layerType, Paint paint) {
    try {
      super.setLayerType(layerType, paint);
    } catch (Throwable e) {
    }
  }

  @Override
  public void setOverScrollMode(int overScrollMode) {
    try {
      super.setOverScrollMode(overScrollMode);
    } catch (Exception e) {
    }
  }

  @Override
  public boolean hasOverlappingRendering() {
    // Returning false tells the framework that this view's content does not overlap, so it can
    // apply alpha without an offscreen buffer.
    return false;
  }

  // 对于file://协议，强制不启用JavaScript。
  private void setJavaScriptEnabled(String url) {
    try {
      // A null or empty URL leaves the current JavaScript setting as it was.
      if (TextUtils.isEmpty(url)) {
        return;
      }
      WebSettings webSettings = this.getSettings();
      if (webSettings == null) {
        return;
      }
      if (url.startsWith("file://")) {
        webSettings.setJavaScriptEnabled(false);
      } else {
        webSettings.setJavaScriptEnabled(true);
      }
    } catch (Throwable ignored) {
    }
  }

  /**
   * The null context goes straight to the WebView constructor. Because the constructor is
   * protected, instances come only from subclasses or this package.
   */
  protected DJXWebView() {
    super(null);
  }
}

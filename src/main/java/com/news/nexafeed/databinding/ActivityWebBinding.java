/*
 * Gives typed access to the container and web view declared in the activity_web layout. Both
 * inflate overloads funnel into bind, which looks up rl_webview and then wv_content and throws a
 * NullPointerException naming whichever is absent first, so a returned instance never holds a null
 * view.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlWebview;

  /**
   * The WebView is handed over as found; no settings or client are applied to it here.
   */
  @NonNull
  public final WebView wvContent;

  private ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlWebview,
      @NonNull WebView wvContent) {
    this.rootView = rootView;
    this.rlWebview = rlWebview;
    this.wvContent = wvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand, so the inflated root, not parent, is what bind
    // receives.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rl_webview;
      RelativeLayout rlWebview = rootView.findViewById(id);
      if (rlWebview == null) {
        break missingId;
      }

      id = R.id.wv_content;
      WebView wvContent = rootView.findViewById(id);
      if (wvContent == null) {
        break missingId;
      }

      // If both views are found but the root is not a LinearLayout, the cast throws
      // ClassCastException rather than the missing-view error.
      return new ActivityWebBinding((LinearLayout) rootView, rlWebview, wvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

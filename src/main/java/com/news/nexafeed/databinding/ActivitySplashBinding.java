/*
 * Binds the activity_splash layout's LinearLayout root and its three children, two Buttons and a
 * TextView, into final fields. inflate builds the tree and calls bind. bind looks up the three ids
 * in order and throws an exception naming the first one that is absent.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnInit;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so only bind creates instances, after all three views have been found.
   */
  private ActivitySplashBinding(@NonNull LinearLayout rootView, @NonNull Button btnInit,
      @NonNull Button btnStart, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnInit = btnInit;
    this.btnStart = btnStart;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false, so bind gets the inflated root; parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // If btn_init is missing, the block is left before btn_start or tv_version is looked up, so
      // only btn_init is reported.
      id = R.id.btn_init;
      Button btnInit = rootView.findViewById(id);
      if (btnInit == null) {
        break missingId;
      }

      id = R.id.btn_start;
      Button btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // The root passed to bind must itself be a LinearLayout for this cast to succeed.
      return new ActivitySplashBinding((LinearLayout) rootView, btnInit, btnStart, tvVersion);
    }
    // Turns the id into package:id/entry form so the thrown message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

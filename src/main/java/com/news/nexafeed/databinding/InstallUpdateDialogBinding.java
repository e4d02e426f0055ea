/*
 * Binds the install_update_dialog layout: a FrameLayout root holding a title, a content text
 * inside a ScrollView and a confirm control. bind looks up the four views in order and passes them
 * to the private constructor, and getRoot returns the FrameLayout. The first absent id ends in a
 * NullPointerException naming it.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class InstallUpdateDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as TextView, so only TextView and View methods apply, and clicks go through View
   * listeners.
   */
  @NonNull
  public final TextView btnDialogConfirm;

  /**
   * Held as a ScrollView, so callers can move its scroll position, for example with scrollTo(0,
   * 0).
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvDialogTitle;

  private InstallUpdateDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnDialogConfirm, @NonNull ScrollView scrollView,
      @NonNull TextView tvDialogContent, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnDialogConfirm = btnDialogConfirm;
    this.scrollView = scrollView;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstallUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstallUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams; attachToParent true requires it to be non-null.
    View root = inflater.inflate(R.layout.install_update_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstallUpdateDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception.
    int id;
    // These ids are camelCase, so the message names them exactly as written, for example
    // id/tvDialogContent; with that view and tvDialogTitle both missing, only tvDialogContent is
    // reported.
    missingId: {
      id = R.id.btnDialogConfirm;
      TextView btnDialogConfirm = rootView.findViewById(id);
      if (btnDialogConfirm == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvDialogContent;
      TextView tvDialogContent = rootView.findViewById(id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = rootView.findViewById(id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after all four lookups succeed.
      return new InstallUpdateDialogBinding((FrameLayout) rootView, btnDialogConfirm, scrollView,
          tvDialogContent, tvDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

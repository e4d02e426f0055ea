/*
 * Wraps the forced_update_dialog layout, whose only required child is a CustomProgressBar under a
 * FrameLayout root. inflate creates the tree and bind finds that one view, failing with the
 * missing id if it is absent.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;
import com.news.nexafeed.ui.views.CustomProgressBar;

public final class ForcedUpdateDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomProgressBar customProgressBar;

  private ForcedUpdateDialogBinding(@NonNull FrameLayout rootView,
      @NonNull CustomProgressBar customProgressBar) {
    this.rootView = rootView;
    this.customProgressBar = customProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForcedUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForcedUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the branch below decides whether to add it to the parent.
    View root = inflater.inflate(R.layout.forced_update_dialog, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForcedUpdateDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.custom_progress_bar;
      CustomProgressBar customProgressBar = rootView.findViewById(id);
      if (customProgressBar == null) {
        break missingId;
      }

      // Reached only when the progress bar was found; the root must be a FrameLayout or the cast
      // throws ClassCastException.
      return new ForcedUpdateDialogBinding((FrameLayout) rootView, customProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

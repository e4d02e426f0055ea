/*
 * Binds the dialog_check_in layout, whose root is a LinearLayout, to typed fields for its close
 * image and its tvToWatchAD text; inflate creates the tree and bind resolves both views or throws
 * NullPointerException naming the missing one.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class DialogCheckInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivUnlockClose;

  @NonNull
  public final TextView tvToWatchAD;

  private DialogCheckInBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivUnlockClose,
      @NonNull TextView tvToWatchAD) {
    this.rootView = rootView;
    this.ivUnlockClose = ivUnlockClose;
    this.tvToWatchAD = tvToWatchAD;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no layout params from a container and is not
    // attached to any.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_check_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckInBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_unlock_close;
      // The generic findViewById casts to ImageView on assignment, so a view with this id of
      // another class throws ClassCastException rather than being skipped.
      ImageView ivUnlockClose = rootView.findViewById(id);
      if (ivUnlockClose == null) {
        break missingId;
      }

      id = R.id.tvToWatchAD;
      TextView tvToWatchAD = rootView.findViewById(id);
      if (tvToWatchAD == null) {
        break missingId;
      }

      // Only reached when both lookups succeed, so every field of a returned binding is non-null.
      return new DialogCheckInBinding((LinearLayout) rootView, ivUnlockClose, tvToWatchAD);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the dialog_get_points layout, all under a LinearLayout root: a close
 * ImageView, a RelativeLayout rlContent, and four TextViews named tvHappyGet, tvHappyGetSingle,
 * tvPoints and tvToWatchAD. Callers inflate the layout or bind an existing tree, then work through
 * the fields, which bind has already checked, so none is null afterwards. Most ids here are
 * camelCase and one is snake_case, so each field name follows a conversion of its id rather than
 * the id itself.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class DialogGetPointsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by iv_unlock_close, whose underscore form maps to this camelCase field name.
   */
  @NonNull
  public final ImageView ivUnlockClose;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvHappyGet;

  @NonNull
  public final TextView tvHappyGetSingle;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvToWatchAD;

  private DialogGetPointsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivUnlockClose, @NonNull RelativeLayout rlContent,
      @NonNull TextView tvHappyGet, @NonNull TextView tvHappyGetSingle, @NonNull TextView tvPoints,
      @NonNull TextView tvToWatchAD) {
    this.rootView = rootView;
    this.ivUnlockClose = ivUnlockClose;
    this.rlContent = rlContent;
    this.tvHappyGet = tvHappyGet;
    this.tvHappyGetSingle = tvHappyGetSingle;
    this.tvPoints = tvPoints;
    this.tvToWatchAD = tvToWatchAD;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGetPointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGetPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_get_points, parent, false);
    // Adding the root here, rather than inside the inflate call, keeps one code path, because bind
    // runs on the inflated root in both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGetPointsBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups share one failure exit, and the last id assigned before the break is the one
    // reported.
    missingId: {
      id = R.id.iv_unlock_close;
      ImageView ivUnlockClose = rootView.findViewById(id);
      if (ivUnlockClose == null) {
        break missingId;
      }

      id = R.id.rlContent;
      RelativeLayout rlContent = rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tvHappyGet;
      TextView tvHappyGet = rootView.findViewById(id);
      if (tvHappyGet == null) {
        break missingId;
      }

      id = R.id.tvHappyGetSingle;
      TextView tvHappyGetSingle = rootView.findViewById(id);
      if (tvHappyGetSingle == null) {
        break missingId;
      }

      id = R.id.tvPoints;
      TextView tvPoints = rootView.findViewById(id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.tvToWatchAD;
      TextView tvToWatchAD = rootView.findViewById(id);
      if (tvToWatchAD == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast requires the root to be a
      // LinearLayout.
      return new DialogGetPointsBinding((LinearLayout) rootView, ivUnlockClose, rlContent,
          tvHappyGet, tvHappyGetSingle, tvPoints, tvToWatchAD);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_check_success layout, rooted in a RelativeLayout, to eight typed child views:
 * five text views, a close image, the rlContent container and tvToWatchAD. inflate creates the
 * tree and hands its root to bind, which searches the tree in declaration order and stops at the
 * first missing id. The private constructor is called only from bind after every lookup has
 * passed, so instances exist only for complete trees.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class DialogCheckSuccessBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns the RelativeLayout type
   * that bind casts to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView checkInTextDescribe;

  @NonNull
  public final TextView checkInTextFirst;

  @NonNull
  public final TextView checkInTextLast;

  @NonNull
  public final TextView checkInTextPoints;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ImageView ivUnlockClose;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvToWatchAD;

  private DialogCheckSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView checkInTextDescribe, @NonNull TextView checkInTextFirst,
      @NonNull TextView checkInTextLast, @NonNull TextView checkInTextPoints,
      @NonNull TextView dialogTitle, @NonNull ImageView ivUnlockClose,
      @NonNull RelativeLayout rlContent, @NonNull TextView tvToWatchAD) {
    this.rootView = rootView;
    this.checkInTextDescribe = checkInTextDescribe;
    this.checkInTextFirst = checkInTextFirst;
    this.checkInTextLast = checkInTextLast;
    this.checkInTextPoints = checkInTextPoints;
    this.dialogTitle = dialogTitle;
    this.ivUnlockClose = ivUnlockClose;
    this.rlContent = rlContent;
    this.tvToWatchAD = tvToWatchAD;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCheckSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so the returned view is the layout's own root rather than
    // parent, which is what bind needs to cast to RelativeLayout.
    View root = inflater.inflate(R.layout.dialog_check_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which name is reported: with both dialog_title and tvToWatchAD missing,
    // the block breaks at dialog_title, the fifth lookup, and tvToWatchAD is never searched.
    missingId: {
      id = R.id.check_in_text_describe;
      TextView checkInTextDescribe = rootView.findViewById(id);
      if (checkInTextDescribe == null) {
        break missingId;
      }

      id = R.id.check_in_text_first;
      TextView checkInTextFirst = rootView.findViewById(id);
      if (checkInTextFirst == null) {
        break missingId;
      }

      id = R.id.check_in_text_last;
      TextView checkInTextLast = rootView.findViewById(id);
      if (checkInTextLast == null) {
        break missingId;
      }

      id = R.id.check_in_text_points;
      TextView checkInTextPoints = rootView.findViewById(id);
      if (checkInTextPoints == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.iv_unlock_close;
      ImageView ivUnlockClose = rootView.findViewById(id);
      if (ivUnlockClose == null) {
        break missingId;
      }

      // findViewById searches rootView and all its descendants, so these ids must be unique in the
      // tree; with duplicates the first match in the search is returned.
      id = R.id.rlContent;
      RelativeLayout rlContent = rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tvToWatchAD;
      TextView tvToWatchAD = rootView.findViewById(id);
      if (tvToWatchAD == null) {
        break missingId;
      }

      return new DialogCheckSuccessBinding((RelativeLayout) rootView, checkInTextDescribe,
          checkInTextFirst, checkInTextLast, checkInTextPoints, dialogTitle, ivUnlockClose,
          rlContent, tvToWatchAD);
    }
    // Reached only through a break; the message is the fixed prefix joined with the resource name,
    // for example one ending in id/dialog_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

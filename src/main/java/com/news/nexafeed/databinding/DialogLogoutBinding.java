/*
 * Holds the dialog_logout layout's FrameLayout root and its five children: an ImageView, title and
 * description TextViews, and confirm and cancel TextViews. The static inflate overloads build the
 * tree and call bind, and bind can also be used on a tree inflated elsewhere. Either way the five
 * children are verified once, so the fields never need null checks. DialogLogoutDestoryBinding
 * looks up the same ids dialogCancelBtn, dialogConfirmBtn, dialogDescribeText, dialogImage and
 * dialogTitleText, so both layouts share those names.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

/**
 * Every field is final and set only by the private constructor, so a binding cannot be pointed at
 * other views after bind returns.
 */
public final class DialogLogoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView dialogCancelBtn;

  @NonNull
  public final TextView dialogConfirmBtn;

  @NonNull
  public final TextView dialogDescribeText;

  @NonNull
  public final ImageView dialogImage;

  @NonNull
  public final TextView dialogTitleText;

  private DialogLogoutBinding(@NonNull FrameLayout rootView, @NonNull TextView dialogCancelBtn,
      @NonNull TextView dialogConfirmBtn, @NonNull TextView dialogDescribeText,
      @NonNull ImageView dialogImage, @NonNull TextView dialogTitleText) {
    this.rootView = rootView;
    this.dialogCancelBtn = dialogCancelBtn;
    this.dialogConfirmBtn = dialogConfirmBtn;
    this.dialogDescribeText = dialogDescribeText;
    this.dialogImage = dialogImage;
    this.dialogTitleText = dialogTitleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root rather than
    // parent, and that root is what bind must search and cast.
    View root = inflater.inflate(R.layout.dialog_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. If dialogDescribeText and dialogImage are both missing, the
    // exception names dialogDescribeText.
    missingId: {
      id = R.id.dialogCancelBtn;
      TextView dialogCancelBtn = rootView.findViewById(id);
      if (dialogCancelBtn == null) {
        break missingId;
      }

      id = R.id.dialogConfirmBtn;
      TextView dialogConfirmBtn = rootView.findViewById(id);
      if (dialogConfirmBtn == null) {
        break missingId;
      }

      id = R.id.dialogDescribeText;
      TextView dialogDescribeText = rootView.findViewById(id);
      if (dialogDescribeText == null) {
        break missingId;
      }

      id = R.id.dialogImage;
      ImageView dialogImage = rootView.findViewById(id);
      if (dialogImage == null) {
        break missingId;
      }

      id = R.id.dialogTitleText;
      TextView dialogTitleText = rootView.findViewById(id);
      if (dialogTitleText == null) {
        break missingId;
      }

      return new DialogLogoutBinding((FrameLayout) rootView, dialogCancelBtn, dialogConfirmBtn,
          dialogDescribeText, dialogImage, dialogTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_logout_destory layout: a FrameLayout root with ImageViews dialogImage and
 * radioAgree, TextViews dialogTitleText and dialogDescribeText, LinearLayouts
 * dialogDescribeContainer and dialogRadioContainer, and cancel and confirm TextViews. inflate
 * never attaches during inflation and only optionally adds the root to parent afterwards, then
 * hands the root to bind. bind resolves all eight ids in order and throws on the first one it
 * cannot find, so every field of a returned instance is non-null.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class DialogLogoutDestoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView dialogCancelBtn;

  @NonNull
  public final TextView dialogConfirmBtn;

  @NonNull
  public final LinearLayout dialogDescribeContainer;

  @NonNull
  public final TextView dialogDescribeText;

  @NonNull
  public final ImageView dialogImage;

  @NonNull
  public final LinearLayout dialogRadioContainer;

  @NonNull
  public final TextView dialogTitleText;

  /**
   * Looked up by radio_agree, the only snake_case id in this layout. Its camelCase field name
   * comes from that id.
   */
  @NonNull
  public final ImageView radioAgree;

  /**
   * The eight views are taken in alphabetical order of field name, which is also the order bind
   * checks them.
   */
  private DialogLogoutDestoryBinding(@NonNull FrameLayout rootView,
      @NonNull TextView dialogCancelBtn, @NonNull TextView dialogConfirmBtn,
      @NonNull LinearLayout dialogDescribeContainer, @NonNull TextView dialogDescribeText,
      @NonNull ImageView dialogImage, @NonNull LinearLayout dialogRadioContainer,
      @NonNull TextView dialogTitleText, @NonNull ImageView radioAgree) {
    this.rootView = rootView;
    this.dialogCancelBtn = dialogCancelBtn;
    this.dialogConfirmBtn = dialogConfirmBtn;
    this.dialogDescribeContainer = dialogDescribeContainer;
    this.dialogDescribeText = dialogDescribeText;
    this.dialogImage = dialogImage;
    this.dialogRadioContainer = dialogRadioContainer;
    this.dialogTitleText = dialogTitleText;
    this.radioAgree = radioAgree;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogoutDestoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogoutDestoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, inflate returns the layout's own root rather than parent,
    // which is what bind and its FrameLayout cast need.
    View root = inflater.inflate(R.layout.dialog_logout_destory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogoutDestoryBinding bind(@NonNull View rootView) {
    int id;
    // A tree may hold dialogDescribeContainer but lack dialogRadioContainer. Then five lookups
    // pass, and the sixth breaks with id set to dialogRadioContainer, which the message names.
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

      id = R.id.dialogDescribeContainer;
      LinearLayout dialogDescribeContainer = rootView.findViewById(id);
      if (dialogDescribeContainer == null) {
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

      id = R.id.dialogRadioContainer;
      LinearLayout dialogRadioContainer = rootView.findViewById(id);
      if (dialogRadioContainer == null) {
        break missingId;
      }

      id = R.id.dialogTitleText;
      TextView dialogTitleText = rootView.findViewById(id);
      if (dialogTitleText == null) {
        break missingId;
      }

      id = R.id.radio_agree;
      ImageView radioAgree = rootView.findViewById(id);
      if (radioAgree == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a FrameLayout. A different root type throws
      // ClassCastException here.
      return new DialogLogoutDestoryBinding((FrameLayout) rootView, dialogCancelBtn,
          dialogConfirmBtn, dialogDescribeContainer, dialogDescribeText, dialogImage,
          dialogRadioContainer, dialogTitleText, radioAgree);
    }
    // Reached only through a break, so id is always the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

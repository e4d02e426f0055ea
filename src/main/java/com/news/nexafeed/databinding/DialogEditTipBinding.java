/*
 * Binds the dialog_edit_tip layout, whose root is a FrameLayout, to six typed fields: a message
 * TextView, cancel and submit TextViews, the LinearLayout llButtons and two divider views. inflate
 * builds the view tree, and bind resolves the six children in field order, stopping at the first
 * one that is absent. Every field is final and checked before the constructor runs, so code
 * holding an instance can use the views without null checks.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class DialogEditTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final View horizontalDivider;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final TextView tvDialogMessage;

  @NonNull
  public final View verticalDivider;

  /**
   * Private, so instances come only from bind, after every view has passed its null check.
   */
  private DialogEditTipBinding(@NonNull FrameLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnSubmit, @NonNull View horizontalDivider,
      @NonNull LinearLayout llButtons, @NonNull TextView tvDialogMessage,
      @NonNull View verticalDivider) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.horizontalDivider = horizontalDivider;
    this.llButtons = llButtons;
    this.tvDialogMessage = tvDialogMessage;
    this.verticalDivider = verticalDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Passing false here leaves attachment to the caller's
    // flag.
    View root = inflater.inflate(R.layout.dialog_edit_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditTipBinding bind(@NonNull View rootView) {
    int id;
    // The label lets one throw site serve all six lookups. id is overwritten before each lookup,
    // so on a break it still holds the id that failed. For example, a missing vertical_divider
    // yields a message naming vertical_divider after the other five lookups succeed.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      TextView btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.horizontal_divider;
      View horizontalDivider = rootView.findViewById(id);
      if (horizontalDivider == null) {
        break missingId;
      }

      id = R.id.ll_buttons;
      LinearLayout llButtons = rootView.findViewById(id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.tv_dialog_message;
      TextView tvDialogMessage = rootView.findViewById(id);
      if (tvDialogMessage == null) {
        break missingId;
      }

      id = R.id.vertical_divider;
      View verticalDivider = rootView.findViewById(id);
      if (verticalDivider == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with a ClassCastException, even when every
      // child exists.
      return new DialogEditTipBinding((FrameLayout) rootView, btnCancel, btnSubmit,
          horizontalDivider, llButtons, tvDialogMessage, verticalDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

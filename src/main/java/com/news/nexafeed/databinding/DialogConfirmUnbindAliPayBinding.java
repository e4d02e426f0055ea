/*
 * Binds the dialog_confirm_unbind_ali_pay layout to its ConstraintLayout root and four children:
 * dxBCancel, dxBYes, rightClose and rule1. inflate creates the tree and bind resolves each child
 * by id, throwing NullPointerException that names the first id it cannot find.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class DialogConfirmUnbindAliPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dxBCancel;

  /**
   * Typed TextView here, so the view with id dx_b_yes in this layout must be a TextView or a
   * subclass; other bindings in this package bind the same id as a Button.
   */
  @NonNull
  public final TextView dxBYes;

  @NonNull
  public final FrameLayout rightClose;

  @NonNull
  public final TextView rule1;

  private DialogConfirmUnbindAliPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dxBCancel, @NonNull TextView dxBYes, @NonNull FrameLayout rightClose,
      @NonNull TextView rule1) {
    this.rootView = rootView;
    this.dxBCancel = dxBCancel;
    this.dxBYes = dxBYes;
    this.rightClose = rightClose;
    this.rule1 = rule1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmUnbindAliPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmUnbindAliPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since the root is added through
    // parent.addView after inflation.
    View root = inflater.inflate(R.layout.dialog_confirm_unbind_ali_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmUnbindAliPayBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each findViewById is what lets the code after the block report which
    // view was missing without extra state.
    missingId: {
      id = R.id.dx_b_cancel;
      TextView dxBCancel = rootView.findViewById(id);
      if (dxBCancel == null) {
        break missingId;
      }

      id = R.id.dx_b_yes;
      TextView dxBYes = rootView.findViewById(id);
      if (dxBYes == null) {
        break missingId;
      }

      id = R.id.right_close;
      FrameLayout rightClose = rootView.findViewById(id);
      if (rightClose == null) {
        break missingId;
      }

      id = R.id.rule_1;
      TextView rule1 = rootView.findViewById(id);
      if (rule1 == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so bind fails with ClassCastException if it gets any
      // view other than this layout's root type.
      return new DialogConfirmUnbindAliPayBinding((ConstraintLayout) rootView, dxBCancel, dxBYes,
          rightClose, rule1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

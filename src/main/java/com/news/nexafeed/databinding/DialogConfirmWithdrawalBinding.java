/*
 * Binds the dialog_confirm_withdrawal layout to typed references for its eight child views under a
 * ConstraintLayout root. inflate creates the tree and hands its root to bind. bind looks up each
 * child in the order the fields are declared, stops at the first id that is absent and reports it
 * in a NullPointerException. Only a fully resolved tree reaches the private constructor, so every
 * public field of an instance is non-null.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class DialogConfirmWithdrawalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout aliPay;

  @NonNull
  public final TextView aliPayAccount;

  @NonNull
  public final LinearLayout btns;

  @NonNull
  public final Button dxBCancel;

  @NonNull
  public final Button dxBYes;

  @NonNull
  public final FrameLayout rightClose;

  /**
   * Both withdrawalAmount and its withdrawalAmountParent container are required by bind; removing
   * either id from the layout makes bind throw.
   */
  @NonNull
  public final TextView withdrawalAmount;

  @NonNull
  public final LinearLayout withdrawalAmountParent;

  private DialogConfirmWithdrawalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout aliPay, @NonNull TextView aliPayAccount,
      @NonNull LinearLayout btns, @NonNull Button dxBCancel, @NonNull Button dxBYes,
      @NonNull FrameLayout rightClose, @NonNull TextView withdrawalAmount,
      @NonNull LinearLayout withdrawalAmountParent) {
    this.rootView = rootView;
    this.aliPay = aliPay;
    this.aliPayAccount = aliPayAccount;
    this.btns = btns;
    this.dxBCancel = dxBCancel;
    this.dxBYes = dxBYes;
    this.rightClose = rightClose;
    this.withdrawalAmount = withdrawalAmount;
    this.withdrawalAmountParent = withdrawalAmountParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and false, so the root is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attach keeps the returned view equal to the layout root, which bind then
    // casts; attaching is done afterwards with parent.addView.
    View root = inflater.inflate(R.layout.dialog_confirm_withdrawal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmWithdrawalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ali_pay;
      ConstraintLayout aliPay = rootView.findViewById(id);
      if (aliPay == null) {
        break missingId;
      }

      id = R.id.ali_pay_account;
      TextView aliPayAccount = rootView.findViewById(id);
      if (aliPayAccount == null) {
        break missingId;
      }

      id = R.id.btns;
      LinearLayout btns = rootView.findViewById(id);
      if (btns == null) {
        break missingId;
      }

      // dx_b_cancel is resolved before dx_b_yes, so if both are missing the message names
      // dx_b_cancel.
      id = R.id.dx_b_cancel;
      Button dxBCancel = rootView.findViewById(id);
      if (dxBCancel == null) {
        break missingId;
      }

      id = R.id.dx_b_yes;
      Button dxBYes = rootView.findViewById(id);
      if (dxBYes == null) {
        break missingId;
      }

      id = R.id.right_close;
      FrameLayout rightClose = rootView.findViewById(id);
      if (rightClose == null) {
        break missingId;
      }

      id = R.id.withdrawal_amount;
      TextView withdrawalAmount = rootView.findViewById(id);
      if (withdrawalAmount == null) {
        break missingId;
      }

      id = R.id.withdrawal_amount_parent;
      LinearLayout withdrawalAmountParent = rootView.findViewById(id);
      if (withdrawalAmountParent == null) {
        break missingId;
      }

      // Several parameters share a type, for example dxBCancel and dxBYes are both Button, so a
      // swapped pair here would still compile and bind the wrong views.
      return new DialogConfirmWithdrawalBinding((ConstraintLayout) rootView, aliPay, aliPayAccount,
          btns, dxBCancel, dxBYes, rightClose, withdrawalAmount, withdrawalAmountParent);
    }
    // Only reached through break; getResourceName expands the id into its package:type/entry name,
    // for example one ending in id/withdrawal_amount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the dialog_ali_pay_info layout so callers need no lookups
 * of their own. Either inflate overload inflates the layout and hands the root to bind, which
 * looks up all six child views by id and builds the instance. A missing id ends in a
 * NullPointerException that names it. All fields are final and set once in the private
 * constructor, so an instance always points at one inflated tree.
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

public final class DialogAliPayInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout rather
   * than View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout aliPay;

  @NonNull
  public final TextView aliPayAccount;

  @NonNull
  public final LinearLayout btns;

  @NonNull
  public final Button dxBYes;

  @NonNull
  public final FrameLayout rightClose;

  @NonNull
  public final Button unbind;

  private DialogAliPayInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout aliPay, @NonNull TextView aliPayAccount,
      @NonNull LinearLayout btns, @NonNull Button dxBYes, @NonNull FrameLayout rightClose,
      @NonNull Button unbind) {
    this.rootView = rootView;
    this.aliPay = aliPay;
    this.aliPayAccount = aliPayAccount;
    this.btns = btns;
    this.dxBYes = dxBYes;
    this.rightClose = rightClose;
    this.unbind = unbind;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAliPayInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAliPayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, so parent only supplies
    // layout params and the root is added below by hand; with a null parent and true, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_ali_pay_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAliPayInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so when a view is missing the break leaves id holding
    // that view's id; with ali_pay present and ali_pay_account absent, the message names
    // ali_pay_account.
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

      id = R.id.unbind;
      Button unbind = rootView.findViewById(id);
      if (unbind == null) {
        break missingId;
      }

      // bind must get the layout's root itself, a ConstraintLayout; any other view type fails this
      // cast with ClassCastException.
      return new DialogAliPayInfoBinding((ConstraintLayout) rootView, aliPay, aliPayAccount, btns,
          dxBYes, rightClose, unbind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Collects typed references to the views of the activity_withdrawal layout: an ImageView, a
 * ConstraintLayout, three TextViews and a RecyclerView. The inflate overloads create the layout
 * and pass its root to bind, which also works on an already inflated tree. bind checks the six ids
 * in declaration order and stops at the first absent one, reporting it by resource name in a
 * NullPointerException, so a partly filled binding is never returned.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class ActivityWithdrawalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView alIbSel;

  @NonNull
  public final ConstraintLayout aliPay;

  @NonNull
  public final TextView aliPayAccount;

  @NonNull
  public final TextView balance;

  /**
   * No adapter is attached here; callers must set one for the list to show items.
   */
  @NonNull
  public final RecyclerView withdrawalAmountList;

  @NonNull
  public final TextView withdrawalRules;

  private ActivityWithdrawalBinding(@NonNull LinearLayout rootView, @NonNull ImageView alIbSel,
      @NonNull ConstraintLayout aliPay, @NonNull TextView aliPayAccount, @NonNull TextView balance,
      @NonNull RecyclerView withdrawalAmountList, @NonNull TextView withdrawalRules) {
    this.rootView = rootView;
    this.alIbSel = alIbSel;
    this.aliPay = aliPay;
    this.aliPayAccount = aliPayAccount;
    this.balance = balance;
    this.withdrawalAmountList = withdrawalAmountList;
    this.withdrawalRules = withdrawalRules;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added only on request; passing true for attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_withdrawal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.al_ib_sel;
      ImageView alIbSel = rootView.findViewById(id);
      if (alIbSel == null) {
        break missingId;
      }

      id = R.id.ali_pay;
      // Like every id here, ali_pay_account is searched from rootView rather than from this
      // container, so how the views are nested under the root does not matter to bind.
      ConstraintLayout aliPay = rootView.findViewById(id);
      if (aliPay == null) {
        break missingId;
      }

      id = R.id.ali_pay_account;
      TextView aliPayAccount = rootView.findViewById(id);
      if (aliPayAccount == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = rootView.findViewById(id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.withdrawal_amount_list;
      RecyclerView withdrawalAmountList = rootView.findViewById(id);
      if (withdrawalAmountList == null) {
        break missingId;
      }

      id = R.id.withdrawal_rules;
      TextView withdrawalRules = rootView.findViewById(id);
      if (withdrawalRules == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires the layout root to be a
      // LinearLayout.
      return new ActivityWithdrawalBinding((LinearLayout) rootView, alIbSel, aliPay, aliPayAccount,
          balance, withdrawalAmountList, withdrawalRules);
    }
    // If withdrawal_rules is absent, the message ends with a name of the form
    // package:id/withdrawal_rules.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the item_withdrawal_amount layout, whose entire content is one TextView. bind performs no
 * id lookups: it checks for null and casts the root, which is exposed both through getRoot and
 * through withdrawalAmount.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class ItemWithdrawalAmountBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object as the root: bind casts the root view rather than searching for a child.
   */
  @NonNull
  public final TextView withdrawalAmount;

  private ItemWithdrawalAmountBinding(@NonNull TextView rootView,
      @NonNull TextView withdrawalAmount) {
    this.rootView = rootView;
    this.withdrawalAmount = withdrawalAmount;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWithdrawalAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWithdrawalAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_withdrawal_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWithdrawalAmountBinding bind(@NonNull View rootView) {
    // Nothing else here dereferences rootView, and casting null does not throw. Without this
    // check, a holder with null fields would be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    TextView withdrawalAmount = (TextView) rootView;

    return new ItemWithdrawalAmountBinding((TextView) rootView, withdrawalAmount);
  }
}

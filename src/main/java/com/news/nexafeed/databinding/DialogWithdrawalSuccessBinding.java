/*
 * Wraps the dialog_withdrawal_success layout so callers reach its button, close frame and two text
 * views through typed final fields instead of repeated lookups. Either inflate overload builds the
 * view tree and hands its root to bind, which finds every required child and passes them all to
 * the private constructor at once. bind can also take a tree inflated elsewhere, provided its root
 * is a ConstraintLayout.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class DialogWithdrawalSuccessBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button dxBYes;

  @NonNull
  public final FrameLayout rightClose;

  @NonNull
  public final TextView rule3;

  @NonNull
  public final TextView textSuccess;

  private DialogWithdrawalSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull Button dxBYes,
      @NonNull FrameLayout rightClose, @NonNull TextView rule3, @NonNull TextView textSuccess) {
    this.rootView = rootView;
    this.dxBYes = dxBYes;
    this.rightClose = rightClose;
    this.rule3 = rule3;
    this.textSuccess = textSuccess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithdrawalSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithdrawalSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built from it; attaching is always done by
    // hand below, never by the inflater.
    View root = inflater.inflate(R.layout.dialog_withdrawal_success, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithdrawalSuccessBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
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

      id = R.id.rule_3;
      TextView rule3 = rootView.findViewById(id);
      if (rule3 == null) {
        break missingId;
      }

      id = R.id.text_success;
      TextView textSuccess = rootView.findViewById(id);
      if (textSuccess == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new DialogWithdrawalSuccessBinding((ConstraintLayout) rootView, dxBYes, rightClose,
          rule3, textSuccess);
    }
    // id still holds the lookup that failed, so if only rule_3 is absent the message names rule_3,
    // not the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

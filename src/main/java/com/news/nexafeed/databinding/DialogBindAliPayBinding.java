/*
 * Binds the dialog_bind_ali_pay layout. inflate builds the view tree and passes its root to bind,
 * which finds four child views in a fixed order and wraps them with the root in one object of
 * final fields. The first missing id stops the search and is reported through a
 * NullPointerException.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class DialogBindAliPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button dxBYes;

  @NonNull
  public final ImageView ivNotice;

  @NonNull
  public final FrameLayout rightClose;

  @NonNull
  public final TextView rule3;

  private DialogBindAliPayBinding(@NonNull ConstraintLayout rootView, @NonNull Button dxBYes,
      @NonNull ImageView ivNotice, @NonNull FrameLayout rightClose, @NonNull TextView rule3) {
    this.rootView = rootView;
    this.dxBYes = dxBYes;
    this.ivNotice = ivNotice;
    this.rightClose = rightClose;
    this.rule3 = rule3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBindAliPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBindAliPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from parent's layout params
    // without attaching it; attaching happens only through the addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_bind_ali_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBindAliPayBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left by break on the first null lookup, which skips the constructor; if
    // iv_notice and rule_3 are both absent, id still holds iv_notice when the block ends, so only
    // that name is reported.
    missingId: {
      id = R.id.dx_b_yes;
      Button dxBYes = rootView.findViewById(id);
      if (dxBYes == null) {
        break missingId;
      }

      id = R.id.iv_notice;
      ImageView ivNotice = rootView.findViewById(id);
      if (ivNotice == null) {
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

      return new DialogBindAliPayBinding((ConstraintLayout) rootView, dxBYes, ivNotice, rightClose,
          rule3);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the two EditTexts, two FrameLayouts and the Button of its layout,
 * under a LinearLayout root. inflate builds the layout and passes its root to bind, which looks up
 * the five ids in order and throws on the first one absent, naming it.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class ActivityBindAliPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText aliPayAccount;

  @NonNull
  public final FrameLayout asFName;

  @NonNull
  public final FrameLayout asFPhone;

  @NonNull
  public final Button dxBYes;

  @NonNull
  public final EditText realName;

  private ActivityBindAliPayBinding(@NonNull LinearLayout rootView,
      @NonNull EditText aliPayAccount, @NonNull FrameLayout asFName, @NonNull FrameLayout asFPhone,
      @NonNull Button dxBYes, @NonNull EditText realName) {
    this.rootView = rootView;
    this.aliPayAccount = aliPayAccount;
    this.asFName = asFName;
    this.asFPhone = asFPhone;
    this.dxBYes = dxBYes;
    this.realName = realName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindAliPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the caller must add the root to a
    // view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindAliPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bind_ali_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindAliPayBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return, leaving id set to the view that was not found.
    missingId: {
      id = R.id.ali_pay_account;
      EditText aliPayAccount = rootView.findViewById(id);
      if (aliPayAccount == null) {
        break missingId;
      }

      id = R.id.as_f_name;
      FrameLayout asFName = rootView.findViewById(id);
      if (asFName == null) {
        break missingId;
      }

      id = R.id.as_f_phone;
      FrameLayout asFPhone = rootView.findViewById(id);
      if (asFPhone == null) {
        break missingId;
      }

      id = R.id.dx_b_yes;
      Button dxBYes = rootView.findViewById(id);
      if (dxBYes == null) {
        break missingId;
      }

      id = R.id.real_name;
      EditText realName = rootView.findViewById(id);
      if (realName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type throws
      // ClassCastException here.
      return new ActivityBindAliPayBinding((LinearLayout) rootView, aliPayAccount, asFName, asFPhone,
          dxBYes, realName);
    }
    // The resource name, not the bare number, goes into the message so the missing view can be
    // found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

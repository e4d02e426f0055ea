/*
 * Wraps the dialog_young_unlock_password layout: one password EditText, a confirm button and
 * title, message and error text views. Its flow matches the other bindings: inflate produces the
 * tree, bind finds the five required children, and the private constructor stores them with the
 * LinearLayout root. A binding only exists when every view was found, so its fields can be used
 * without null checks.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class DialogYoungUnlockPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dxBYes;

  @NonNull
  public final EditText dxEtPassword;

  @NonNull
  public final TextView dxTError;

  @NonNull
  public final TextView dxTMsg;

  @NonNull
  public final TextView dxTTitle;

  private DialogYoungUnlockPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button dxBYes, @NonNull EditText dxEtPassword, @NonNull TextView dxTError,
      @NonNull TextView dxTMsg, @NonNull TextView dxTTitle) {
    this.rootView = rootView;
    this.dxBYes = dxBYes;
    this.dxEtPassword = dxEtPassword;
    this.dxTError = dxTError;
    this.dxTMsg = dxTMsg;
    this.dxTTitle = dxTTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogYoungUnlockPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and no attachment, so the caller must add getRoot to a
    // container or dialog itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogYoungUnlockPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToRoot stays false.
    View root = inflater.inflate(R.layout.dialog_young_unlock_password, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when asked to attach to a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogYoungUnlockPasswordBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Five lookups in the order b_yes, et_password, t_error, t_msg, t_title; any null result skips
    // straight to the throw.
    missingId: {
      id = R.id.dx_b_yes;
      Button dxBYes = rootView.findViewById(id);
      if (dxBYes == null) {
        break missingId;
      }

      id = R.id.dx_et_password;
      EditText dxEtPassword = rootView.findViewById(id);
      if (dxEtPassword == null) {
        break missingId;
      }

      id = R.id.dx_t_error;
      TextView dxTError = rootView.findViewById(id);
      if (dxTError == null) {
        break missingId;
      }

      id = R.id.dx_t_msg;
      TextView dxTMsg = rootView.findViewById(id);
      if (dxTMsg == null) {
        break missingId;
      }

      id = R.id.dx_t_title;
      TextView dxTTitle = rootView.findViewById(id);
      if (dxTTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new DialogYoungUnlockPasswordBinding((LinearLayout) rootView, dxBYes, dxEtPassword,
          dxTError, dxTMsg, dxTTitle);
    }
    // id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

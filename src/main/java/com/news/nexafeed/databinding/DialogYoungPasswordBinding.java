/*
 * Wraps the dialog_young_password layout, which holds two EditText fields, a confirm button and
 * three text views for title, message and error. inflate creates the tree and calls bind, which
 * looks up the six children in order and builds the binding only once every one is found. Callers
 * then read and set the two password fields and error text through these final references rather
 * than calling findViewById again.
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

public final class DialogYoungPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Second EditText, separate from dxEtPassword, both found by distinct ids.
   */
  @NonNull
  public final EditText dxAgainPassword;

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

  private DialogYoungPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull EditText dxAgainPassword, @NonNull Button dxBYes, @NonNull EditText dxEtPassword,
      @NonNull TextView dxTError, @NonNull TextView dxTMsg, @NonNull TextView dxTTitle) {
    this.rootView = rootView;
    this.dxAgainPassword = dxAgainPassword;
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
  public static DialogYoungPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogYoungPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false whatever the caller asks; attachment happens only in the
    // branch below.
    View root = inflater.inflate(R.layout.dialog_young_password, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogYoungPasswordBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Six lookups in order: again_password, b_yes, et_password, t_error, t_msg, t_title; the first
    // one not found decides the id named in the exception.
    missingId: {
      id = R.id.dx_again_password;
      EditText dxAgainPassword = rootView.findViewById(id);
      if (dxAgainPassword == null) {
        break missingId;
      }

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

      // All six views are non-null here; the root cast throws ClassCastException unless it is a
      // LinearLayout.
      return new DialogYoungPasswordBinding((LinearLayout) rootView, dxAgainPassword, dxBYes,
          dxEtPassword, dxTError, dxTMsg, dxTTitle);
    }
    // For example, with only dx_t_error missing, id is still that resource, so the message reports
    // dx_t_error even though the later views were never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

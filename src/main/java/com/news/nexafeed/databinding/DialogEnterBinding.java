/*
 * Holds the dialog_enter layout's LinearLayout root and its four TextViews, dxTTitle, dxTMsg,
 * dxBYes and dxBNo. The inflate overloads only create the view tree and pass it to bind, which
 * finds each TextView by id and returns an instance only when all four exist.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

/**
 * getRoot returns the LinearLayout so callers can hand the whole tree to whatever displays it.
 */
public final class DialogEnterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dxBNo;

  @NonNull
  public final TextView dxBYes;

  @NonNull
  public final TextView dxTMsg;

  @NonNull
  public final TextView dxTTitle;

  private DialogEnterBinding(@NonNull LinearLayout rootView, @NonNull TextView dxBNo,
      @NonNull TextView dxBYes, @NonNull TextView dxTMsg, @NonNull TextView dxTTitle) {
    this.rootView = rootView;
    this.dxBNo = dxBNo;
    this.dxBYes = dxBYes;
    this.dxTMsg = dxTMsg;
    this.dxTTitle = dxTTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_enter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order dx_b_no, dx_b_yes, dx_t_msg, dx_t_title. If two views are missing,
    // only the first in that order is reported.
    missingId: {
      id = R.id.dx_b_no;
      TextView dxBNo = rootView.findViewById(id);
      if (dxBNo == null) {
        break missingId;
      }

      id = R.id.dx_b_yes;
      TextView dxBYes = rootView.findViewById(id);
      if (dxBYes == null) {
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

      return new DialogEnterBinding((LinearLayout) rootView, dxBNo, dxBYes, dxTMsg, dxTTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

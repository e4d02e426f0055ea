/*
 * Wraps the dialog_xy layout: two buttons and a message text view are found once and kept in typed
 * final fields. The inflate overloads create the tree and delegate to bind, which checks each
 * child in a fixed order and fails on the first missing one.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class DialogXyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dxBNo;

  @NonNull
  public final Button dxBYes;

  @NonNull
  public final TextView dxTMsg;

  private DialogXyBinding(@NonNull LinearLayout rootView, @NonNull Button dxBNo,
      @NonNull Button dxBYes, @NonNull TextView dxTMsg) {
    this.rootView = rootView;
    this.dxBNo = dxBNo;
    this.dxBYes = dxBYes;
    this.dxTMsg = dxTMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogXyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogXyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView below so the same path serves both attached and detached
    // use.
    View root = inflater.inflate(R.layout.dialog_xy, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogXyBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Lookups run no, yes, then msg; breaking out of this block is the only way to reach the throw
    // below.
    missingId: {
      id = R.id.dx_b_no;
      Button dxBNo = rootView.findViewById(id);
      if (dxBNo == null) {
        break missingId;
      }

      id = R.id.dx_b_yes;
      Button dxBYes = rootView.findViewById(id);
      if (dxBYes == null) {
        break missingId;
      }

      id = R.id.dx_t_msg;
      TextView dxTMsg = rootView.findViewById(id);
      if (dxTMsg == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, otherwise ClassCastException.
      return new DialogXyBinding((LinearLayout) rootView, dxBNo, dxBYes, dxTMsg);
    }
    // Resolves the failing numeric id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

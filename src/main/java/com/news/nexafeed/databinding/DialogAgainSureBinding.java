/*
 * Binds the views of the dialog_again_sure layout: two Buttons and two TextViews under a
 * LinearLayout root. Both inflate overloads inflate the layout unattached, optionally add it to a
 * parent, then pass the root to bind. bind looks up the four ids in order and throws a
 * NullPointerException naming the first one absent.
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

public final class DialogAgainSureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dxBNo;

  @NonNull
  public final Button dxBYes;

  @NonNull
  public final TextView dxTMsg;

  @NonNull
  public final TextView tvTitle;

  private DialogAgainSureBinding(@NonNull LinearLayout rootView, @NonNull Button dxBNo,
      @NonNull Button dxBYes, @NonNull TextView dxTMsg, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.dxBNo = dxBNo;
    this.dxBYes = dxBYes;
    this.dxTMsg = dxTMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgainSureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgainSureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root is what bind receives; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_again_sure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgainSureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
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

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, otherwise a ClassCastException is thrown
      // after every lookup has succeeded.
      return new DialogAgainSureBinding((LinearLayout) rootView, dxBNo, dxBYes, dxTMsg, tvTitle);
    }
    // For an absent dx_b_yes, the message ends with a name of the form package:id/dx_b_yes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

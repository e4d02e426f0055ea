/*
 * Binds the views of the app_titlebar layout, whose root is a RelativeLayout holding three
 * Buttons, an ImageView, a ProgressBar and a TextView. It can be inflated on its own through the
 * inflate overloads, and its bind is also called by other bindings, such as ActivityUpdateBinding,
 * on the subtree of an included title bar. Any id missing here therefore surfaces as the failure
 * of the enclosing bind, with this layout's id in the message.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class AppTitlebarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnMore;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final ImageView imgLine;

  @NonNull
  public final ProgressBar pbTitle;

  @NonNull
  public final TextView tvTitleText;

  private AppTitlebarBinding(@NonNull RelativeLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnMore, @NonNull Button btnSubmit, @NonNull ImageView imgLine,
      @NonNull ProgressBar pbTitle, @NonNull TextView tvTitleText) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnMore = btnMore;
    this.btnSubmit = btnSubmit;
    this.imgLine = imgLine;
    this.pbTitle = pbTitle;
    this.tvTitleText = tvTitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the title bar root itself is bound; attaching is done
    // separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.app_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppTitlebarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order, so when several views are absent only btn_back or the earliest
    // missing one is reported.
    missingId: {
      id = R.id.btn_back;
      Button btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_more;
      Button btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.img_line;
      ImageView imgLine = rootView.findViewById(id);
      if (imgLine == null) {
        break missingId;
      }

      id = R.id.pb_title;
      ProgressBar pbTitle = rootView.findViewById(id);
      if (pbTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_text;
      TextView tvTitleText = rootView.findViewById(id);
      if (tvTitleText == null) {
        break missingId;
      }

      // When called from an enclosing binding, the view found under the titlebar id must itself be
      // a RelativeLayout or this cast throws.
      return new AppTitlebarBinding((RelativeLayout) rootView, btnBack, btnMore, btnSubmit,
          imgLine, pbTitle, tvTitleText);
    }
    // For an absent pb_title, the exception message ends with a name of the form
    // package:id/pb_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

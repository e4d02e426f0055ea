/*
 * View binding for the layout R.layout.widget_title, whose ConstraintLayout root holds ivBack,
 * ivBackUp, tvLine, tvRight and tvTitle. inflate builds the tree and passes it to bind. bind finds
 * each child by ID and stops at the first absent one with a NullPointerException that names it.
 * titleBg is not looked up, because it is the root itself.
 */
package com.bytedance.sdk.demo.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bytedance.sdk.demo.base.R;

public final class WidgetTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final View ivBackUp;

  /**
   * Same object as rootView: bind assigns the cast root here instead of a found child.
   */
  @NonNull
  public final ConstraintLayout titleBg;

  @NonNull
  public final View tvLine;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final AppCompatTextView tvTitle;

  private WidgetTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull View ivBackUp,
      @NonNull ConstraintLayout titleBg, @NonNull View tvLine, @NonNull TextView tvRight,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivBackUp = ivBackUp;
    this.titleBg = titleBg;
    this.tvLine = tvLine;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; when attachToParent is true the parent must be non-null, since the view
    // is added to it here.
    View root = inflater.inflate(R.layout.widget_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_back;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_back_up;
      View ivBackUp = rootView.findViewById(id);
      if (ivBackUp == null) {
        break missingId;
      }

      // There is no lookup for titleBg because the root takes that role, so only this cast can
      // fail, with ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout titleBg = (ConstraintLayout) rootView;

      id = R.id.tv_line;
      View tvLine = rootView.findViewById(id);
      if (tvLine == null) {
        break missingId;
      }

      // A view found under this ID must be a TextView or a subclass, otherwise the generic
      // findViewById assignment throws ClassCastException.
      id = R.id.tvRight;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new WidgetTitleBinding((ConstraintLayout) rootView, ivBack, ivBackUp, titleBg, tvLine,
          tvRight, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

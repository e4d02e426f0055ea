/*
 * Holds typed references to the intro input field, title bar and two TextViews of the
 * activity_edit_intro layout, under a ConstraintLayout root. Either inflate overload passes the
 * inflated root to bind, which looks up the four ids in order and throws naming the first one it
 * cannot find.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bytedance.sdk.demo.base.views.CommonTitleBar;
import com.news.nexafeed.R;

public final class ActivityEditIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etIntroInput;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvEditLimitTip;

  @NonNull
  public final TextView tvWordCount;

  private ActivityEditIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etIntroInput, @NonNull CommonTitleBar titleBar,
      @NonNull TextView tvEditLimitTip, @NonNull TextView tvWordCount) {
    this.rootView = rootView;
    this.etIntroInput = etIntroInput;
    this.titleBar = titleBar;
    this.tvEditLimitTip = tvEditLimitTip;
    this.tvWordCount = tvWordCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so attaching the root is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, which needs parent non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_edit_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditIntroBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break here bypasses the return, and id then names the missing view.
    missingId: {
      id = R.id.et_intro_input;
      EditText etIntroInput = rootView.findViewById(id);
      if (etIntroInput == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_edit_limit_tip;
      TextView tvEditLimitTip = rootView.findViewById(id);
      if (tvEditLimitTip == null) {
        break missingId;
      }

      id = R.id.tv_word_count;
      TextView tvWordCount = rootView.findViewById(id);
      if (tvWordCount == null) {
        break missingId;
      }

      // All four views were found; the root must be a ConstraintLayout to pass this cast.
      return new ActivityEditIntroBinding((ConstraintLayout) rootView, etIntroInput, titleBar,
          tvEditLimitTip, tvWordCount);
    }
    // The full resource name of the failed id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

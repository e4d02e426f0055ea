/*
 * Ties the activity_edit_name layout to typed references. inflate builds the view tree and hands
 * its root to bind, which looks up five child views by ID and stores them, with the root, in one
 * object whose fields never change. A caller may instead pass an already inflated root straight to
 * bind. Either path yields a fully populated object or throws an exception naming the first ID
 * that was not found.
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

public final class ActivityEditNameBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given root to ConstraintLayout only after all five lookups
   * succeed, so a root of another class throws ClassCastException at that point.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etNameInput;

  @NonNull
  public final View etNameLine;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvEditLimitTip;

  @NonNull
  public final TextView tvWordCount;

  private ActivityEditNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etNameInput, @NonNull View etNameLine, @NonNull CommonTitleBar titleBar,
      @NonNull TextView tvEditLimitTip, @NonNull TextView tvWordCount) {
    this.rootView = rootView;
    this.etNameInput = etNameInput;
    this.etNameLine = etNameLine;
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
  public static ActivityEditNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The parent only supplies layout parameters, and attaching
    // is done below so that bind receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_edit_name, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException on this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditNameBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.et_name_input;
      EditText etNameInput = rootView.findViewById(id);
      if (etNameInput == null) {
        break missingId;
      }

      id = R.id.et_name_line;
      View etNameLine = rootView.findViewById(id);
      if (etNameLine == null) {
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

      return new ActivityEditNameBinding((ConstraintLayout) rootView, etNameInput, etNameLine,
          titleBar, tvEditLimitTip, tvWordCount);
    }
    // Reached only by a break, with id holding the first ID whose lookup returned null. If
    // et_name_input exists but et_name_line does not, the message names et_name_line and the three
    // later IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

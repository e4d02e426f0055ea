/*
 * Wraps the widget_home_hot_btn layout: a FrameLayout root that doubles as titleBg, holding a
 * Lottie animation view and an image button view. The inflate overloads build the tree and hand it
 * to bind. bind finds the two children by ID and throws on the first one missing, then reuses the
 * root as titleBg.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.news.nexafeed.R;

public final class WidgetHomeHotBtnBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final AppCompatImageView hotBtn;

  /**
   * The same object as rootView, so changes made through titleBg apply to the root returned by
   * getRoot.
   */
  @NonNull
  public final FrameLayout titleBg;

  private WidgetHomeHotBtnBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull AppCompatImageView hotBtn,
      @NonNull FrameLayout titleBg) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.hotBtn = hotBtn;
    this.titleBg = titleBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetHomeHotBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetHomeHotBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off here: the parent only supplies layout params, and addView below attaches
    // the root when asked.
    View root = inflater.inflate(R.layout.widget_home_hot_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetHomeHotBtnBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // animation_view is checked before hot_btn, so if both are missing the message names
      // animation_view.
      id = R.id.animation_view;
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.hot_btn;
      AppCompatImageView hotBtn = rootView.findViewById(id);
      if (hotBtn == null) {
        break missingId;
      }

      // The root view itself serves as titleBg.
      FrameLayout titleBg = (FrameLayout) rootView;

      // Unlike the tab_mine_custom binding, the root cast here happens only after both lookups
      // pass. A wrong root type combined with a missing child therefore reports the missing ID
      // first.
      return new WidgetHomeHotBtnBinding((FrameLayout) rootView, animationView, hotBtn, titleBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

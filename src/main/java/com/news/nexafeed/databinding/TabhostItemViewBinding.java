/*
 * Wraps the tabhost_item_view layout: under a LinearLayout root sit a Lottie animation view for
 * the tab icon, a plain view for update tips, and the tab's text label. Both inflate overloads
 * delegate to bind, which checks the three IDs in order and throws on the first one missing. The
 * icon lookup uses the same ID name as the image-only tab binding but expects a
 * LottieAnimationView here.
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

import com.airbnb.lottie.LottieAnimationView;
import com.news.nexafeed.R;

public final class TabhostItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView ivTabIcon;

  /**
   * Held as a plain View, so only View methods such as visibility are available without a cast.
   */
  @NonNull
  public final View mineTabUpdateTipsView;

  @NonNull
  public final TextView tvTabText;

  private TabhostItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView ivTabIcon, @NonNull View mineTabUpdateTipsView,
      @NonNull TextView tvTabText) {
    this.rootView = rootView;
    this.ivTabIcon = ivTabIcon;
    this.mineTabUpdateTipsView = mineTabUpdateTipsView;
    this.tvTabText = tvTabText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabhostItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabhostItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so the method returns the item root and not the parent.
    View root = inflater.inflate(R.layout.tabhost_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabhostItemViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_tab_icon;
      // The result is cast to the declared type at this call, so a view with this ID but of
      // another class throws ClassCastException here rather than breaking out.
      LottieAnimationView ivTabIcon = rootView.findViewById(id);
      if (ivTabIcon == null) {
        break missingId;
      }

      id = R.id.mine_tab_update_tips_view;
      View mineTabUpdateTipsView = rootView.findViewById(id);
      if (mineTabUpdateTipsView == null) {
        break missingId;
      }

      id = R.id.tv_tab_text;
      TextView tvTabText = rootView.findViewById(id);
      if (tvTabText == null) {
        break missingId;
      }

      return new TabhostItemViewBinding((LinearLayout) rootView, ivTabIcon, mineTabUpdateTipsView,
          tvTabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

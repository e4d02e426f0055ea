/*
 * Binds the activity_splash_a layout, whose root is a ConstraintLayout, into typed fields for five
 * child views. inflate creates the tree and delegates to bind. bind checks the five ids in field
 * order and throws at the first missing one, before any object is built.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class ActivitySplashABinding implements ViewBinding {
  /**
   * The root is the androidx ConstraintLayout, and bind casts the passed view to this type, so the
   * layout must use it as its top element.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView adImage;

  @NonNull
  public final FrameLayout asaFAd;

  @NonNull
  public final LinearLayout layoutSkip;

  @NonNull
  public final LinearLayout slogan;

  @NonNull
  public final TextView tvSecond;

  private ActivitySplashABinding(@NonNull ConstraintLayout rootView, @NonNull ImageView adImage,
      @NonNull FrameLayout asaFAd, @NonNull LinearLayout layoutSkip, @NonNull LinearLayout slogan,
      @NonNull TextView tvSecond) {
    this.rootView = rootView;
    this.adImage = adImage;
    this.asaFAd = asaFAd;
    this.layoutSkip = layoutSkip;
    this.slogan = slogan;
    this.tvSecond = tvSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashABinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false, so parent only gives layout params. Attaching happens through
    // addView below, so bind receives the new root.
    View root = inflater.inflate(R.layout.activity_splash_a, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashABinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // Success returns from inside the block, so the code after it runs only when a lookup has
    // failed.
    missingId: {
      // For example, a tree that has ad_image and asa_f_ad but no layout_skip breaks at
      // layout_skip, and slogan and tv_second are never looked up.
      id = R.id.ad_image;
      ImageView adImage = rootView.findViewById(id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.asa_f_ad;
      FrameLayout asaFAd = rootView.findViewById(id);
      if (asaFAd == null) {
        break missingId;
      }

      id = R.id.layout_skip;
      LinearLayout layoutSkip = rootView.findViewById(id);
      if (layoutSkip == null) {
        break missingId;
      }

      id = R.id.slogan;
      LinearLayout slogan = rootView.findViewById(id);
      if (slogan == null) {
        break missingId;
      }

      id = R.id.tv_second;
      TextView tvSecond = rootView.findViewById(id);
      if (tvSecond == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout. A root of any other type that holds all five
      // ids still fails with ClassCastException.
      return new ActivitySplashABinding((ConstraintLayout) rootView, adImage, asaFAd, layoutSkip,
          slogan, tvSecond);
    }
    // Converts the id left by the failed lookup into its package:id/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

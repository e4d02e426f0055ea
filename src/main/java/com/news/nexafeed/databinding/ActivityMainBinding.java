/*
 * Turns the activity_main layout into one holder with final, typed references to its root and nine
 * children: content frames, two Lottie animation views, a guideline, a permission card with its
 * text, a divider view and the tab host pair. inflate builds the views from the layout and passes
 * the root to bind. bind looks up each child in a fixed order and throws NullPointerException
 * naming the first ID it does not find. Seven of the IDs come from the app's own resources and two
 * come from the platform's android.R.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.news.nexafeed.R;
import com.news.nexafeed.widget.CustomFragmentTabHost;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final LottieAnimationView gifImageView;

  @NonNull
  public final LottieAnimationView gifMiddleImageView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final CardView permissionContainer;

  @NonNull
  public final TextView permissionTv;

  @NonNull
  public final View tabLine;

  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final CustomFragmentTabHost tabhost;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flContent,
      @NonNull LottieAnimationView gifImageView, @NonNull LottieAnimationView gifMiddleImageView,
      @NonNull Guideline guideline, @NonNull CardView permissionContainer,
      @NonNull TextView permissionTv, @NonNull View tabLine, @NonNull FrameLayout tabcontent,
      @NonNull CustomFragmentTabHost tabhost) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.gifImageView = gifImageView;
    this.gifMiddleImageView = gifMiddleImageView;
    this.guideline = guideline;
    this.permissionContainer = permissionContainer;
    this.permissionTv = permissionTv;
    this.tabLine = tabLine;
    this.tabcontent = tabcontent;
    this.tabhost = tabhost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout parameters are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done by hand when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the view that was not found;
    // e.g. a missing permission_tv is reported even though the views before it were found.
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.gif_image_view;
      LottieAnimationView gifImageView = rootView.findViewById(id);
      if (gifImageView == null) {
        break missingId;
      }

      id = R.id.gif_middle_image_view;
      LottieAnimationView gifMiddleImageView = rootView.findViewById(id);
      if (gifMiddleImageView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.permission_container;
      CardView permissionContainer = rootView.findViewById(id);
      if (permissionContainer == null) {
        break missingId;
      }

      id = R.id.permission_tv;
      TextView permissionTv = rootView.findViewById(id);
      if (permissionTv == null) {
        break missingId;
      }

      id = R.id.tab_line;
      // tabLine is typed as a plain View, so any view class with this ID passes.
      View tabLine = rootView.findViewById(id);
      if (tabLine == null) {
        break missingId;
      }

      // tabcontent and tabhost use platform IDs from android.R, so the layout must give them those
      // exact IDs; if one is missing, the message carries the android package prefix.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = rootView.findViewById(id);
      if (tabcontent == null) {
        break missingId;
      }

      id = android.R.id.tabhost;
      // The view with the tabhost ID must be a CustomFragmentTabHost, otherwise the typed
      // assignment throws ClassCastException.
      CustomFragmentTabHost tabhost = rootView.findViewById(id);
      if (tabhost == null) {
        break missingId;
      }

      // Built only when all nine lookups succeed; the root must be a ConstraintLayout for this
      // cast.
      return new ActivityMainBinding((ConstraintLayout) rootView, flContent, gifImageView,
          gifMiddleImageView, guideline, permissionContainer, permissionTv, tabLine, tabcontent,
          tabhost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

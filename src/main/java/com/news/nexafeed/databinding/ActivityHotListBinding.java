/*
 * Turns the activity_hot_list layout into one holder with typed references to its root, top image,
 * frame container and title bar. inflate builds the view tree from the layout and passes its root
 * to bind, which finds each child by ID, in a fixed order, and stores them in final fields. bind
 * can also be called on a root that was inflated elsewhere.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bytedance.sdk.demo.base.views.CommonTitleBar;
import com.news.nexafeed.R;

public final class ActivityHotListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView hotTop;

  @NonNull
  public final FrameLayout recyclerViewFr;

  @NonNull
  public final CommonTitleBar titleBar;

  private ActivityHotListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView hotTop,
      @NonNull FrameLayout recyclerViewFr, @NonNull CommonTitleBar titleBar) {
    this.rootView = rootView;
    this.hotTop = hotTop;
    this.recyclerViewFr = recyclerViewFr;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHotListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHotListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here and attaching happens separately, so bind
    // always gets the layout's own root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_hot_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHotListBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID looked up, so breaking out names the first missing view: if
    // hot_top exists but recycler_view_fr does not, the message names recycler_view_fr.
    missingId: {
      id = R.id.hot_top;
      ImageView hotTop = rootView.findViewById(id);
      if (hotTop == null) {
        break missingId;
      }

      id = R.id.recycler_view_fr;
      FrameLayout recyclerViewFr = rootView.findViewById(id);
      if (recyclerViewFr == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new ActivityHotListBinding((ConstraintLayout) rootView, hotTop, recyclerViewFr,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

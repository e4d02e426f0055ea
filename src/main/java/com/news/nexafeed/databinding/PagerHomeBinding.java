/*
 * Wraps the pager_home layout, which holds a custom loading view, an XRecyclerView and an included
 * empty-data layout. Inflation goes through bind, which checks the three IDs in order and throws
 * on the first one missing. The included layout is wrapped in its own LayoutEmptyDataBinding
 * rather than held as a plain view.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.news.nexafeed.R;
import com.news.nexafeed.ui.views.CustomLoadingView;

public final class PagerHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomLoadingView homeLoadingContainer;

  @NonNull
  public final XRecyclerView recycleView;

  /**
   * Nested binding for the included layout, so its children are reached through tvError rather
   * than through this class.
   */
  @NonNull
  public final LayoutEmptyDataBinding tvError;

  private PagerHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomLoadingView homeLoadingContainer, @NonNull XRecyclerView recycleView,
      @NonNull LayoutEmptyDataBinding tvError) {
    this.rootView = rootView;
    this.homeLoadingContainer = homeLoadingContainer;
    this.recycleView = recycleView;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off here, so the root is returned as is and the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.pager_home, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.home_loading_container;
      CustomLoadingView homeLoadingContainer = rootView.findViewById(id);
      if (homeLoadingContainer == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      XRecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.tv_error;
      View tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }
      // The view with ID tv_error is the root of the included layout, so the nested bind runs its
      // own lookups against it. That bind may throw for a view missing inside the included layout,
      // even after the checks here have passed.
      LayoutEmptyDataBinding binding_tvError = LayoutEmptyDataBinding.bind(tvError);

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new PagerHomeBinding((RelativeLayout) rootView, homeLoadingContainer, recycleView,
          binding_tvError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_mine_tab layout. The inflate overloads create the tree; bind then looks up
 * the empty-state container, the NestedSmartRefreshLayout, the RecyclerView and the RadioGroup in
 * that order, and the private constructor stores them for direct field access. The first id not
 * found ends the lookups with a NullPointerException naming it.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;
import com.news.nexafeed.ui.mine.widget.NestedSmartRefreshLayout;

public final class FragmentMineTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout emptyContainer;

  /**
   * Typed as NestedSmartRefreshLayout, so the layout must declare that class under this id, or the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final NestedSmartRefreshLayout mineTabSmartRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RadioGroup titleContainer;

  private FragmentMineTabBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout emptyContainer,
      @NonNull NestedSmartRefreshLayout mineTabSmartRefresh,
      @NonNull RecyclerView recyclerView, @NonNull RadioGroup titleContainer) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.mineTabSmartRefresh = mineTabSmartRefresh;
    this.recyclerView = recyclerView;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching happens below and only when requested,
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mine_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineTabBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception.
    int id;
    // Four lookups run in order; with recyclerView and titleContainer both absent, id ends as
    // R.id.recyclerView, and that is the only name reported.
    missingId: {
      id = R.id.emptyContainer;
      FrameLayout emptyContainer = rootView.findViewById(id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.mine_tab_smart_refresh;
      NestedSmartRefreshLayout mineTabSmartRefresh = rootView.findViewById(id);
      if (mineTabSmartRefresh == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      RadioGroup titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast fails even after every child was found.
      return new FragmentMineTabBinding((FrameLayout) rootView, emptyContainer, mineTabSmartRefresh,
          recyclerView, titleContainer);
    }
    // Yields a message such as Missing required view with ID: followed by a name ending in
    // id/titleContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

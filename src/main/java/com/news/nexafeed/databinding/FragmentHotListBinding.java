/*
 * Wraps the fragment_hot_list layout: an XRecyclerView plus an included empty-state layout,
 * exposed as its own LayoutEmptyDataBinding. bind finds the include's root by id, binds it through
 * LayoutEmptyDataBinding.bind, then finds the recycler view, so a binding exists only when both
 * are present. Callers can switch between the list and the empty state through these two fields.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.news.nexafeed.R;

public final class FragmentHotListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a plain view, so the included layout's children are reached
   * through it.
   */
  @NonNull
  public final LayoutEmptyDataBinding emptyLayout;

  @NonNull
  public final XRecyclerView recyclerView;

  private FragmentHotListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutEmptyDataBinding emptyLayout, @NonNull XRecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHotListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHotListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_hot_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHotListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.empty_layout;
      // Looked up as a plain View because the included layout's root is handed on to its own
      // binding.
      View emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }
      // Runs before the recycler view lookup, so a failure inside the included layout is thrown by
      // LayoutEmptyDataBinding.bind, not by the throw below.
      LayoutEmptyDataBinding binding_emptyLayout = LayoutEmptyDataBinding.bind(emptyLayout);

      id = R.id.recycler_view;
      XRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's top view is a
      // ConstraintLayout.
      return new FragmentHotListBinding((ConstraintLayout) rootView, binding_emptyLayout,
          recyclerView);
    }
    // id is either empty_layout or recycler_view, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

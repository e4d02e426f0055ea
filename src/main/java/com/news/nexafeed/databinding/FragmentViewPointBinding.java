/*
 * Binds the fragment_view_point layout: a ConstraintLayout root holding an included empty-data
 * layout and an XRecyclerView. bind finds both by id, wraps the include in LayoutEmptyDataBinding
 * and builds the binding. An absent id ends in a NullPointerException naming it.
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

public final class FragmentViewPointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Exposed as the include's own binding, so its inner views are reached through this object.
   */
  @NonNull
  public final LayoutEmptyDataBinding emptyLayout;

  @NonNull
  public final XRecyclerView recyclerView;

  private FragmentViewPointBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentViewPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes LayoutParams only; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_view_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewPointBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.empty_layout;
      View emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }
      // Runs before the recycler lookup, so a missing empty_layout is reported even if
      // recycler_view is also gone.
      LayoutEmptyDataBinding binding_emptyLayout = LayoutEmptyDataBinding.bind(emptyLayout);

      id = R.id.recycler_view;
      XRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout here, not the FrameLayout most other bindings in this
      // package expect.
      return new FragmentViewPointBinding((ConstraintLayout) rootView, binding_emptyLayout,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

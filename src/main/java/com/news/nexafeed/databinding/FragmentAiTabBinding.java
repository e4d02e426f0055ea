/*
 * Wraps the fragment_ai_tab layout: a FrameLayout root holding one FrameLayout with the
 * fragment_container id, held in a field so callers can reach that container without a lookup.
 * inflate builds the tree and bind finds that container or throws naming its id.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class FragmentAiTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * findViewById also matches the view it is called on, so if the root itself carried
   * fragment_container this field and the root would be the same object.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  private FragmentAiTabBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; attaching, if requested, happens below.
    View root = inflater.inflate(R.layout.fragment_ai_tab, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiTabBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless it is a FrameLayout.
      return new FragmentAiTabBinding((FrameLayout) rootView, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_test_s layout's FrameLayout root and its one child, a MyGLSurfaceView from
 * the widget.scienceTest package, into final fields. inflate builds the tree and calls bind, which
 * throws an exception naming the id when the myGLSurfaceView view is missing.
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
import com.news.nexafeed.widget.scienceTest.MyGLSurfaceView;

public final class ActivityTestSBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed to com.news.nexafeed.widget.scienceTest.MyGLSurfaceView, which is not the class that
   * ActivityTestBinding uses under the same id.
   */
  @NonNull
  public final MyGLSurfaceView myGLSurfaceView;

  private ActivityTestSBinding(@NonNull FrameLayout rootView,
      @NonNull MyGLSurfaceView myGLSurfaceView) {
    this.rootView = rootView;
    this.myGLSurfaceView = myGLSurfaceView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestSBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestSBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params, because attach is false, so bind receives the inflated
    // root; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_test_s, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestSBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.myGLSurfaceView;
      // The lookup result is cast to the scienceTest class, so a view of the widget.test class
      // under this id would throw ClassCastException.
      MyGLSurfaceView myGLSurfaceView = rootView.findViewById(id);
      if (myGLSurfaceView == null) {
        break missingId;
      }

      // The root passed to bind must itself be a FrameLayout, or this cast throws.
      return new ActivityTestSBinding((FrameLayout) rootView, myGLSurfaceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

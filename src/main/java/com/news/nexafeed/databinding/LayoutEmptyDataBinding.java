/*
 * Gives typed access to the icon and message views of the layout_empty_data layout. Both inflate
 * methods create the layout and pass the root to bind. bind casts the root first and then looks up
 * the two children, throwing a NullPointerException naming the first missing one. getRoot and
 * emptyLayoutRoot both return the same LinearLayout.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class LayoutEmptyDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind assigns the root cast to LinearLayout, so this is the same instance
   * as getRoot().
   */
  @NonNull
  public final LinearLayout emptyLayoutRoot;

  @NonNull
  public final ImageView ivEmptyIcon;

  @NonNull
  public final TextView tvEmptyMessage;

  private LayoutEmptyDataBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyLayoutRoot, @NonNull ImageView ivEmptyIcon,
      @NonNull TextView tvEmptyMessage) {
    this.rootView = rootView;
    this.emptyLayoutRoot = emptyLayoutRoot;
    this.ivEmptyIcon = ivEmptyIcon;
    this.tvEmptyMessage = tvEmptyMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only. With attachToParent true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.layout_empty_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyDataBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The cast happens before any lookup. A non-LinearLayout root therefore throws
      // ClassCastException before a missing child can be reported.
      LinearLayout emptyLayoutRoot = (LinearLayout) rootView;

      id = R.id.iv_empty_icon;
      ImageView ivEmptyIcon = rootView.findViewById(id);
      if (ivEmptyIcon == null) {
        break missingId;
      }

      id = R.id.tv_empty_message;
      TextView tvEmptyMessage = rootView.findViewById(id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      // Reached only if both lookups returned views; the root is cast again here for the private
      // field.
      return new LayoutEmptyDataBinding((LinearLayout) rootView, emptyLayoutRoot, ivEmptyIcon,
          tvEmptyMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

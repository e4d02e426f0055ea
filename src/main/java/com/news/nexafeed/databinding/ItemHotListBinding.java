/*
 * Gives typed access to the views of the item_hot_list layout. Both inflate methods create the
 * layout and pass the root to bind. bind casts the root and then looks up five TextViews in a
 * fixed order. It throws a NullPointerException naming the first missing id, or returns a holder
 * whose fields are fixed once built. hotRoot and getRoot return the same ConstraintLayout.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class ItemHotListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set by casting the root in bind, not by an id lookup, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout hotRoot;

  @NonNull
  public final TextView tvAiStatus;

  @NonNull
  public final TextView tvHotness;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTitle;

  private ItemHotListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout hotRoot, @NonNull TextView tvAiStatus, @NonNull TextView tvHotness,
      @NonNull TextView tvRank, @NonNull TextView tvTag, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.hotRoot = hotRoot;
    this.tvAiStatus = tvAiStatus;
    this.tvHotness = tvHotness;
    this.tvRank = tvRank;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without being attached here. With attachToParent true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_hot_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast before any lookup. A wrong root type therefore fails with
      // ClassCastException before any missing-id error can be reported.
      ConstraintLayout hotRoot = (ConstraintLayout) rootView;

      id = R.id.tv_ai_status;
      TextView tvAiStatus = rootView.findViewById(id);
      if (tvAiStatus == null) {
        break missingId;
      }

      id = R.id.tv_hotness;
      TextView tvHotness = rootView.findViewById(id);
      if (tvHotness == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = rootView.findViewById(id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      // Lookups run in declaration order, so when several views are missing, only the earliest one
      // is named.
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemHotListBinding((ConstraintLayout) rootView, hotRoot, tvAiStatus, tvHotness,
          tvRank, tvTag, tvTitle);
    }
    // The id left from the failed step is turned into its "package:id/name" resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

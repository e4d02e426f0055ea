/*
 * Gives typed access to the divider, arrow, label and value views of the layout_edit_info_item
 * layout. Both inflate methods create the layout and hand the root to bind. bind finds the four
 * children in a fixed order and throws a NullPointerException naming the first missing id.
 * Otherwise it casts the root to LinearLayout and builds the holder.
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

public final class LayoutEditInfoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so any view carrying the divider id satisfies the lookup without a type
   * mismatch.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivItemArrow;

  @NonNull
  public final TextView tvItemLabel;

  @NonNull
  public final TextView tvItemValue;

  private LayoutEditInfoItemBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull ImageView ivItemArrow, @NonNull TextView tvItemLabel, @NonNull TextView tvItemValue) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivItemArrow = ivItemArrow;
    this.tvItemLabel = tvItemLabel;
    this.tvItemValue = tvItemValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. With attachToParent true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.layout_edit_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditInfoItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup exits this block to the throw with its id still in id. For instance, a
    // missing iv_item_arrow is named even if the label and value views are also absent.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_item_arrow;
      ImageView ivItemArrow = rootView.findViewById(id);
      if (ivItemArrow == null) {
        break missingId;
      }

      id = R.id.tv_item_label;
      TextView tvItemLabel = rootView.findViewById(id);
      if (tvItemLabel == null) {
        break missingId;
      }

      id = R.id.tv_item_value;
      TextView tvItemValue = rootView.findViewById(id);
      if (tvItemValue == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once all four children are found, so a wrong root
      // type is detected last.
      return new LayoutEditInfoItemBinding((LinearLayout) rootView, divider, ivItemArrow,
          tvItemLabel, tvItemValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

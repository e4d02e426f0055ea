/*
 * Provides typed references to the views of the bottom_sheet_share layout: one TextView and four
 * LinearLayouts under a LinearLayout root. Both inflate overloads inflate the layout unattached,
 * optionally add it to a parent, and pass the root to bind. bind looks up the five ids in order
 * and throws a NullPointerException with the resource name of the first one not found.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class BottomSheetShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bslTCancel;

  /**
   * The four LinearLayouts are bound as plain containers; this binding sets no listeners on them,
   * so callers attach any click handling.
   */
  @NonNull
  public final LinearLayout bssLDy;

  @NonNull
  public final LinearLayout bssLLine;

  @NonNull
  public final LinearLayout bssLPyq;

  @NonNull
  public final LinearLayout bssLWx;

  private BottomSheetShareBinding(@NonNull LinearLayout rootView, @NonNull TextView bslTCancel,
      @NonNull LinearLayout bssLDy, @NonNull LinearLayout bssLLine, @NonNull LinearLayout bssLPyq,
      @NonNull LinearLayout bssLWx) {
    this.rootView = rootView;
    this.bslTCancel = bslTCancel;
    this.bssLDy = bssLDy;
    this.bssLLine = bssLLine;
    this.bssLPyq = bssLPyq;
    this.bssLWx = bssLWx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false regardless of attachToParent, so the sheet's own root, not the parent,
    // is bound; attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetShareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bsl_t_cancel;
      TextView bslTCancel = rootView.findViewById(id);
      if (bslTCancel == null) {
        break missingId;
      }

      id = R.id.bss_l_dy;
      LinearLayout bssLDy = rootView.findViewById(id);
      if (bssLDy == null) {
        break missingId;
      }

      id = R.id.bss_l_line;
      LinearLayout bssLLine = rootView.findViewById(id);
      if (bssLLine == null) {
        break missingId;
      }

      id = R.id.bss_l_pyq;
      LinearLayout bssLPyq = rootView.findViewById(id);
      if (bssLPyq == null) {
        break missingId;
      }

      id = R.id.bss_l_wx;
      LinearLayout bssLWx = rootView.findViewById(id);
      if (bssLWx == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, otherwise a ClassCastException is thrown
      // after all lookups succeed.
      return new BottomSheetShareBinding((LinearLayout) rootView, bslTCancel, bssLDy, bssLLine,
          bssLPyq, bssLWx);
    }
    // For an absent bss_l_wx, the message ends with a name of the form package:id/bss_l_wx.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the button, banner container and tip text of the layout_mine_nologin
 * layout. Both inflate methods create the layout and pass the root to bind. bind looks up the
 * three children in order and throws a NullPointerException naming the first one absent. Otherwise
 * it casts the root to LinearLayout and builds the holder.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class LayoutMineNologinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by btn_login_now. A view with that id that is not an AppCompatButton makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatButton btnLoginNow;

  @NonNull
  public final FrameLayout flAdBanner;

  @NonNull
  public final TextView tvLoginTip;

  private LayoutMineNologinBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnLoginNow, @NonNull FrameLayout flAdBanner,
      @NonNull TextView tvLoginTip) {
    this.rootView = rootView;
    this.btnLoginNow = btnLoginNow;
    this.flAdBanner = flAdBanner;
    this.tvLoginTip = tvLoginTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMineNologinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMineNologinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. With attachToParent true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.layout_mine_nologin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMineNologinBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup keeps its id and leaves this block for the throw. If fl_ad_banner is
    // missing, the message names it and tv_login_tip is not searched.
    missingId: {
      id = R.id.btn_login_now;
      AppCompatButton btnLoginNow = rootView.findViewById(id);
      if (btnLoginNow == null) {
        break missingId;
      }

      id = R.id.fl_ad_banner;
      FrameLayout flAdBanner = rootView.findViewById(id);
      if (flAdBanner == null) {
        break missingId;
      }

      id = R.id.tv_login_tip;
      TextView tvLoginTip = rootView.findViewById(id);
      if (tvLoginTip == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three children are found, so a wrong root
      // type is caught after any missing-view error.
      return new LayoutMineNologinBinding((LinearLayout) rootView, btnLoginNow, flAdBanner,
          tvLoginTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

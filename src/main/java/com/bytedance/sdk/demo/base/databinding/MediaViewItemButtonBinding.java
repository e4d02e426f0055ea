/*
 * View binding for R.layout.media_view_item_button, a RelativeLayout row with left and right
 * icons, left and right text, a SwitchButton from the kyleduo library, and two plain View
 * children, topline and underline. inflate creates the layout, and bind resolves all seven
 * children by ID in a fixed order, aborting at the first missing one. The finished binding keeps
 * every reference in final, non-null fields.
 */
package com.bytedance.sdk.demo.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.sdk.demo.base.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class MediaViewItemButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemBtnIvLeftIcon;

  @NonNull
  public final ImageView itemBtnIvRightIcon;

  /**
   * Third-party widget; a view found under this ID must be a SwitchButton, or the generic
   * findViewById assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchButton itemBtnSbRightSwitch;

  /**
   * Fields typed as plain View are only checked for presence, so any View subclass with this ID is
   * accepted.
   */
  @NonNull
  public final View itemBtnTopline;

  @NonNull
  public final TextView itemBtnTvLeftText;

  @NonNull
  public final TextView itemBtnTvRightText;

  @NonNull
  public final View itemBtnUnderline;

  private MediaViewItemButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemBtnIvLeftIcon, @NonNull ImageView itemBtnIvRightIcon,
      @NonNull SwitchButton itemBtnSbRightSwitch, @NonNull View itemBtnTopline,
      @NonNull TextView itemBtnTvLeftText, @NonNull TextView itemBtnTvRightText,
      @NonNull View itemBtnUnderline) {
    this.rootView = rootView;
    this.itemBtnIvLeftIcon = itemBtnIvLeftIcon;
    this.itemBtnIvRightIcon = itemBtnIvRightIcon;
    this.itemBtnSbRightSwitch = itemBtnSbRightSwitch;
    this.itemBtnTopline = itemBtnTopline;
    this.itemBtnTvLeftText = itemBtnTvLeftText;
    this.itemBtnTvRightText = itemBtnTvRightText;
    this.itemBtnUnderline = itemBtnUnderline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaViewItemButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent; the returned root is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaViewItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand instead of being passed to inflate, so the row itself is
    // returned rather than the parent.
    View root = inflater.inflate(R.layout.media_view_item_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaViewItemButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that view; for example, if the switch is
    // absent, id equals R.id.item_btn_sb_right_switch.
    missingId: {
      id = R.id.item_btn_iv_left_icon;
      ImageView itemBtnIvLeftIcon = rootView.findViewById(id);
      if (itemBtnIvLeftIcon == null) {
        break missingId;
      }

      id = R.id.item_btn_iv_right_icon;
      ImageView itemBtnIvRightIcon = rootView.findViewById(id);
      if (itemBtnIvRightIcon == null) {
        break missingId;
      }

      id = R.id.item_btn_sb_right_switch;
      SwitchButton itemBtnSbRightSwitch = rootView.findViewById(id);
      if (itemBtnSbRightSwitch == null) {
        break missingId;
      }

      id = R.id.item_btn_topline;
      View itemBtnTopline = rootView.findViewById(id);
      if (itemBtnTopline == null) {
        break missingId;
      }

      id = R.id.item_btn_tv_left_text;
      TextView itemBtnTvLeftText = rootView.findViewById(id);
      if (itemBtnTvLeftText == null) {
        break missingId;
      }

      id = R.id.item_btn_tv_right_text;
      TextView itemBtnTvRightText = rootView.findViewById(id);
      if (itemBtnTvRightText == null) {
        break missingId;
      }

      id = R.id.item_btn_underline;
      View itemBtnUnderline = rootView.findViewById(id);
      if (itemBtnUnderline == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast requires a RelativeLayout root.
      return new MediaViewItemButtonBinding((RelativeLayout) rootView, itemBtnIvLeftIcon,
          itemBtnIvRightIcon, itemBtnSbRightSwitch, itemBtnTopline, itemBtnTvLeftText,
          itemBtnTvRightText, itemBtnUnderline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

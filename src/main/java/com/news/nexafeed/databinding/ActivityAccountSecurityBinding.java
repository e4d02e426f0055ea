/*
 * Holds typed references to the views of the activity_account_security layout, so callers need no
 * id lookups of their own. Either inflate overload builds the layout and hands its root to bind,
 * which looks up each required view in a fixed order. bind throws a NullPointerException naming
 * the first id it cannot find. The header is bound as a nested AppTitlebarBinding, and the root
 * must be a LinearLayout because bind casts it.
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
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class ActivityAccountSecurityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppTitlebarBinding includeHeader;

  @NonNull
  public final TextView settingDestroyAccountTv;

  @NonNull
  public final FrameLayout settingDestroyAccountView;

  @NonNull
  public final TextView settingPhoneNumberTv;

  @NonNull
  public final FrameLayout settingPhoneView;

  @NonNull
  public final TextView settingTiktokTv;

  @NonNull
  public final FrameLayout settingTiktokView;

  @NonNull
  public final TextView settingWechatTv;

  @NonNull
  public final FrameLayout settingWechatView;

  /**
   * Private, so instances only come from bind, which checks every argument before calling it.
   */
  private ActivityAccountSecurityBinding(@NonNull LinearLayout rootView,
      @NonNull AppTitlebarBinding includeHeader, @NonNull TextView settingDestroyAccountTv,
      @NonNull FrameLayout settingDestroyAccountView, @NonNull TextView settingPhoneNumberTv,
      @NonNull FrameLayout settingPhoneView, @NonNull TextView settingTiktokTv,
      @NonNull FrameLayout settingTiktokView, @NonNull TextView settingWechatTv,
      @NonNull FrameLayout settingWechatView) {
    this.rootView = rootView;
    this.includeHeader = includeHeader;
    this.settingDestroyAccountTv = settingDestroyAccountTv;
    this.settingDestroyAccountView = settingDestroyAccountView;
    this.settingPhoneNumberTv = settingPhoneNumberTv;
    this.settingPhoneView = settingPhoneView;
    this.settingTiktokTv = settingTiktokTv;
    this.settingTiktokView = settingTiktokView;
    this.settingWechatTv = settingWechatTv;
    this.settingWechatView = settingWechatView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching happens on the next line instead, and
    // passing true there with a null parent fails on addView.
    View root = inflater.inflate(R.layout.activity_account_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSecurityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any break leaves this block past the return, so falling out of it always means some view was
    // missing, and id holds that view's id.
    missingId: {
      id = R.id.includeHeader;
      View includeHeader = rootView.findViewById(id);
      if (includeHeader == null) {
        break missingId;
      }
      // The header's own views are checked by its binding, which throws before any later id here
      // is looked up.
      AppTitlebarBinding binding_includeHeader = AppTitlebarBinding.bind(includeHeader);

      id = R.id.setting_destroy_Account_tv;
      TextView settingDestroyAccountTv = rootView.findViewById(id);
      if (settingDestroyAccountTv == null) {
        break missingId;
      }

      id = R.id.setting_destroy_Account_view;
      FrameLayout settingDestroyAccountView = rootView.findViewById(id);
      if (settingDestroyAccountView == null) {
        break missingId;
      }

      id = R.id.setting_phone_number_tv;
      TextView settingPhoneNumberTv = rootView.findViewById(id);
      if (settingPhoneNumberTv == null) {
        break missingId;
      }

      id = R.id.setting_phone_view;
      FrameLayout settingPhoneView = rootView.findViewById(id);
      if (settingPhoneView == null) {
        break missingId;
      }

      id = R.id.setting_tiktok_tv;
      TextView settingTiktokTv = rootView.findViewById(id);
      if (settingTiktokTv == null) {
        break missingId;
      }

      id = R.id.setting_tiktok_view;
      FrameLayout settingTiktokView = rootView.findViewById(id);
      if (settingTiktokView == null) {
        break missingId;
      }

      id = R.id.setting_wechat_tv;
      TextView settingWechatTv = rootView.findViewById(id);
      if (settingWechatTv == null) {
        break missingId;
      }

      id = R.id.setting_wechat_view;
      FrameLayout settingWechatView = rootView.findViewById(id);
      if (settingWechatView == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout fails this cast with a ClassCastException.
      return new ActivityAccountSecurityBinding((LinearLayout) rootView, binding_includeHeader,
          settingDestroyAccountTv, settingDestroyAccountView, settingPhoneNumberTv,
          settingPhoneView, settingTiktokTv, settingTiktokView, settingWechatTv, settingWechatView);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

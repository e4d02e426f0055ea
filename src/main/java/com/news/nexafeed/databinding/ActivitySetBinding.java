/*
 * Binds the views of the activity_set layout into an object with one typed final field for each
 * widget. The inflate overloads create the tree and pass it to bind, and callers holding a tree
 * that is already inflated call bind directly. bind looks up ten ids in the order the fields are
 * declared and throws at the first one that is absent. Otherwise it hands all of them, with the
 * root, to the private constructor.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class ActivitySetBinding implements ViewBinding {
  /**
   * This is the root returned by getRoot. The layout's top element must be a LinearLayout, because
   * bind casts the passed view to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout asFGx;

  /**
   * Typed as Button, so the element with id as_switch must be a Button or a subclass for the typed
   * lookup in bind to succeed.
   */
  @NonNull
  public final Button asSwitch;

  @NonNull
  public final FrameLayout settingAccountView;

  @NonNull
  public final FrameLayout settingEditInfoView;

  @NonNull
  public final FrameLayout settingFeedbackView;

  @NonNull
  public final FrameLayout settingLogoutView;

  @NonNull
  public final FrameLayout settingPrivacyView;

  @NonNull
  public final FrameLayout settingUserView;

  @NonNull
  public final TextView settingVersionUpdateTv;

  @NonNull
  public final FrameLayout settingVersionView;

  /**
   * Private, so instances come only from bind after every view has been found; each argument is
   * stored unchanged.
   */
  private ActivitySetBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout asFGx,
      @NonNull Button asSwitch, @NonNull FrameLayout settingAccountView,
      @NonNull FrameLayout settingEditInfoView, @NonNull FrameLayout settingFeedbackView,
      @NonNull FrameLayout settingLogoutView, @NonNull FrameLayout settingPrivacyView,
      @NonNull FrameLayout settingUserView, @NonNull TextView settingVersionUpdateTv,
      @NonNull FrameLayout settingVersionView) {
    this.rootView = rootView;
    this.asFGx = asFGx;
    this.asSwitch = asSwitch;
    this.settingAccountView = settingAccountView;
    this.settingEditInfoView = settingEditInfoView;
    this.settingFeedbackView = settingFeedbackView;
    this.settingLogoutView = settingLogoutView;
    this.settingPrivacyView = settingPrivacyView;
    this.settingUserView = settingUserView;
    this.settingVersionUpdateTv = settingVersionUpdateTv;
    this.settingVersionView = settingVersionView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so no parent layout params are created for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. Attaching is done by addView below, so bind
    // receives the new root and not the parent.
    View root = inflater.inflate(R.layout.activity_set, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // Success returns from inside the block, so the lines after it run only after a break.
    missingId: {
      // The lookup order decides what is reported. If both setting_logout_view and
      // setting_version_view are absent, the break at setting_logout_view fires first and only
      // that id appears in the message.
      id = R.id.as_f_gx;
      FrameLayout asFGx = rootView.findViewById(id);
      if (asFGx == null) {
        break missingId;
      }

      id = R.id.as_switch;
      Button asSwitch = rootView.findViewById(id);
      if (asSwitch == null) {
        break missingId;
      }

      id = R.id.setting_account_view;
      FrameLayout settingAccountView = rootView.findViewById(id);
      if (settingAccountView == null) {
        break missingId;
      }

      id = R.id.setting_edit_info_view;
      FrameLayout settingEditInfoView = rootView.findViewById(id);
      if (settingEditInfoView == null) {
        break missingId;
      }

      id = R.id.setting_feedback_view;
      FrameLayout settingFeedbackView = rootView.findViewById(id);
      if (settingFeedbackView == null) {
        break missingId;
      }

      id = R.id.setting_logout_view;
      FrameLayout settingLogoutView = rootView.findViewById(id);
      if (settingLogoutView == null) {
        break missingId;
      }

      id = R.id.setting_privacy_view;
      FrameLayout settingPrivacyView = rootView.findViewById(id);
      if (settingPrivacyView == null) {
        break missingId;
      }

      id = R.id.setting_user_view;
      FrameLayout settingUserView = rootView.findViewById(id);
      if (settingUserView == null) {
        break missingId;
      }

      id = R.id.setting_version_update_tv;
      TextView settingVersionUpdateTv = rootView.findViewById(id);
      if (settingVersionUpdateTv == null) {
        break missingId;
      }

      id = R.id.setting_version_view;
      FrameLayout settingVersionView = rootView.findViewById(id);
      if (settingVersionView == null) {
        break missingId;
      }

      // The cast needs the root passed to bind to be a LinearLayout. Otherwise ClassCastException
      // is thrown, even with all ten views present.
      return new ActivitySetBinding((LinearLayout) rootView, asFGx, asSwitch, settingAccountView,
          settingEditInfoView, settingFeedbackView, settingLogoutView, settingPrivacyView,
          settingUserView, settingVersionUpdateTv, settingVersionView);
    }
    // Resolves the id left by the failed lookup to its full name, in package:id/entry form, so the
    // exception names the missing view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

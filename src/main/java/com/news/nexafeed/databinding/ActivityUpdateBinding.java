/*
 * Holds direct references to the views of the activity_update layout so callers reach them without
 * repeated lookups. Both inflate overloads end in bind, and bind can also be called on a view tree
 * that already exists. bind resolves each required child by id in a fixed order and throws a
 * NullPointerException naming the first absent id, so a returned instance has every field set. The
 * titlebar field is itself a binding, built by handing the included title bar subtree to
 * AppTitlebarBinding.bind.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class ActivityUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alBSend;

  @NonNull
  public final EditText alECode;

  @NonNull
  public final EditText alEPhone;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final View lineView;

  @NonNull
  public final TextView phoneCodeTv;

  @NonNull
  public final TextView phoneNumberTv;

  @NonNull
  public final TextView phoneTipsTv;

  /**
   * Nested binding for the included title bar; its views are reached through it, for example
   * titlebar.btnBack.
   */
  @NonNull
  public final AppTitlebarBinding titlebar;

  private ActivityUpdateBinding(@NonNull LinearLayout rootView, @NonNull TextView alBSend,
      @NonNull EditText alECode, @NonNull EditText alEPhone, @NonNull TextView confirmBtn,
      @NonNull View lineView, @NonNull TextView phoneCodeTv, @NonNull TextView phoneNumberTv,
      @NonNull TextView phoneTipsTv, @NonNull AppTitlebarBinding titlebar) {
    this.rootView = rootView;
    this.alBSend = alBSend;
    this.alECode = alECode;
    this.alEPhone = alEPhone;
    this.confirmBtn = confirmBtn;
    this.lineView = lineView;
    this.phoneCodeTv = phoneCodeTv;
    this.phoneNumberTv = phoneNumberTv;
    this.phoneTipsTv = phoneTipsTv;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the layout's own root is what bind receives; parent is
    // still passed so its layout params apply. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.al_b_send;
      TextView alBSend = rootView.findViewById(id);
      if (alBSend == null) {
        break missingId;
      }

      id = R.id.al_e_code;
      EditText alECode = rootView.findViewById(id);
      if (alECode == null) {
        break missingId;
      }

      id = R.id.al_e_phone;
      EditText alEPhone = rootView.findViewById(id);
      if (alEPhone == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      TextView confirmBtn = rootView.findViewById(id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.line_view;
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.phone_code_tv;
      TextView phoneCodeTv = rootView.findViewById(id);
      if (phoneCodeTv == null) {
        break missingId;
      }

      id = R.id.phone_number_tv;
      TextView phoneNumberTv = rootView.findViewById(id);
      if (phoneNumberTv == null) {
        break missingId;
      }

      id = R.id.phone_tips_tv;
      TextView phoneTipsTv = rootView.findViewById(id);
      if (phoneTipsTv == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = rootView.findViewById(id);
      if (titlebar == null) {
        break missingId;
      }
      // Delegates the title bar subtree, so if one of its children is absent that call throws with
      // the child's id rather than one from this method.
      AppTitlebarBinding binding_titlebar = AppTitlebarBinding.bind(titlebar);

      // The cast requires the layout root to be a LinearLayout, otherwise a ClassCastException is
      // thrown instead of the missing-view error.
      return new ActivityUpdateBinding((LinearLayout) rootView, alBSend, alECode, alEPhone,
          confirmBtn, lineView, phoneCodeTv, phoneNumberTv, phoneTipsTv, binding_titlebar);
    }
    // For an absent confirm_btn, getResourceName yields a name of the form package:id/confirm_btn,
    // which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

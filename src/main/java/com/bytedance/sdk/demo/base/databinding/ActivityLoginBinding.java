/*
 * View binding for the login activity layout. inflate builds the view tree from
 * R.layout.activity_login and hands it to bind, which looks up the two buttons and the tips text
 * by ID and stores them in final fields. bind expects the root itself to be a LinearLayout. A
 * missing child view fails fast with a NullPointerException that names the resource, so callers
 * never receive a binding with null fields.
 */
package com.bytedance.sdk.demo.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.sdk.demo.base.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLoginLogin;

  @NonNull
  public final Button btnLoginLogout;

  @NonNull
  public final TextView tvLoginTips;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnLoginLogin,
      @NonNull Button btnLoginLogout, @NonNull TextView tvLoginTips) {
    this.rootView = rootView;
    this.btnLoginLogin = btnLoginLogin;
    this.btnLoginLogout = btnLoginLogout;
    this.tvLoginTips = tvLoginTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout params on the XML root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view by hand below, so attachToParent set to true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the ID that was not found, and
    // the message below names that view.
    missingId: {
      id = R.id.btn_login_login;
      Button btnLoginLogin = rootView.findViewById(id);
      if (btnLoginLogin == null) {
        break missingId;
      }

      id = R.id.btn_login_logout;
      Button btnLoginLogout = rootView.findViewById(id);
      if (btnLoginLogout == null) {
        break missingId;
      }

      id = R.id.tv_login_tips;
      TextView tvLoginTips = rootView.findViewById(id);
      if (tvLoginTips == null) {
        break missingId;
      }

      return new ActivityLoginBinding((LinearLayout) rootView, btnLoginLogin, btnLoginLogout,
          tvLoginTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for the login dialog layout. inflate creates the tree from R.layout.dialog_login,
 * and bind fetches the user-ID input, the close icon and the login text button by ID. The root
 * must be a LinearLayout because bind casts it. Lookups run in a fixed order and stop at the first
 * absent view, which is reported through a NullPointerException carrying its resource name.
 */
package com.bytedance.sdk.demo.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.sdk.demo.base.R;

public final class DialogLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etLoginUid;

  @NonNull
  public final ImageView ivLoginClose;

  @NonNull
  public final TextView tvLoginBtnLogin;

  private DialogLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText etLoginUid,
      @NonNull ImageView ivLoginClose, @NonNull TextView tvLoginBtnLogin) {
    this.rootView = rootView;
    this.etLoginUid = etLoginUid;
    this.ivLoginClose = ivLoginClose;
    this.tvLoginBtnLogin = tvLoginBtnLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching, so the caller adds getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    // Inflation above passes false, so the view is added only once, here; a null parent is valid
    // only when this flag is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_login_uid;
      EditText etLoginUid = rootView.findViewById(id);
      if (etLoginUid == null) {
        break missingId;
      }

      id = R.id.iv_login_close;
      ImageView ivLoginClose = rootView.findViewById(id);
      if (ivLoginClose == null) {
        break missingId;
      }

      id = R.id.tv_login_btn_login;
      TextView tvLoginBtnLogin = rootView.findViewById(id);
      if (tvLoginBtnLogin == null) {
        break missingId;
      }

      return new DialogLoginBinding((LinearLayout) rootView, etLoginUid, ivLoginClose,
          tvLoginBtnLogin);
    }
    // getResourceName turns the stored ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Turns the activity_login layout into one holder with final, typed references to its fourteen
 * child views and its ConstraintLayout root: buttons, two text inputs, image buttons, images, text
 * views and linear layouts. inflate creates the view tree from the layout and hands its root to
 * bind. bind resolves each view by ID in the order the fields are declared and stops at the first
 * one it cannot find. Callers reach the views through the public fields and reach the root through
 * getRoot.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button alBLogin;

  @NonNull
  public final Button alBSend;

  @NonNull
  public final EditText alECode;

  @NonNull
  public final EditText alEPhone;

  @NonNull
  public final ImageButton alIbDy;

  @NonNull
  public final ImageView alIbSel;

  @NonNull
  public final ImageButton alIbWx;

  @NonNull
  public final LinearLayout alLXy;

  @NonNull
  public final TextView alTYh;

  @NonNull
  public final TextView alTYs;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvTital;

  @NonNull
  public final TextView tvToast;

  /**
   * Private, so instances come only from bind, which passes each argument only after finding it as
   * non-null.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button alBLogin,
      @NonNull Button alBSend, @NonNull EditText alECode, @NonNull EditText alEPhone,
      @NonNull ImageButton alIbDy, @NonNull ImageView alIbSel, @NonNull ImageButton alIbWx,
      @NonNull LinearLayout alLXy, @NonNull TextView alTYh, @NonNull TextView alTYs,
      @NonNull ImageView ivBack, @NonNull LinearLayout llContainer, @NonNull TextView tvTital,
      @NonNull TextView tvToast) {
    this.rootView = rootView;
    this.alBLogin = alBLogin;
    this.alBSend = alBSend;
    this.alECode = alECode;
    this.alEPhone = alEPhone;
    this.alIbDy = alIbDy;
    this.alIbSel = alIbSel;
    this.alIbWx = alIbWx;
    this.alLXy = alLXy;
    this.alTYh = alTYh;
    this.alTYs = alTYs;
    this.ivBack = ivBack;
    this.llContainer = llContainer;
    this.tvTital = tvTital;
    this.tvToast = tvToast;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container and is not attached; the
    // caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's root rather than the parent, and bind
    // can search it; with attachToParent true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the search, so a break leaves id pointing at the
    // missing view; views after it are never searched.
    missingId: {
      id = R.id.al_b_login;
      Button alBLogin = rootView.findViewById(id);
      if (alBLogin == null) {
        break missingId;
      }

      id = R.id.al_b_send;
      Button alBSend = rootView.findViewById(id);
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

      id = R.id.al_ib_dy;
      // findViewById infers the type from the variable, so a view with this ID but another class
      // throws ClassCastException at this assignment instead of returning null.
      ImageButton alIbDy = rootView.findViewById(id);
      if (alIbDy == null) {
        break missingId;
      }

      id = R.id.al_ib_sel;
      ImageView alIbSel = rootView.findViewById(id);
      if (alIbSel == null) {
        break missingId;
      }

      id = R.id.al_ib_wx;
      ImageButton alIbWx = rootView.findViewById(id);
      if (alIbWx == null) {
        break missingId;
      }

      id = R.id.al_l_xy;
      LinearLayout alLXy = rootView.findViewById(id);
      if (alLXy == null) {
        break missingId;
      }

      id = R.id.al_t_yh;
      TextView alTYh = rootView.findViewById(id);
      if (alTYh == null) {
        break missingId;
      }

      id = R.id.al_t_ys;
      TextView alTYs = rootView.findViewById(id);
      if (alTYs == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tvTital;
      TextView tvTital = rootView.findViewById(id);
      if (tvTital == null) {
        break missingId;
      }

      id = R.id.tvToast;
      TextView tvToast = rootView.findViewById(id);
      if (tvToast == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the root itself must be a ConstraintLayout
      // or this cast fails.
      return new ActivityLoginBinding((ConstraintLayout) rootView, alBLogin, alBSend, alECode,
          alEPhone, alIbDy, alIbSel, alIbWx, alLXy, alTYh, alTYs, ivBack, llContainer, tvTital,
          tvToast);
    }
    // getResourceName gives the full package:type/entry name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

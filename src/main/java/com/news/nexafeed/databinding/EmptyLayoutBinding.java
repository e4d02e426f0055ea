/*
 * Wraps the empty_layout layout: two image buttons, a close image, a switch text and a login text
 * view under a ConstraintLayout root. inflate builds the tree and calls bind, which fetches each
 * required child by id and builds the binding only when all five exist. The resulting fields give
 * callers direct access for click handling and text updates without further lookups.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class EmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The assignment from findViewById casts to ImageButton, so a view of another type under this id
   * throws ClassCastException in bind.
   */
  @NonNull
  public final ImageButton alIbDy;

  @NonNull
  public final ImageButton alIbWx;

  @NonNull
  public final ImageView elImgClose;

  @NonNull
  public final TextView elTxtSwitch;

  @NonNull
  public final TextView tvLogin;

  private EmptyLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton alIbDy,
      @NonNull ImageButton alIbWx, @NonNull ImageView elImgClose, @NonNull TextView elTxtSwitch,
      @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.alIbDy = alIbDy;
    this.alIbWx = alIbWx;
    this.elImgClose = elImgClose;
    this.elTxtSwitch = elTxtSwitch;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView below, not to the inflater.
    View root = inflater.inflate(R.layout.empty_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Order is al_ib_dy, al_ib_wx, el_img_close, el_txt_switch, tv_login; the first null result
    // ends the search.
    missingId: {
      id = R.id.al_ib_dy;
      ImageButton alIbDy = rootView.findViewById(id);
      if (alIbDy == null) {
        break missingId;
      }

      id = R.id.al_ib_wx;
      ImageButton alIbWx = rootView.findViewById(id);
      if (alIbWx == null) {
        break missingId;
      }

      id = R.id.el_img_close;
      ImageView elImgClose = rootView.findViewById(id);
      if (elImgClose == null) {
        break missingId;
      }

      id = R.id.el_txt_switch;
      TextView elTxtSwitch = rootView.findViewById(id);
      if (elTxtSwitch == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's top view is a
      // ConstraintLayout.
      return new EmptyLayoutBinding((ConstraintLayout) rootView, alIbDy, alIbWx, elImgClose,
          elTxtSwitch, tvLogin);
    }
    // The id still set is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

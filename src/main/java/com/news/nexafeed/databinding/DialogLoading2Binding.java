/*
 * Wraps the dialog_loading2 layout, a LinearLayout holding a LottieAnimationView and a TextView,
 * in one object whose two fields are checked once when it is bound. inflate creates the tree and
 * defers to bind, so a missing child shows up as an exception when the binding is built rather
 * than later when a field is used.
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

import com.airbnb.lottie.LottieAnimationView;
import com.news.nexafeed.R;

public final class DialogLoading2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The layout must declare a LottieAnimationView at dialog_loading_img. Any other view class
   * there fails the assignment in bind with a ClassCastException.
   */
  @NonNull
  public final LottieAnimationView dialogLoadingImg;

  @NonNull
  public final TextView dialogLoadingText;

  private DialogLoading2Binding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView dialogLoadingImg, @NonNull TextView dialogLoadingText) {
    this.rootView = rootView;
    this.dialogLoadingImg = dialogLoadingImg;
    this.dialogLoadingText = dialogLoadingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoading2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoading2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_loading2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoading2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_loading_img;
      LottieAnimationView dialogLoadingImg = rootView.findViewById(id);
      if (dialogLoadingImg == null) {
        break missingId;
      }

      // Checked only after dialog_loading_img is found, so dialog_loading_img is the one reported
      // when both are absent.
      id = R.id.dialog_loading_text;
      TextView dialogLoadingText = rootView.findViewById(id);
      if (dialogLoadingText == null) {
        break missingId;
      }

      return new DialogLoading2Binding((LinearLayout) rootView, dialogLoadingImg, dialogLoadingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

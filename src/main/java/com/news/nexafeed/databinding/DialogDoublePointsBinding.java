/*
 * Binds the dialog_double_points layout, rooted in a LinearLayout, to typed references for a close
 * image, the rlContent container and six text views. inflate builds the tree and bind resolves
 * each child by id in declaration order, throwing NullPointerException with the name of the first
 * missing one. The private constructor then stores them all as final fields.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class DialogDoublePointsBinding implements ViewBinding {
  /**
   * Private; getRoot returns it as a LinearLayout, the type bind casts the passed view to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivUnlockClose;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvDontShow;

  @NonNull
  public final TextView tvIKnown;

  @NonNull
  public final TextView tvLeftDesc;

  @NonNull
  public final TextView tvLeftPoints;

  @NonNull
  public final TextView tvRightDesc;

  @NonNull
  public final TextView tvRightPoints;

  private DialogDoublePointsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivUnlockClose, @NonNull RelativeLayout rlContent,
      @NonNull TextView tvDontShow, @NonNull TextView tvIKnown, @NonNull TextView tvLeftDesc,
      @NonNull TextView tvLeftPoints, @NonNull TextView tvRightDesc,
      @NonNull TextView tvRightPoints) {
    this.rootView = rootView;
    this.ivUnlockClose = ivUnlockClose;
    this.rlContent = rlContent;
    this.tvDontShow = tvDontShow;
    this.tvIKnown = tvIKnown;
    this.tvLeftDesc = tvLeftDesc;
    this.tvLeftPoints = tvLeftPoints;
    this.tvRightDesc = tvRightDesc;
    this.tvRightPoints = tvRightPoints;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDoublePointsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the three-argument form with a null parent and false, so no layout params come from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDoublePointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater returns the layout's own root rather than parent,
    // which bind can then cast to LinearLayout.
    View root = inflater.inflate(R.layout.dialog_double_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDoublePointsBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in sequence, and the first null breaks out with id still set to that
    // view's id; a missing tvLeftDesc yields its id even if tvRightPoints is missing too.
    missingId: {
      id = R.id.iv_unlock_close;
      ImageView ivUnlockClose = rootView.findViewById(id);
      if (ivUnlockClose == null) {
        break missingId;
      }

      id = R.id.rlContent;
      RelativeLayout rlContent = rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tvDontShow;
      TextView tvDontShow = rootView.findViewById(id);
      if (tvDontShow == null) {
        break missingId;
      }

      id = R.id.tvIKnown;
      TextView tvIKnown = rootView.findViewById(id);
      if (tvIKnown == null) {
        break missingId;
      }

      // The left and right text views are matched only by id, so renaming one in the layout makes
      // bind throw here rather than bind a different view.
      id = R.id.tvLeftDesc;
      TextView tvLeftDesc = rootView.findViewById(id);
      if (tvLeftDesc == null) {
        break missingId;
      }

      id = R.id.tvLeftPoints;
      TextView tvLeftPoints = rootView.findViewById(id);
      if (tvLeftPoints == null) {
        break missingId;
      }

      id = R.id.tvRightDesc;
      TextView tvRightDesc = rootView.findViewById(id);
      if (tvRightDesc == null) {
        break missingId;
      }

      id = R.id.tvRightPoints;
      TextView tvRightPoints = rootView.findViewById(id);
      if (tvRightPoints == null) {
        break missingId;
      }

      // Several parameters are TextView, so the order here must match the constructor's, or fields
      // would point at the wrong views without a compile error.
      return new DialogDoublePointsBinding((LinearLayout) rootView, ivUnlockClose, rlContent,
          tvDontShow, tvIKnown, tvLeftDesc, tvLeftPoints, tvRightDesc, tvRightPoints);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the header_home_pager layout, a LinearLayout holding four TextViews. The inflate overloads
 * produce the view tree, bind resolves tv_fav, tv_invited_friends, tv_sign and tv_today in that
 * order, and the constructor stores them. The first id not found raises a NullPointerException
 * that names it.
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

import com.news.nexafeed.R;

public final class HeaderHomePagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFav;

  @NonNull
  public final TextView tvInvitedFriends;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView tvToday;

  /**
   * Private; bind is the only caller and passes references it has already checked for null.
   */
  private HeaderHomePagerBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFav,
      @NonNull TextView tvInvitedFriends, @NonNull TextView tvSign, @NonNull TextView tvToday) {
    this.rootView = rootView;
    this.tvFav = tvFav;
    this.tvInvitedFriends = tvInvitedFriends;
    this.tvSign = tvSign;
    this.tvToday = tvToday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderHomePagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderHomePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes LayoutParams; attaching is done explicitly and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.header_home_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderHomePagerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception.
    int id;
    // If tv_sign and tv_today were both missing, the break at tv_sign leaves id at R.id.tv_sign,
    // so the later gap goes unreported until the first is present.
    missingId: {
      id = R.id.tv_fav;
      TextView tvFav = rootView.findViewById(id);
      if (tvFav == null) {
        break missingId;
      }

      id = R.id.tv_invited_friends;
      TextView tvInvitedFriends = rootView.findViewById(id);
      if (tvInvitedFriends == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView tvSign = rootView.findViewById(id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.tv_today;
      TextView tvToday = rootView.findViewById(id);
      if (tvToday == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new HeaderHomePagerBinding((LinearLayout) rootView, tvFav, tvInvitedFriends, tvSign,
          tvToday);
    }
    // An id not in these resources makes getResourceName throw Resources.NotFoundException before
    // the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

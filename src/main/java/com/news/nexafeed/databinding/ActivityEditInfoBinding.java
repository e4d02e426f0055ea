/*
 * Holds typed references to the views of the activity_edit_info layout: a title bar, five
 * EditInfoItemView rows, a RoundImageView and two TextViews, under a ConstraintLayout root.
 * inflate builds the layout and hands the root to bind. bind looks up the nine ids in a fixed
 * order and throws a NullPointerException naming the first one missing. The constructor is
 * private, so only bind creates instances.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bytedance.sdk.demo.base.views.CommonTitleBar;
import com.bytedance.sdk.demo.base.views.RoundImageView;
import com.news.nexafeed.R;
import com.news.nexafeed.ui.mine.widget.EditInfoItemView;

public final class ActivityEditInfoBinding implements ViewBinding {
  /**
   * The root is kept private and exposed through getRoot, which the ViewBinding interface
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar editInfoTitle;

  @NonNull
  public final EditInfoItemView itemBirthday;

  @NonNull
  public final EditInfoItemView itemGender;

  @NonNull
  public final EditInfoItemView itemIntroduction;

  @NonNull
  public final EditInfoItemView itemLocation;

  @NonNull
  public final EditInfoItemView itemUsername;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final TextView tvChangeAvatar;

  @NonNull
  public final TextView tvDisclaimer;

  private ActivityEditInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar editInfoTitle, @NonNull EditInfoItemView itemBirthday,
      @NonNull EditInfoItemView itemGender, @NonNull EditInfoItemView itemIntroduction,
      @NonNull EditInfoItemView itemLocation, @NonNull EditInfoItemView itemUsername,
      @NonNull RoundImageView ivAvatar, @NonNull TextView tvChangeAvatar,
      @NonNull TextView tvDisclaimer) {
    this.rootView = rootView;
    this.editInfoTitle = editInfoTitle;
    this.itemBirthday = itemBirthday;
    this.itemGender = itemGender;
    this.itemIntroduction = itemIntroduction;
    this.itemLocation = itemLocation;
    this.itemUsername = itemUsername;
    this.ivAvatar = ivAvatar;
    this.tvChangeAvatar = tvChangeAvatar;
    this.tvDisclaimer = tvDisclaimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller places the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the addView below does the attaching, so a
    // null parent with true throws there.
    View root = inflater.inflate(R.layout.activity_edit_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labelled block gives one shared exit for all nine checks: any break skips the return and
    // lands on the error path with id set.
    missingId: {
      id = R.id.edit_info_title;
      CommonTitleBar editInfoTitle = rootView.findViewById(id);
      if (editInfoTitle == null) {
        break missingId;
      }

      id = R.id.item_birthday;
      // All five item rows share the EditInfoItemView type, so each one is told apart only by its
      // id.
      EditInfoItemView itemBirthday = rootView.findViewById(id);
      if (itemBirthday == null) {
        break missingId;
      }

      id = R.id.item_gender;
      EditInfoItemView itemGender = rootView.findViewById(id);
      if (itemGender == null) {
        break missingId;
      }

      id = R.id.item_introduction;
      EditInfoItemView itemIntroduction = rootView.findViewById(id);
      if (itemIntroduction == null) {
        break missingId;
      }

      id = R.id.item_location;
      EditInfoItemView itemLocation = rootView.findViewById(id);
      if (itemLocation == null) {
        break missingId;
      }

      id = R.id.item_username;
      EditInfoItemView itemUsername = rootView.findViewById(id);
      if (itemUsername == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      RoundImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_change_avatar;
      TextView tvChangeAvatar = rootView.findViewById(id);
      if (tvChangeAvatar == null) {
        break missingId;
      }

      id = R.id.tv_disclaimer;
      TextView tvDisclaimer = rootView.findViewById(id);
      if (tvDisclaimer == null) {
        break missingId;
      }

      // Only reached once all nine views are found; the cast requires the root to be a
      // ConstraintLayout.
      return new ActivityEditInfoBinding((ConstraintLayout) rootView, editInfoTitle, itemBirthday,
          itemGender, itemIntroduction, itemLocation, itemUsername, ivAvatar, tvChangeAvatar,
          tvDisclaimer);
    }
    // getResourceName resolves the failed id to its full name, so the message points at the layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

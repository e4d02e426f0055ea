/*
 * Gives typed access to the views of the item_mine_pager_media layout. Both inflate methods create
 * the layout and hand its root to bind. bind finds the image and three text views by id, stopping
 * at the first missing one with a NullPointerException that names it. Only after every lookup
 * succeeds does it cast the root, which serves as both getRoot and viewContainer.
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

import com.bytedance.sdk.demo.base.views.RoundImageView;
import com.news.nexafeed.R;

public final class ItemMinePagerMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView ivMedia;

  @NonNull
  public final TextView tvMediaDesc;

  @NonNull
  public final TextView tvMediaFollowers;

  @NonNull
  public final TextView tvMediaName;

  @NonNull
  public final ConstraintLayout viewContainer;

  private ItemMinePagerMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView ivMedia, @NonNull TextView tvMediaDesc,
      @NonNull TextView tvMediaFollowers, @NonNull TextView tvMediaName,
      @NonNull ConstraintLayout viewContainer) {
    this.rootView = rootView;
    this.ivMedia = ivMedia;
    this.tvMediaDesc = tvMediaDesc;
    this.tvMediaFollowers = tvMediaFollowers;
    this.tvMediaName = tvMediaName;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMinePagerMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMinePagerMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. When attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.item_mine_pager_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMinePagerMediaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup jumps past this block to the throw, with id naming the view that was not
    // found. For example, a missing tv_media_followers stops the search before tv_media_name is
    // tried.
    missingId: {
      id = R.id.iv_media;
      RoundImageView ivMedia = rootView.findViewById(id);
      if (ivMedia == null) {
        break missingId;
      }

      id = R.id.tv_media_desc;
      TextView tvMediaDesc = rootView.findViewById(id);
      if (tvMediaDesc == null) {
        break missingId;
      }

      id = R.id.tv_media_followers;
      TextView tvMediaFollowers = rootView.findViewById(id);
      if (tvMediaFollowers == null) {
        break missingId;
      }

      id = R.id.tv_media_name;
      TextView tvMediaName = rootView.findViewById(id);
      if (tvMediaName == null) {
        break missingId;
      }

      // The root cast comes after all four lookups, so a missing child is reported before a wrong
      // root type could raise ClassCastException.
      ConstraintLayout viewContainer = (ConstraintLayout) rootView;

      return new ItemMinePagerMediaBinding((ConstraintLayout) rootView, ivMedia, tvMediaDesc,
          tvMediaFollowers, tvMediaName, viewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

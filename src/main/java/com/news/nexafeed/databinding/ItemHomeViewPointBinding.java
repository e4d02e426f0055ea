/*
 * Gives typed access to the views of the item_home_view_point layout, so callers never look
 * children up by id themselves. Both inflate methods create the layout and pass its root to bind.
 * bind finds each required child in a fixed order and throws a NullPointerException naming the
 * first id it cannot find; otherwise it builds an immutable holder. The top-level ConstraintLayout
 * is reachable through getRoot and through itemVp, which are the same object.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class ItemHomeViewPointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clViewpointContent;

  @NonNull
  public final ConstraintLayout itemVp;

  @NonNull
  public final FrameLayout ivAvatarFr;

  @NonNull
  public final LinearLayout llAuthorInfo;

  @NonNull
  public final TextView tvAuthors;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViewpointText;

  private ItemHomeViewPointBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clViewpointContent, @NonNull ConstraintLayout itemVp,
      @NonNull FrameLayout ivAvatarFr, @NonNull LinearLayout llAuthorInfo,
      @NonNull TextView tvAuthors, @NonNull TextView tvTitle, @NonNull TextView tvViewpointText) {
    this.rootView = rootView;
    this.clViewpointContent = clViewpointContent;
    this.itemVp = itemVp;
    this.ivAvatarFr = ivAvatarFr;
    this.llAuthorInfo = llAuthorInfo;
    this.tvAuthors = tvAuthors;
    this.tvTitle = tvTitle;
    this.tvViewpointText = tvViewpointText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeViewPointBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeViewPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the root's layout params come from the
    // parent, while attaching is left to the line below. When attachToParent is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_home_view_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeViewPointBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block to the throw below, and id still holds the
    // id that failed. For example, if tv_authors is absent, the exception names tv_authors, and no
    // later lookup is tried.
    missingId: {
      id = R.id.cl_viewpoint_content;
      ConstraintLayout clViewpointContent = rootView.findViewById(id);
      if (clViewpointContent == null) {
        break missingId;
      }

      // A cast rather than a lookup: the root is the item container. A root that is not a
      // ConstraintLayout throws ClassCastException here, but only after cl_viewpoint_content has
      // been found.
      ConstraintLayout itemVp = (ConstraintLayout) rootView;

      id = R.id.iv_avatar_fr;
      FrameLayout ivAvatarFr = rootView.findViewById(id);
      if (ivAvatarFr == null) {
        break missingId;
      }

      id = R.id.ll_author_info;
      LinearLayout llAuthorInfo = rootView.findViewById(id);
      if (llAuthorInfo == null) {
        break missingId;
      }

      id = R.id.tv_authors;
      TextView tvAuthors = rootView.findViewById(id);
      if (tvAuthors == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_viewpoint_text;
      TextView tvViewpointText = rootView.findViewById(id);
      if (tvViewpointText == null) {
        break missingId;
      }

      return new ItemHomeViewPointBinding((ConstraintLayout) rootView, clViewpointContent, itemVp,
          ivAvatarFr, llAuthorInfo, tvAuthors, tvTitle, tvViewpointText);
    }
    // getResourceName yields the "package:id/name" form, so the message shows a readable view name
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the inflated news_detail_view_point_header layout and holds direct references to its eight
 * child views, so callers need no repeated lookups. Either inflate overload builds the view tree
 * and hands it to bind. bind finds each child by ID and throws at the first one that is absent;
 * otherwise it calls the private constructor. Callers can also call bind on a tree inflated
 * elsewhere, and getRoot returns the ConstraintLayout that bind received.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class NewsDetailViewPointHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout detailVpLi;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final ImageView ivHeaderIcon;

  @NonNull
  public final TextView tvAiGeneratedTag;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final ConstraintLayout vpItemContainer;

  @NonNull
  public final View vpViewBottom;

  @NonNull
  public final View vpViewTop;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private NewsDetailViewPointHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout detailVpLi, @NonNull Guideline guidelineCenter,
      @NonNull ImageView ivHeaderIcon, @NonNull TextView tvAiGeneratedTag,
      @NonNull TextView tvHeaderTitle, @NonNull ConstraintLayout vpItemContainer,
      @NonNull View vpViewBottom, @NonNull View vpViewTop) {
    this.rootView = rootView;
    this.detailVpLi = detailVpLi;
    this.guidelineCenter = guidelineCenter;
    this.ivHeaderIcon = ivHeaderIcon;
    this.tvAiGeneratedTag = tvAiGeneratedTag;
    this.tvHeaderTitle = tvHeaderTitle;
    this.vpItemContainer = vpItemContainer;
    this.vpViewBottom = vpViewBottom;
    this.vpViewTop = vpViewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailViewPointHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsDetailViewPointHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed in but attachment is off, so the inflater uses the parent only to build
    // the root's layout params. The method then returns the layout root itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.news_detail_view_point_header, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailViewPointHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup reassigns id before it searches rootView and its descendants, so at a break id
      // names the view that failed. The checks run in field order, from detail_vp_li first to
      // vp_view_top last.
      id = R.id.detail_vp_li;
      LinearLayout detailVpLi = rootView.findViewById(id);
      if (detailVpLi == null) {
        break missingId;
      }

      id = R.id.guideline_center;
      Guideline guidelineCenter = rootView.findViewById(id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.iv_header_icon;
      ImageView ivHeaderIcon = rootView.findViewById(id);
      if (ivHeaderIcon == null) {
        break missingId;
      }

      id = R.id.tv_ai_generated_tag;
      TextView tvAiGeneratedTag = rootView.findViewById(id);
      if (tvAiGeneratedTag == null) {
        break missingId;
      }

      id = R.id.tv_header_title;
      TextView tvHeaderTitle = rootView.findViewById(id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.vp_item_container;
      ConstraintLayout vpItemContainer = rootView.findViewById(id);
      if (vpItemContainer == null) {
        break missingId;
      }

      id = R.id.vp_view_bottom;
      View vpViewBottom = rootView.findViewById(id);
      if (vpViewBottom == null) {
        break missingId;
      }

      id = R.id.vp_view_top;
      View vpViewTop = rootView.findViewById(id);
      if (vpViewTop == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the given tree is not a
      // ConstraintLayout.
      return new NewsDetailViewPointHeaderBinding((ConstraintLayout) rootView, detailVpLi,
          guidelineCenter, ivHeaderIcon, tvAiGeneratedTag, tvHeaderTitle, vpItemContainer,
          vpViewBottom, vpViewTop);
    }
    // For example, if only guideline_center is absent, id still holds R.id.guideline_center and
    // the message ends with its full resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

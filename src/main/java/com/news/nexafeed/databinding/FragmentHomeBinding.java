/*
 * Wraps the fragment_home layout, the largest of these bindings: a top bar, a search frame, a box
 * with image, close icon and time text, logo and shadow images, channel controls, a WeTabLayout
 * and a ViewPager. inflate creates the tree and bind resolves all twelve required children in a
 * fixed order, building the binding only when every one is present. Callers get typed final fields
 * for the tab strip, pager and surrounding controls, so any id renamed or dropped from the layout
 * surfaces as a NullPointerException naming it as soon as bind runs.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.news.nexafeed.R;
import com.news.nexafeed.tablayout.WeTabLayout;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout nested inside the ConstraintLayout root; both are separate views found by
   * different means.
   */
  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final FrameLayout fhFSearch;

  @NonNull
  public final FrameLayout homeBoxCloseIcon;

  @NonNull
  public final ImageView homeBoxImage;

  @NonNull
  public final TextView homeBoxTimeTv;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivYinYing;

  @NonNull
  public final LinearLayout llAddChannel;

  @NonNull
  public final ConstraintLayout llChannel;

  @NonNull
  public final RelativeLayout rlOperateChannel;

  /**
   * Typed as the app's WeTabLayout, so the view under tab_layout must be that class or bind throws
   * ClassCastException at the assignment.
   */
  @NonNull
  public final WeTabLayout tabLayout;

  /**
   * Typed as androidx ViewPager; a different pager class under vp_home fails the same way.
   */
  @NonNull
  public final ViewPager vpHome;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTop, @NonNull FrameLayout fhFSearch,
      @NonNull FrameLayout homeBoxCloseIcon, @NonNull ImageView homeBoxImage,
      @NonNull TextView homeBoxTimeTv, @NonNull ImageView ivLogo, @NonNull ImageView ivYinYing,
      @NonNull LinearLayout llAddChannel, @NonNull ConstraintLayout llChannel,
      @NonNull RelativeLayout rlOperateChannel, @NonNull WeTabLayout tabLayout,
      @NonNull ViewPager vpHome) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.fhFSearch = fhFSearch;
    this.homeBoxCloseIcon = homeBoxCloseIcon;
    this.homeBoxImage = homeBoxImage;
    this.homeBoxTimeTv = homeBoxTimeTv;
    this.ivLogo = ivLogo;
    this.ivYinYing = ivYinYing;
    this.llAddChannel = llAddChannel;
    this.llChannel = llChannel;
    this.rlOperateChannel = rlOperateChannel;
    this.tabLayout = tabLayout;
    this.vpHome = vpHome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left false here and done explicitly below when requested.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Twelve lookups in this order; the first null result breaks out, so later ids are not
    // searched and the exception names only that first missing one.
    missingId: {
      id = R.id.cl_top;
      ConstraintLayout clTop = rootView.findViewById(id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.fh_f_search;
      FrameLayout fhFSearch = rootView.findViewById(id);
      if (fhFSearch == null) {
        break missingId;
      }

      id = R.id.home_box_close_icon;
      FrameLayout homeBoxCloseIcon = rootView.findViewById(id);
      if (homeBoxCloseIcon == null) {
        break missingId;
      }

      id = R.id.home_box_image;
      ImageView homeBoxImage = rootView.findViewById(id);
      if (homeBoxImage == null) {
        break missingId;
      }

      id = R.id.home_box_time_tv;
      TextView homeBoxTimeTv = rootView.findViewById(id);
      if (homeBoxTimeTv == null) {
        break missingId;
      }

      // The id names mix camelCase and snake_case, so each R.id reference must match the layout's
      // exact spelling.
      id = R.id.ivLogo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivYinYing;
      ImageView ivYinYing = rootView.findViewById(id);
      if (ivYinYing == null) {
        break missingId;
      }

      id = R.id.ll_add_channel;
      LinearLayout llAddChannel = rootView.findViewById(id);
      if (llAddChannel == null) {
        break missingId;
      }

      // Despite the ll prefix, this view is looked up and cast as a ConstraintLayout, not a
      // LinearLayout.
      id = R.id.llChannel;
      ConstraintLayout llChannel = rootView.findViewById(id);
      if (llChannel == null) {
        break missingId;
      }

      id = R.id.rlOperateChannel;
      RelativeLayout rlOperateChannel = rootView.findViewById(id);
      if (rlOperateChannel == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // The generic findViewById result is cast on assignment, so a mismatched view type throws
      // ClassCastException here rather than returning null.
      WeTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vp_home;
      ViewPager vpHome = rootView.findViewById(id);
      if (vpHome == null) {
        break missingId;
      }

      // All twelve views are non-null here; the root cast needs a ConstraintLayout top view.
      return new FragmentHomeBinding((ConstraintLayout) rootView, clTop, fhFSearch, homeBoxCloseIcon,
          homeBoxImage, homeBoxTimeTv, ivLogo, ivYinYing, llAddChannel, llChannel, rlOperateChannel,
          tabLayout, vpHome);
    }
    // For example, if only vp_home is missing, eleven lookups succeed and the exception names
    // vp_home.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

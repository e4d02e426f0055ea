/*
 * Binds the fragment_video_tab layout, which holds two groups named drama and video, each with a
 * container, a title and an indicator view, plus a title container and a ViewPager. inflate builds
 * the tree and passes it to bind, which finds the eight views in a fixed order and hands them to
 * the private constructor. The first absent id aborts with a NullPointerException naming it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.news.nexafeed.R;

public final class FragmentVideoTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout dramaContainer;

  /**
   * Typed as plain View, so only View methods such as visibility or background are available
   * without a cast.
   */
  @NonNull
  public final View dramaIndicator;

  @NonNull
  public final TextView dramaTitle;

  @NonNull
  public final FrameLayout titleContainer;

  @NonNull
  public final LinearLayout videoContainer;

  @NonNull
  public final View videoIndicator;

  @NonNull
  public final TextView videoTitle;

  /**
   * An androidx.viewpager ViewPager, not ViewPager2, so adapters and listeners attached to it must
   * use that API.
   */
  @NonNull
  public final ViewPager viewPager;

  private FragmentVideoTabBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout dramaContainer, @NonNull View dramaIndicator,
      @NonNull TextView dramaTitle, @NonNull FrameLayout titleContainer,
      @NonNull LinearLayout videoContainer, @NonNull View videoIndicator,
      @NonNull TextView videoTitle, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.dramaContainer = dramaContainer;
    this.dramaIndicator = dramaIndicator;
    this.dramaTitle = dramaTitle;
    this.titleContainer = titleContainer;
    this.videoContainer = videoContainer;
    this.videoIndicator = videoIndicator;
    this.videoTitle = videoTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides LayoutParams; it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_video_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoTabBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception.
    int id;
    // Lookups run in the order listed; if drama_title and viewPager were both absent, id would
    // still be R.id.drama_title when the block breaks, so only that one is named.
    missingId: {
      id = R.id.drama_container;
      LinearLayout dramaContainer = rootView.findViewById(id);
      if (dramaContainer == null) {
        break missingId;
      }

      id = R.id.drama_indicator;
      View dramaIndicator = rootView.findViewById(id);
      if (dramaIndicator == null) {
        break missingId;
      }

      id = R.id.drama_title;
      TextView dramaTitle = rootView.findViewById(id);
      if (dramaTitle == null) {
        break missingId;
      }

      id = R.id.title_container;
      FrameLayout titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.video_container;
      LinearLayout videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.video_indicator;
      View videoIndicator = rootView.findViewById(id);
      if (videoIndicator == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = rootView.findViewById(id);
      if (videoTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view; the root must also be a FrameLayout
      // for the cast to succeed.
      return new FragmentVideoTabBinding((FrameLayout) rootView, dramaContainer, dramaIndicator,
          dramaTitle, titleContainer, videoContainer, videoIndicator, videoTitle, viewPager);
    }
    // Converts the stored id into its resource name for the message; an id absent from these
    // resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

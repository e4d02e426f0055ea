/*
 * Gives typed, final references to the views of the fragment_mine_news layout, so callers use
 * fields instead of id lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind finds each required view by id in a fixed order, wraps the no-login include in its
 * own binding and passes everything to the private constructor. getRoot then returns the top
 * FrameLayout. If any id is absent, bind stops at the first one and throws a NullPointerException
 * naming it, so no partly filled binding is ever returned.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.news.nexafeed.R;
import com.youth.banner.Banner;

/**
 * Every field is final and set once in the constructor, so a binding always mirrors the one view
 * tree it was bound from; call bind again to point at a different tree.
 */
public final class FragmentMineNewsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Banner banner;

  @NonNull
  public final Button btnGetPoints;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final View ivSettingsVersion;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final CoordinatorLayout mineLoginLayout;

  /**
   * Holds the binding of the included no-login layout rather than its raw view, so that layout's
   * children are reached through this nested object.
   */
  @NonNull
  public final LayoutMineNologinBinding mineNoLoginLayout;

  @NonNull
  public final TabLayout tabLayoutMain;

  @NonNull
  public final TextView tvCash;

  @NonNull
  public final LinearLayout tvCashLi;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final LinearLayout tvPointsLi;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final View tvVView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private: instances come only from bind, which has already checked every reference for null.
   */
  private FragmentMineNewsBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull Banner banner, @NonNull Button btnGetPoints,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull ImageView ivSettings,
      @NonNull View ivSettingsVersion, @NonNull ImageView ivUserAvatar,
      @NonNull CoordinatorLayout mineLoginLayout,
      @NonNull LayoutMineNologinBinding mineNoLoginLayout, @NonNull TabLayout tabLayoutMain,
      @NonNull TextView tvCash, @NonNull LinearLayout tvCashLi, @NonNull TextView tvPoints,
      @NonNull LinearLayout tvPointsLi, @NonNull TextView tvUsername, @NonNull View tvVView,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.banner = banner;
    this.btnGetPoints = btnGetPoints;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.ivSettings = ivSettings;
    this.ivSettingsVersion = ivSettingsVersion;
    this.ivUserAvatar = ivUserAvatar;
    this.mineLoginLayout = mineLoginLayout;
    this.mineNoLoginLayout = mineNoLoginLayout;
    this.tabLayoutMain = tabLayoutMain;
    this.tvCash = tvCash;
    this.tvCashLi = tvCashLi;
    this.tvPoints = tvPoints;
    this.tvPointsLi = tvPointsLi;
    this.tvUsername = tvUsername;
    this.tvVView = tvVView;
    this.viewPager = viewPager;
  }

  /**
   * Returns the exact object passed to bind, typed as the FrameLayout at the top of the bound
   * tree.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root element's layout_ attributes have no parent type to build
   * LayoutParams from, and the result is left detached.
   */
  @NonNull
  public static FragmentMineNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent requires a non-null parent, because the root is added to it
   * directly.
   */
  @NonNull
  public static FragmentMineNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the inflater build LayoutParams for
    // the parent's type. Attachment is left to the explicit addView below, so the layout's own
    // root is returned, not the parent.
    View root = inflater.inflate(R.layout.fragment_mine_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a FrameLayout that contains every listed id; the cast at the end
   * throws ClassCastException otherwise.
   */
  @NonNull
  public static FragmentMineNewsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception.
    int id;
    // id is reassigned before each lookup, so when the block is left it still holds the id that
    // failed; with both banner and tab_layout_main absent, only banner is reported, because it is
    // looked up first.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btn_get_points;
      Button btnGetPoints = rootView.findViewById(id);
      if (btnGetPoints == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.iv_settings;
      ImageView ivSettings = rootView.findViewById(id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.iv_settings_version;
      View ivSettingsVersion = rootView.findViewById(id);
      if (ivSettingsVersion == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      ImageView ivUserAvatar = rootView.findViewById(id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.mine_login_layout;
      CoordinatorLayout mineLoginLayout = rootView.findViewById(id);
      if (mineLoginLayout == null) {
        break missingId;
      }

      id = R.id.mine_noLogin_layout;
      View mineNoLoginLayout = rootView.findViewById(id);
      if (mineNoLoginLayout == null) {
        break missingId;
      }
      // Runs right after the null check, so a missing include is reported before any nested
      // binding is attempted.
      LayoutMineNologinBinding binding_mineNoLoginLayout = LayoutMineNologinBinding.bind(mineNoLoginLayout);

      id = R.id.tab_layout_main;
      TabLayout tabLayoutMain = rootView.findViewById(id);
      if (tabLayoutMain == null) {
        break missingId;
      }

      id = R.id.tv_cash;
      TextView tvCash = rootView.findViewById(id);
      if (tvCash == null) {
        break missingId;
      }

      id = R.id.tv_cash_li;
      LinearLayout tvCashLi = rootView.findViewById(id);
      if (tvCashLi == null) {
        break missingId;
      }

      id = R.id.tv_points;
      TextView tvPoints = rootView.findViewById(id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.tv_points_li;
      LinearLayout tvPointsLi = rootView.findViewById(id);
      if (tvPointsLi == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tv_v_view;
      View tvVView = rootView.findViewById(id);
      if (tvVView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the root is then cast and every
      // reference is handed to the constructor in field order.
      return new FragmentMineNewsBinding((FrameLayout) rootView, appBarLayout, banner, btnGetPoints,
          collapsingToolbarLayout, ivSettings, ivSettingsVersion, ivUserAvatar, mineLoginLayout,
          binding_mineNoLoginLayout, tabLayoutMain, tvCash, tvCashLi, tvPoints, tvPointsLi,
          tvUsername, tvVView, viewPager);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, for
    // example one ending in id/btn_get_points; an id unknown to these resources raises
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Ties the activity_home_news_detail layout, rooted at a ConstraintLayout, to typed references for
 * thirty-one child views. Among them are a WebView, a ProgressBar, a NestedScrollView, a list view
 * from an imported library and a view class from this project. inflate builds the tree and
 * forwards its root to bind, which searches it for each ID in a fixed order and constructs the
 * object only if every search succeeds. Callers holding an already inflated root may call bind
 * directly. A missing ID stops the binding and throws an exception that names it.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.news.nexafeed.R;
import com.news.nexafeed.ui.views.NewsDetailViewPointView;

public final class ActivityHomeNewsDetailBinding implements ViewBinding {
  /**
   * Exposed only via getRoot. bind casts the root to ConstraintLayout, so a layout rooted in
   * another class fails there even when every child ID is found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The ahn_ IDs are searched before the ahnd_ IDs, so a layout missing one of each reports the
   * ahn_ one.
   */
  @NonNull
  public final ImageView ahnImg;

  @NonNull
  public final LinearLayout ahnLinear;

  @NonNull
  public final TextView ahnName;

  @NonNull
  public final TextView ahnTitle;

  @NonNull
  public final FrameLayout ahndFrame;

  @NonNull
  public final ImageView ahndIColloct;

  @NonNull
  public final ImageView ahndILike;

  @NonNull
  public final LinearLayout ahndLColloct;

  @NonNull
  public final LinearLayout ahndLLike;

  @NonNull
  public final LinearLayout ahndLList;

  /**
   * Unlike the other ahnd_ containers, this one is a ConstraintLayout. The cast on assignment in
   * bind makes any other class under ahnd_l_share throw ClassCastException.
   */
  @NonNull
  public final ConstraintLayout ahndLShare;

  @NonNull
  public final TextView ahndTCollect;

  @NonNull
  public final TextView ahndTLike;

  @NonNull
  public final ImageView beltExpandArrowIcon;

  @NonNull
  public final LinearLayout beltExpandContainer;

  @NonNull
  public final FrameLayout beltExpandToFoldView;

  @NonNull
  public final TextView beltExpandTv;

  @NonNull
  public final ImageView beltFoldIcon;

  @NonNull
  public final Button btnBack;

  /**
   * clTop, ivShare, scrollView, tvShare and tvShareReward use camel-case resource IDs such as
   * R.id.clTop, unlike the snake-case IDs of the other fields, so the layout must keep exactly
   * that spelling.
   */
  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final ProgressBar pbTitle;

  /**
   * Like every field, this view must be present under recycle_view and be of this class, or bind
   * throws.
   */
  @NonNull
  public final XRecyclerView recycleView;

  @NonNull
  public final RelativeLayout rlWebview;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvShareReward;

  @NonNull
  public final TextView tvTitleText;

  /**
   * Typed as the project's own view class, so the layout must declare that class or a subclass
   * under view_point_view for the cast in bind to pass.
   */
  @NonNull
  public final NewsDetailViewPointView viewPointView;

  /**
   * Bound like any other view. Nothing in this class loads content into it or changes its
   * settings.
   */
  @NonNull
  public final WebView wvContent;

  /**
   * Private, so only bind creates instances, after checking each argument for null. Many
   * parameters share a type, for example eight TextViews, so a reordered argument in bind's call
   * still compiles and silently swaps fields.
   */
  private ActivityHomeNewsDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ahnImg, @NonNull LinearLayout ahnLinear, @NonNull TextView ahnName,
      @NonNull TextView ahnTitle, @NonNull FrameLayout ahndFrame, @NonNull ImageView ahndIColloct,
      @NonNull ImageView ahndILike, @NonNull LinearLayout ahndLColloct,
      @NonNull LinearLayout ahndLLike, @NonNull LinearLayout ahndLList,
      @NonNull ConstraintLayout ahndLShare, @NonNull TextView ahndTCollect,
      @NonNull TextView ahndTLike, @NonNull ImageView beltExpandArrowIcon,
      @NonNull LinearLayout beltExpandContainer, @NonNull FrameLayout beltExpandToFoldView,
      @NonNull TextView beltExpandTv, @NonNull ImageView beltFoldIcon, @NonNull Button btnBack,
      @NonNull ConstraintLayout clTop, @NonNull ImageView ivShare, @NonNull LinearLayout ll,
      @NonNull ProgressBar pbTitle, @NonNull XRecyclerView recycleView,
      @NonNull RelativeLayout rlWebview, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvShare, @NonNull TextView tvShareReward, @NonNull TextView tvTitleText,
      @NonNull NewsDetailViewPointView viewPointView, @NonNull WebView wvContent) {
    this.rootView = rootView;
    this.ahnImg = ahnImg;
    this.ahnLinear = ahnLinear;
    this.ahnName = ahnName;
    this.ahnTitle = ahnTitle;
    this.ahndFrame = ahndFrame;
    this.ahndIColloct = ahndIColloct;
    this.ahndILike = ahndILike;
    this.ahndLColloct = ahndLColloct;
    this.ahndLLike = ahndLLike;
    this.ahndLList = ahndLList;
    this.ahndLShare = ahndLShare;
    this.ahndTCollect = ahndTCollect;
    this.ahndTLike = ahndTLike;
    this.beltExpandArrowIcon = beltExpandArrowIcon;
    this.beltExpandContainer = beltExpandContainer;
    this.beltExpandToFoldView = beltExpandToFoldView;
    this.beltExpandTv = beltExpandTv;
    this.beltFoldIcon = beltFoldIcon;
    this.btnBack = btnBack;
    this.clTop = clTop;
    this.ivShare = ivShare;
    this.ll = ll;
    this.pbTitle = pbTitle;
    this.recycleView = recycleView;
    this.rlWebview = rlWebview;
    this.scrollView = scrollView;
    this.tvShare = tvShare;
    this.tvShareReward = tvShareReward;
    this.tvTitleText = tvTitleText;
    this.viewPointView = viewPointView;
    this.wvContent = wvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeNewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent: no container layout parameters and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeNewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. The parent only supplies layout parameters, and the
    // manual addView below keeps the returned tree rooted at the layout's own root.
    View root = inflater.inflate(R.layout.activity_home_news_detail, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeNewsDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block to the error path. The block otherwise always
    // ends in a return, so the lines after it run only on a miss.
    missingId: {
      id = R.id.ahn_img;
      ImageView ahnImg = rootView.findViewById(id);
      if (ahnImg == null) {
        break missingId;
      }

      id = R.id.ahn_linear;
      LinearLayout ahnLinear = rootView.findViewById(id);
      if (ahnLinear == null) {
        break missingId;
      }

      id = R.id.ahn_name;
      TextView ahnName = rootView.findViewById(id);
      if (ahnName == null) {
        break missingId;
      }

      id = R.id.ahn_title;
      TextView ahnTitle = rootView.findViewById(id);
      if (ahnTitle == null) {
        break missingId;
      }

      id = R.id.ahnd_frame;
      FrameLayout ahndFrame = rootView.findViewById(id);
      if (ahndFrame == null) {
        break missingId;
      }

      id = R.id.ahnd_i_colloct;
      ImageView ahndIColloct = rootView.findViewById(id);
      if (ahndIColloct == null) {
        break missingId;
      }

      id = R.id.ahnd_i_like;
      ImageView ahndILike = rootView.findViewById(id);
      if (ahndILike == null) {
        break missingId;
      }

      id = R.id.ahnd_l_colloct;
      LinearLayout ahndLColloct = rootView.findViewById(id);
      if (ahndLColloct == null) {
        break missingId;
      }

      id = R.id.ahnd_l_like;
      LinearLayout ahndLLike = rootView.findViewById(id);
      if (ahndLLike == null) {
        break missingId;
      }

      id = R.id.ahnd_l_list;
      LinearLayout ahndLList = rootView.findViewById(id);
      if (ahndLList == null) {
        break missingId;
      }

      id = R.id.ahnd_l_share;
      ConstraintLayout ahndLShare = rootView.findViewById(id);
      if (ahndLShare == null) {
        break missingId;
      }

      id = R.id.ahnd_t_collect;
      TextView ahndTCollect = rootView.findViewById(id);
      if (ahndTCollect == null) {
        break missingId;
      }

      id = R.id.ahnd_t_like;
      TextView ahndTLike = rootView.findViewById(id);
      if (ahndTLike == null) {
        break missingId;
      }

      id = R.id.belt_expand_arrow_icon;
      ImageView beltExpandArrowIcon = rootView.findViewById(id);
      if (beltExpandArrowIcon == null) {
        break missingId;
      }

      id = R.id.belt_expand_container;
      LinearLayout beltExpandContainer = rootView.findViewById(id);
      if (beltExpandContainer == null) {
        break missingId;
      }

      id = R.id.belt_expand_to_fold_view;
      FrameLayout beltExpandToFoldView = rootView.findViewById(id);
      if (beltExpandToFoldView == null) {
        break missingId;
      }

      id = R.id.belt_expand_tv;
      TextView beltExpandTv = rootView.findViewById(id);
      if (beltExpandTv == null) {
        break missingId;
      }

      id = R.id.belt_fold_icon;
      ImageView beltFoldIcon = rootView.findViewById(id);
      if (beltFoldIcon == null) {
        break missingId;
      }

      id = R.id.btn_back;
      Button btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      // A mistyped ID here would fail at build time, since R.id would lack the constant. A view
      // absent from the layout fails only when bind runs.
      id = R.id.clTop;
      ConstraintLayout clTop = rootView.findViewById(id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      // Its lookup sits between ivShare and pb_title, which fixes where a miss on ll is reported
      // in the search order.
      id = R.id.ll;
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.pb_title;
      ProgressBar pbTitle = rootView.findViewById(id);
      if (pbTitle == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      XRecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.rl_webview;
      RelativeLayout rlWebview = rootView.findViewById(id);
      if (rlWebview == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvShareReward;
      TextView tvShareReward = rootView.findViewById(id);
      if (tvShareReward == null) {
        break missingId;
      }

      id = R.id.tv_title_text;
      TextView tvTitleText = rootView.findViewById(id);
      if (tvTitleText == null) {
        break missingId;
      }

      id = R.id.view_point_view;
      // The result is cast to the project view class on assignment. Any other view type under this
      // ID throws ClassCastException rather than breaking to the error path.
      NewsDetailViewPointView viewPointView = rootView.findViewById(id);
      if (viewPointView == null) {
        break missingId;
      }

      id = R.id.wv_content;
      WebView wvContent = rootView.findViewById(id);
      if (wvContent == null) {
        break missingId;
      }

      // Reached only after all thirty-one lookups returned non-null. The root cast is the last
      // check before construction.
      return new ActivityHomeNewsDetailBinding((ConstraintLayout) rootView, ahnImg, ahnLinear,
          ahnName, ahnTitle, ahndFrame, ahndIColloct, ahndILike, ahndLColloct, ahndLLike,
          ahndLList, ahndLShare, ahndTCollect, ahndTLike, beltExpandArrowIcon, beltExpandContainer,
          beltExpandToFoldView, beltExpandTv, beltFoldIcon, btnBack, clTop, ivShare, ll, pbTitle,
          recycleView, rlWebview, scrollView, tvShare, tvShareReward, tvTitleText, viewPointView,
          wvContent);
    }
    // id holds the first ID whose search failed. With ahn_img found but ahn_linear missing, the
    // message names ahn_linear and the other twenty-nine IDs are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

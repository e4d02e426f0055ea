/*
 * Binds the views of the activity_search layout into one object, so callers reach each widget
 * through a typed final field instead of looking it up again. Callers either use an inflate
 * overload, which builds the tree and hands it to bind, or pass a tree that is already inflated
 * straight to bind. bind looks up thirty ids in a fixed order and throws at the first one the tree
 * lacks. When every id is found, bind passes all of them, together with the root, to the private
 * constructor.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.news.nexafeed.R;

/**
 * Instances come only from bind, because the constructor is private, and bind builds one only
 * after every lookup has succeeded, so no field is ever null.
 */
public final class ActivitySearchBinding implements ViewBinding {
  /**
   * This is the root of the tree and is returned by getRoot. bind casts the passed view to
   * LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText asES;

  /**
   * First of six FrameLayouts, asFSe0 to asFSe5. Each is bound to the view whose id is the
   * matching as_f_se0 to as_f_se5.
   */
  @NonNull
  public final FrameLayout asFSe0;

  @NonNull
  public final FrameLayout asFSe1;

  @NonNull
  public final FrameLayout asFSe2;

  @NonNull
  public final FrameLayout asFSe3;

  @NonNull
  public final FrameLayout asFSe4;

  @NonNull
  public final FrameLayout asFSe5;

  @NonNull
  public final ImageView asIHistory;

  @NonNull
  public final ImageButton asIbDele;

  /**
   * First of six ImageButtons, asIbSe0 to asIbSe5, bound to as_ib_se0 through as_ib_se5 in that
   * order.
   */
  @NonNull
  public final ImageButton asIbSe0;

  @NonNull
  public final ImageButton asIbSe1;

  @NonNull
  public final ImageButton asIbSe2;

  @NonNull
  public final ImageButton asIbSe3;

  @NonNull
  public final ImageButton asIbSe4;

  @NonNull
  public final ImageButton asIbSe5;

  @NonNull
  public final LinearLayout asLSe;

  /**
   * First of three LinearLayouts, asLSea0 to asLSea2, bound to as_l_sea0 to as_l_sea2. They are
   * separate from asLSe, which is bound to as_l_se.
   */
  @NonNull
  public final LinearLayout asLSea0;

  @NonNull
  public final LinearLayout asLSea1;

  @NonNull
  public final LinearLayout asLSea2;

  /**
   * First of six TextViews, asTSe0 to asTSe5, bound to as_t_se0 through as_t_se5.
   */
  @NonNull
  public final TextView asTSe0;

  @NonNull
  public final TextView asTSe1;

  @NonNull
  public final TextView asTSe2;

  @NonNull
  public final TextView asTSe3;

  @NonNull
  public final TextView asTSe4;

  @NonNull
  public final TextView asTSe5;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final ImageView clearImage;

  /**
   * Typed to the jcodecraeer XRecyclerView, so the element with id recycle_view must be that class
   * or a subclass. Otherwise the typed lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final XRecyclerView recycleView;

  /**
   * This field holds a LinearLayout, so the element with id tv_error in the layout must be a
   * LinearLayout for bind to succeed.
   */
  @NonNull
  public final LinearLayout tvError;

  /**
   * Stores each argument as given and checks nothing itself; bind has already verified that every
   * view exists before it calls this.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull EditText asES,
      @NonNull FrameLayout asFSe0, @NonNull FrameLayout asFSe1, @NonNull FrameLayout asFSe2,
      @NonNull FrameLayout asFSe3, @NonNull FrameLayout asFSe4, @NonNull FrameLayout asFSe5,
      @NonNull ImageView asIHistory, @NonNull ImageButton asIbDele, @NonNull ImageButton asIbSe0,
      @NonNull ImageButton asIbSe1, @NonNull ImageButton asIbSe2, @NonNull ImageButton asIbSe3,
      @NonNull ImageButton asIbSe4, @NonNull ImageButton asIbSe5, @NonNull LinearLayout asLSe,
      @NonNull LinearLayout asLSea0, @NonNull LinearLayout asLSea1, @NonNull LinearLayout asLSea2,
      @NonNull TextView asTSe0, @NonNull TextView asTSe1, @NonNull TextView asTSe2,
      @NonNull TextView asTSe3, @NonNull TextView asTSe4, @NonNull TextView asTSe5,
      @NonNull Button btnBack, @NonNull Button btnCancel, @NonNull ImageView clearImage,
      @NonNull XRecyclerView recycleView, @NonNull LinearLayout tvError) {
    this.rootView = rootView;
    this.asES = asES;
    this.asFSe0 = asFSe0;
    this.asFSe1 = asFSe1;
    this.asFSe2 = asFSe2;
    this.asFSe3 = asFSe3;
    this.asFSe4 = asFSe4;
    this.asFSe5 = asFSe5;
    this.asIHistory = asIHistory;
    this.asIbDele = asIbDele;
    this.asIbSe0 = asIbSe0;
    this.asIbSe1 = asIbSe1;
    this.asIbSe2 = asIbSe2;
    this.asIbSe3 = asIbSe3;
    this.asIbSe4 = asIbSe4;
    this.asIbSe5 = asIbSe5;
    this.asLSe = asLSe;
    this.asLSea0 = asLSea0;
    this.asLSea1 = asLSea1;
    this.asLSea2 = asLSea2;
    this.asTSe0 = asTSe0;
    this.asTSe1 = asTSe1;
    this.asTSe2 = asTSe2;
    this.asTSe3 = asTSe3;
    this.asTSe4 = asTSe4;
    this.asTSe5 = asTSe5;
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.clearImage = clearImage;
    this.recycleView = recycleView;
    this.tvError = tvError;
  }

  /**
   * Returns the same root view that was passed to bind, so a caller can hand the whole tree to
   * Activity.setContentView or add it to another container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Because there is no parent, the root's layout_
   * attributes are not turned into layout params.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false, so parent only supplies the root's layout params. LayoutInflater
    // returns the parent rather than the new view when it attaches, so attaching is done
    // separately below and bind always receives the new root.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // All view lookups and the check for missing views happen in bind, so inflating and binding an
    // existing tree follow the same rules.
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // The success path returns from inside this block, so the two lines after it run only when a
    // break has fired.
    missingId: {
      // Lookups run in this fixed order. For example, if as_f_se2 is absent, asES, asFSe0 and
      // asFSe1 are found first, the break fires at as_f_se2, and none of the later ids are
      // checked. Only the first missing id is ever reported.
      id = R.id.as_e_s;
      // findViewById searches rootView and its descendants. The result is cast to the variable's
      // type, so a view of another class under this id throws ClassCastException instead of
      // returning null.
      EditText asES = rootView.findViewById(id);
      if (asES == null) {
        break missingId;
      }

      id = R.id.as_f_se0;
      FrameLayout asFSe0 = rootView.findViewById(id);
      if (asFSe0 == null) {
        break missingId;
      }

      id = R.id.as_f_se1;
      FrameLayout asFSe1 = rootView.findViewById(id);
      if (asFSe1 == null) {
        break missingId;
      }

      id = R.id.as_f_se2;
      FrameLayout asFSe2 = rootView.findViewById(id);
      if (asFSe2 == null) {
        break missingId;
      }

      id = R.id.as_f_se3;
      FrameLayout asFSe3 = rootView.findViewById(id);
      if (asFSe3 == null) {
        break missingId;
      }

      id = R.id.as_f_se4;
      FrameLayout asFSe4 = rootView.findViewById(id);
      if (asFSe4 == null) {
        break missingId;
      }

      id = R.id.as_f_se5;
      FrameLayout asFSe5 = rootView.findViewById(id);
      if (asFSe5 == null) {
        break missingId;
      }

      id = R.id.as_i_history;
      ImageView asIHistory = rootView.findViewById(id);
      if (asIHistory == null) {
        break missingId;
      }

      id = R.id.as_ib_dele;
      ImageButton asIbDele = rootView.findViewById(id);
      if (asIbDele == null) {
        break missingId;
      }

      id = R.id.as_ib_se0;
      ImageButton asIbSe0 = rootView.findViewById(id);
      if (asIbSe0 == null) {
        break missingId;
      }

      id = R.id.as_ib_se1;
      ImageButton asIbSe1 = rootView.findViewById(id);
      if (asIbSe1 == null) {
        break missingId;
      }

      id = R.id.as_ib_se2;
      ImageButton asIbSe2 = rootView.findViewById(id);
      if (asIbSe2 == null) {
        break missingId;
      }

      id = R.id.as_ib_se3;
      ImageButton asIbSe3 = rootView.findViewById(id);
      if (asIbSe3 == null) {
        break missingId;
      }

      id = R.id.as_ib_se4;
      ImageButton asIbSe4 = rootView.findViewById(id);
      if (asIbSe4 == null) {
        break missingId;
      }

      id = R.id.as_ib_se5;
      ImageButton asIbSe5 = rootView.findViewById(id);
      if (asIbSe5 == null) {
        break missingId;
      }

      id = R.id.as_l_se;
      LinearLayout asLSe = rootView.findViewById(id);
      if (asLSe == null) {
        break missingId;
      }

      id = R.id.as_l_sea0;
      LinearLayout asLSea0 = rootView.findViewById(id);
      if (asLSea0 == null) {
        break missingId;
      }

      id = R.id.as_l_sea1;
      LinearLayout asLSea1 = rootView.findViewById(id);
      if (asLSea1 == null) {
        break missingId;
      }

      id = R.id.as_l_sea2;
      LinearLayout asLSea2 = rootView.findViewById(id);
      if (asLSea2 == null) {
        break missingId;
      }

      id = R.id.as_t_se0;
      TextView asTSe0 = rootView.findViewById(id);
      if (asTSe0 == null) {
        break missingId;
      }

      id = R.id.as_t_se1;
      TextView asTSe1 = rootView.findViewById(id);
      if (asTSe1 == null) {
        break missingId;
      }

      id = R.id.as_t_se2;
      TextView asTSe2 = rootView.findViewById(id);
      if (asTSe2 == null) {
        break missingId;
      }

      id = R.id.as_t_se3;
      TextView asTSe3 = rootView.findViewById(id);
      if (asTSe3 == null) {
        break missingId;
      }

      id = R.id.as_t_se4;
      TextView asTSe4 = rootView.findViewById(id);
      if (asTSe4 == null) {
        break missingId;
      }

      id = R.id.as_t_se5;
      TextView asTSe5 = rootView.findViewById(id);
      if (asTSe5 == null) {
        break missingId;
      }

      id = R.id.btn_back;
      Button btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.clear_image;
      ImageView clearImage = rootView.findViewById(id);
      if (clearImage == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      XRecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.tv_error;
      LinearLayout tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout. With any other root type
      // this throws ClassCastException, even when all thirty children are present.
      return new ActivitySearchBinding((LinearLayout) rootView, asES, asFSe0, asFSe1, asFSe2,
          asFSe3, asFSe4, asFSe5, asIHistory, asIbDele, asIbSe0, asIbSe1, asIbSe2, asIbSe3, asIbSe4,
          asIbSe5, asLSe, asLSea0, asLSea1, asLSea2, asTSe0, asTSe1, asTSe2, asTSe3, asTSe4, asTSe5,
          btnBack, btnCancel, clearImage, recycleView, tvError);
    }
    // getResourceName turns the numeric id left by the failed lookup into its full name, in the
    // form package:id/entry, so the message names the view (for example as_f_se2) rather than
    // showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks any bound id therefore fails here, when bind runs, rather than later
    // when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

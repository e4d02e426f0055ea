/*
 * Ties the activity_feed layout, whose root is a LinearLayout, to typed references for twenty-six
 * child views. inflate creates the tree and passes its root to bind. bind searches that tree for
 * each ID in a fixed order and, only when all are found, builds one object holding them in public
 * final fields. Callers that already have the inflated root call bind directly. Any absent ID
 * aborts the whole binding with an exception naming it, so a partly filled object never exists.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class ActivityFeedBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. The other fields are public and cannot be null
   * once bind has returned.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button afBS;

  @NonNull
  public final EditText afEEmail;

  @NonNull
  public final EditText afEMsg;

  /**
   * af_i_0 through af_i_5 are six separate required lookups. Removing any of them from the layout
   * makes bind throw rather than leave a field empty.
   */
  @NonNull
  public final ImageView afI0;

  @NonNull
  public final ImageView afI1;

  @NonNull
  public final ImageView afI2;

  @NonNull
  public final ImageView afI3;

  @NonNull
  public final ImageView afI4;

  @NonNull
  public final ImageView afI5;

  /**
   * The three af_i_u IDs follow the same rule as the numbered set above and are checked after it.
   */
  @NonNull
  public final ImageView afIU0;

  @NonNull
  public final ImageView afIU1;

  @NonNull
  public final ImageView afIU2;

  /**
   * af_l_0 through af_l_5 are typed as LinearLayout. findViewById's generic result is cast on
   * assignment in bind, so a view of another class under one of these IDs throws
   * ClassCastException there instead of taking the missing-ID path.
   */
  @NonNull
  public final LinearLayout afL0;

  @NonNull
  public final LinearLayout afL1;

  @NonNull
  public final LinearLayout afL2;

  @NonNull
  public final LinearLayout afL3;

  @NonNull
  public final LinearLayout afL4;

  @NonNull
  public final LinearLayout afL5;

  @NonNull
  public final TextView afT0;

  @NonNull
  public final TextView afT1;

  @NonNull
  public final TextView afT2;

  @NonNull
  public final TextView afT3;

  @NonNull
  public final TextView afT4;

  @NonNull
  public final TextView afT5;

  @NonNull
  public final TextView afTMsg;

  /**
   * Its ID uses the an_ prefix, unlike the others here. It is looked up last, so it is reported
   * missing only when every earlier ID is present.
   */
  @NonNull
  public final ImageButton anIbDelete;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * Several parameters share a type, so a swapped argument in that call would still compile and
   * silently cross two fields.
   */
  private ActivityFeedBinding(@NonNull LinearLayout rootView, @NonNull Button afBS,
      @NonNull EditText afEEmail, @NonNull EditText afEMsg, @NonNull ImageView afI0,
      @NonNull ImageView afI1, @NonNull ImageView afI2, @NonNull ImageView afI3,
      @NonNull ImageView afI4, @NonNull ImageView afI5, @NonNull ImageView afIU0,
      @NonNull ImageView afIU1, @NonNull ImageView afIU2, @NonNull LinearLayout afL0,
      @NonNull LinearLayout afL1, @NonNull LinearLayout afL2, @NonNull LinearLayout afL3,
      @NonNull LinearLayout afL4, @NonNull LinearLayout afL5, @NonNull TextView afT0,
      @NonNull TextView afT1, @NonNull TextView afT2, @NonNull TextView afT3,
      @NonNull TextView afT4, @NonNull TextView afT5, @NonNull TextView afTMsg,
      @NonNull ImageButton anIbDelete) {
    this.rootView = rootView;
    this.afBS = afBS;
    this.afEEmail = afEEmail;
    this.afEMsg = afEMsg;
    this.afI0 = afI0;
    this.afI1 = afI1;
    this.afI2 = afI2;
    this.afI3 = afI3;
    this.afI4 = afI4;
    this.afI5 = afI5;
    this.afIU0 = afIU0;
    this.afIU1 = afIU1;
    this.afIU2 = afIU2;
    this.afL0 = afL0;
    this.afL1 = afL1;
    this.afL2 = afL2;
    this.afL3 = afL3;
    this.afL4 = afL4;
    this.afL5 = afL5;
    this.afT0 = afT0;
    this.afT1 = afT1;
    this.afT2 = afT2;
    this.afT3 = afT3;
    this.afT4 = afT4;
    this.afT5 = afT5;
    this.afTMsg = afTMsg;
    this.anIbDelete = anIbDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the root receives no container layout
    // parameters and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. The parent only shapes the root's layout
    // parameters, and attaching happens below so that bind receives the layout root, not the
    // parent.
    View root = inflater.inflate(R.layout.activity_feed, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; a null one throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The labeled block gives every failed lookup a single exit to the error path. The block
    // itself can only end by returning, so code after it runs only on a miss.
    missingId: {
      id = R.id.af_b_s;
      Button afBS = rootView.findViewById(id);
      if (afBS == null) {
        break missingId;
      }

      id = R.id.af_e_email;
      EditText afEEmail = rootView.findViewById(id);
      if (afEEmail == null) {
        break missingId;
      }

      id = R.id.af_e_msg;
      EditText afEMsg = rootView.findViewById(id);
      if (afEMsg == null) {
        break missingId;
      }

      id = R.id.af_i_0;
      ImageView afI0 = rootView.findViewById(id);
      if (afI0 == null) {
        break missingId;
      }

      id = R.id.af_i_1;
      ImageView afI1 = rootView.findViewById(id);
      if (afI1 == null) {
        break missingId;
      }

      id = R.id.af_i_2;
      ImageView afI2 = rootView.findViewById(id);
      if (afI2 == null) {
        break missingId;
      }

      id = R.id.af_i_3;
      ImageView afI3 = rootView.findViewById(id);
      if (afI3 == null) {
        break missingId;
      }

      id = R.id.af_i_4;
      ImageView afI4 = rootView.findViewById(id);
      if (afI4 == null) {
        break missingId;
      }

      id = R.id.af_i_5;
      ImageView afI5 = rootView.findViewById(id);
      if (afI5 == null) {
        break missingId;
      }

      id = R.id.af_i_u0;
      ImageView afIU0 = rootView.findViewById(id);
      if (afIU0 == null) {
        break missingId;
      }

      id = R.id.af_i_u1;
      ImageView afIU1 = rootView.findViewById(id);
      if (afIU1 == null) {
        break missingId;
      }

      id = R.id.af_i_u2;
      ImageView afIU2 = rootView.findViewById(id);
      if (afIU2 == null) {
        break missingId;
      }

      id = R.id.af_l_0;
      LinearLayout afL0 = rootView.findViewById(id);
      if (afL0 == null) {
        break missingId;
      }

      id = R.id.af_l_1;
      LinearLayout afL1 = rootView.findViewById(id);
      if (afL1 == null) {
        break missingId;
      }

      id = R.id.af_l_2;
      LinearLayout afL2 = rootView.findViewById(id);
      if (afL2 == null) {
        break missingId;
      }

      id = R.id.af_l_3;
      LinearLayout afL3 = rootView.findViewById(id);
      if (afL3 == null) {
        break missingId;
      }

      id = R.id.af_l_4;
      LinearLayout afL4 = rootView.findViewById(id);
      if (afL4 == null) {
        break missingId;
      }

      id = R.id.af_l_5;
      LinearLayout afL5 = rootView.findViewById(id);
      if (afL5 == null) {
        break missingId;
      }

      id = R.id.af_t_0;
      TextView afT0 = rootView.findViewById(id);
      if (afT0 == null) {
        break missingId;
      }

      id = R.id.af_t_1;
      TextView afT1 = rootView.findViewById(id);
      if (afT1 == null) {
        break missingId;
      }

      id = R.id.af_t_2;
      TextView afT2 = rootView.findViewById(id);
      if (afT2 == null) {
        break missingId;
      }

      id = R.id.af_t_3;
      TextView afT3 = rootView.findViewById(id);
      if (afT3 == null) {
        break missingId;
      }

      id = R.id.af_t_4;
      TextView afT4 = rootView.findViewById(id);
      if (afT4 == null) {
        break missingId;
      }

      id = R.id.af_t_5;
      TextView afT5 = rootView.findViewById(id);
      if (afT5 == null) {
        break missingId;
      }

      id = R.id.af_t_msg;
      TextView afTMsg = rootView.findViewById(id);
      if (afTMsg == null) {
        break missingId;
      }

      id = R.id.an_ib_delete;
      ImageButton anIbDelete = rootView.findViewById(id);
      if (anIbDelete == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout and is reached only after all twenty-six
      // lookups succeed.
      return new ActivityFeedBinding((LinearLayout) rootView, afBS, afEEmail, afEMsg, afI0, afI1,
          afI2, afI3, afI4, afI5, afIU0, afIU1, afIU2, afL0, afL1, afL2, afL3, afL4, afL5, afT0,
          afT1, afT2, afT3, afT4, afT5, afTMsg, anIbDelete);
    }
    // id still holds the ID of the failed lookup. With af_b_s present and af_e_email missing, the
    // message names af_e_email and the remaining twenty-four IDs are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Turns the activity_name layout into one holder that keeps its LinearLayout root, a text input
 * and a delete image button. inflate creates the views and hands the root to bind. bind finds the
 * two children by ID and throws NullPointerException naming the first one that is absent.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class ActivityNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText anEName;

  @NonNull
  public final ImageButton anIbDelete;

  private ActivityNameBinding(@NonNull LinearLayout rootView, @NonNull EditText anEName,
      @NonNull ImageButton anIbDelete) {
    this.rootView = rootView;
    this.anEName = anEName;
    this.anIbDelete = anIbDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNameBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so if an_e_name is found but an_ib_delete is not, the error
    // names an_ib_delete.
    missingId: {
      id = R.id.an_e_name;
      EditText anEName = rootView.findViewById(id);
      if (anEName == null) {
        break missingId;
      }

      id = R.id.an_ib_delete;
      ImageButton anIbDelete = rootView.findViewById(id);
      if (anIbDelete == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new ActivityNameBinding((LinearLayout) rootView, anEName, anIbDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

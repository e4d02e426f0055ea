/*
 * Binds the dialog_drop_out layout, rooted in a LinearLayout, to dropdownText, rlContent,
 * tvToWatchAD and tvToWatchCancel. inflate creates the tree and passes its root to bind, which
 * resolves all four ids or throws NullPointerException naming the first one it cannot find.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class DialogDropOutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dropdownText;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvToWatchAD;

  @NonNull
  public final TextView tvToWatchCancel;

  private DialogDropOutBinding(@NonNull LinearLayout rootView, @NonNull TextView dropdownText,
      @NonNull RelativeLayout rlContent, @NonNull TextView tvToWatchAD,
      @NonNull TextView tvToWatchCancel) {
    this.rootView = rootView;
    this.dropdownText = dropdownText;
    this.rlContent = rlContent;
    this.tvToWatchAD = tvToWatchAD;
    this.tvToWatchCancel = tvToWatchCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDropOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDropOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; when attachToParent is true it must be non-null, as
    // the root is then added with parent.addView.
    View root = inflater.inflate(R.layout.dialog_drop_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDropOutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Declaration order is lookup order: if dropdown_text is absent the block breaks at once and
      // the later ids are never searched.
      id = R.id.dropdown_text;
      TextView dropdownText = rootView.findViewById(id);
      if (dropdownText == null) {
        break missingId;
      }

      id = R.id.rlContent;
      RelativeLayout rlContent = rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tvToWatchAD;
      TextView tvToWatchAD = rootView.findViewById(id);
      if (tvToWatchAD == null) {
        break missingId;
      }

      id = R.id.tvToWatchCancel;
      TextView tvToWatchCancel = rootView.findViewById(id);
      if (tvToWatchCancel == null) {
        break missingId;
      }

      // The cast to LinearLayout needs the layout's root view; given another view type, bind
      // throws ClassCastException.
      return new DialogDropOutBinding((LinearLayout) rootView, dropdownText, rlContent, tvToWatchAD,
          tvToWatchCancel);
    }
    // Built from the id left by the last assignment before the break, so it names exactly the view
    // whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the submit button, a frame, the avatar RecyclerView and the title bar
 * of the activity_edit_avatar layout, under a ConstraintLayout root. inflate builds the layout and
 * hands it to bind, which checks the four ids in order and throws naming the first one missing.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bytedance.sdk.demo.base.views.CommonTitleBar;
import com.news.nexafeed.R;

public final class ActivityEditAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final FrameLayout editAvatarFr;

  @NonNull
  public final RecyclerView rvAvatars;

  @NonNull
  public final CommonTitleBar titleBar;

  private ActivityEditAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSubmit, @NonNull FrameLayout editAvatarFr,
      @NonNull RecyclerView rvAvatars, @NonNull CommonTitleBar titleBar) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.editAvatarFr = editAvatarFr;
    this.rvAvatars = rvAvatars;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves attaching the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true, the addView below does it and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_edit_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditAvatarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each break jumps over the return to the error path, with id still naming the view not found.
    missingId: {
      id = R.id.btn_submit;
      AppCompatButton btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.edit_avatar_fr;
      FrameLayout editAvatarFr = rootView.findViewById(id);
      if (editAvatarFr == null) {
        break missingId;
      }

      id = R.id.rv_avatars;
      RecyclerView rvAvatars = rootView.findViewById(id);
      if (rvAvatars == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast means the root view must be a ConstraintLayout, or ClassCastException is thrown.
      return new ActivityEditAvatarBinding((ConstraintLayout) rootView, btnSubmit, editAvatarFr,
          rvAvatars, titleBar);
    }
    // Produces the full resource name of the failed id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

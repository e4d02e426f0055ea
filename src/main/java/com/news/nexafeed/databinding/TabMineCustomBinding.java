/*
 * Wraps the tab_mine_custom layout, whose FrameLayout root doubles as the tabCreate field and
 * holds the tabMineTitle text view. The inflate overloads build the tree and pass it to bind,
 * which checks the one child ID and throws with its resource name if it is absent.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class TabMineCustomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout tabCreate;

  @NonNull
  public final TextView tabMineTitle;

  private TabMineCustomBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout tabCreate,
      @NonNull TextView tabMineTitle) {
    this.rootView = rootView;
    this.tabCreate = tabCreate;
    this.tabMineTitle = tabMineTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabMineCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabMineCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off, so the parent only shapes the root's layout params and the root itself is
    // what gets bound.
    View root = inflater.inflate(R.layout.tab_mine_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabMineCustomBinding bind(@NonNull View rootView) {
    // The root view itself serves as tabCreate.
    FrameLayout tabCreate = (FrameLayout) rootView;

    int id;
    // The cast above runs before any lookup, so a root of another type fails with
    // ClassCastException even when tab_mine_title exists.
    missingId: {
      id = R.id.tab_mine_title;
      TextView tabMineTitle = rootView.findViewById(id);
      if (tabMineTitle == null) {
        break missingId;
      }

      // tabCreate and rootView are the same object, so getRoot and tabCreate both give the one
      // FrameLayout.
      return new TabMineCustomBinding((FrameLayout) rootView, tabCreate, tabMineTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the eleven views of the activity_debug layout, nine TextViews and two
 * EditTexts, under a LinearLayout root. inflate builds the layout and passes its root to bind.
 * bind looks up each id in a fixed order and throws a NullPointerException naming the first one
 * missing, so a binding only exists when every view was found.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

/**
 * Instances are made only by bind, and every public field is final, so a binding keeps the views
 * it found at creation.
 */
public final class ActivityDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appChannel;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final TextView buildVersion;

  @NonNull
  public final TextView cookieText;

  @NonNull
  public final TextView model;

  @NonNull
  public final TextView model2;

  @NonNull
  public final TextView permissionBtn;

  @NonNull
  public final TextView urlBtn;

  @NonNull
  public final EditText urlEdit;

  @NonNull
  public final TextView welfareBtn;

  @NonNull
  public final EditText welfareEdit;

  private ActivityDebugBinding(@NonNull LinearLayout rootView, @NonNull TextView appChannel,
      @NonNull TextView appVersion, @NonNull TextView buildVersion, @NonNull TextView cookieText,
      @NonNull TextView model, @NonNull TextView model2, @NonNull TextView permissionBtn,
      @NonNull TextView urlBtn, @NonNull EditText urlEdit, @NonNull TextView welfareBtn,
      @NonNull EditText welfareEdit) {
    this.rootView = rootView;
    this.appChannel = appChannel;
    this.appVersion = appVersion;
    this.buildVersion = buildVersion;
    this.cookieText = cookieText;
    this.model = model;
    this.model2 = model2;
    this.permissionBtn = permissionBtn;
    this.urlBtn = urlBtn;
    this.urlEdit = urlEdit;
    this.welfareBtn = welfareBtn;
    this.welfareEdit = welfareEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes get no layout params until the caller adds it
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the flag is honoured by the addView call below
    // instead, which throws if parent is null.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run top to bottom and stop at the first absent view, so when several are missing
    // only the earliest in this order is reported.
    missingId: {
      id = R.id.app_channel;
      TextView appChannel = rootView.findViewById(id);
      if (appChannel == null) {
        break missingId;
      }

      id = R.id.app_version;
      TextView appVersion = rootView.findViewById(id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.build_version;
      TextView buildVersion = rootView.findViewById(id);
      if (buildVersion == null) {
        break missingId;
      }

      id = R.id.cookie_text;
      TextView cookieText = rootView.findViewById(id);
      if (cookieText == null) {
        break missingId;
      }

      id = R.id.model;
      TextView model = rootView.findViewById(id);
      if (model == null) {
        break missingId;
      }

      id = R.id.model2;
      TextView model2 = rootView.findViewById(id);
      if (model2 == null) {
        break missingId;
      }

      id = R.id.permissionBtn;
      TextView permissionBtn = rootView.findViewById(id);
      if (permissionBtn == null) {
        break missingId;
      }

      id = R.id.urlBtn;
      TextView urlBtn = rootView.findViewById(id);
      if (urlBtn == null) {
        break missingId;
      }

      id = R.id.urlEdit;
      EditText urlEdit = rootView.findViewById(id);
      if (urlEdit == null) {
        break missingId;
      }

      id = R.id.welfareBtn;
      TextView welfareBtn = rootView.findViewById(id);
      if (welfareBtn == null) {
        break missingId;
      }

      id = R.id.welfareEdit;
      EditText welfareEdit = rootView.findViewById(id);
      if (welfareEdit == null) {
        break missingId;
      }

      // Reaching this return means all eleven lookups succeeded; the root is cast to LinearLayout,
      // so another root type throws ClassCastException.
      return new ActivityDebugBinding((LinearLayout) rootView, appChannel, appVersion, buildVersion,
          cookieText, model, model2, permissionBtn, urlBtn, urlEdit, welfareBtn, welfareEdit);
    }
    // id still holds the last id tried, which is the one that failed, and getResourceName turns it
    // into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

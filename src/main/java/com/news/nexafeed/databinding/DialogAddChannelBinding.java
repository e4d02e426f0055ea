/*
 * Gives typed access to the views of the dialog_add_channel layout: an ImageView, two
 * RecyclerViews and five TextViews under a LinearLayout root. Callers get an instance either from
 * an inflate overload, which inflates the layout and forwards its root, or by calling bind on an
 * existing tree. bind resolves the eight ids one after another and, at the first absent one,
 * throws a NullPointerException carrying that id's resource name, so every field of a returned
 * instance is non-null.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class DialogAddChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Separate list from rvMyChannel; each RecyclerView needs its own adapter set by the caller
   * before it shows items.
   */
  @NonNull
  public final RecyclerView rvAddChannel;

  @NonNull
  public final RecyclerView rvMyChannel;

  @NonNull
  public final TextView tvAddChannel;

  @NonNull
  public final TextView tvClickAddChannel;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvJoinChannel;

  @NonNull
  public final TextView tvMyChannel;

  private DialogAddChannelBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull RecyclerView rvAddChannel, @NonNull RecyclerView rvMyChannel,
      @NonNull TextView tvAddChannel, @NonNull TextView tvClickAddChannel, @NonNull TextView tvEdit,
      @NonNull TextView tvJoinChannel, @NonNull TextView tvMyChannel) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvAddChannel = rvAddChannel;
    this.rvMyChannel = rvMyChannel;
    this.tvAddChannel = tvAddChannel;
    this.tvClickAddChannel = tvClickAddChannel;
    this.tvEdit = tvEdit;
    this.tvJoinChannel = tvJoinChannel;
    this.tvMyChannel = tvMyChannel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the dialog's own root is bound; when attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_add_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddChannelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The ids in this layout are already camelCase, so each field keeps its id's spelling
      // unchanged.
      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvAddChannel;
      RecyclerView rvAddChannel = rootView.findViewById(id);
      if (rvAddChannel == null) {
        break missingId;
      }

      id = R.id.rvMyChannel;
      RecyclerView rvMyChannel = rootView.findViewById(id);
      if (rvMyChannel == null) {
        break missingId;
      }

      id = R.id.tvAddChannel;
      TextView tvAddChannel = rootView.findViewById(id);
      if (tvAddChannel == null) {
        break missingId;
      }

      id = R.id.tvClickAddChannel;
      TextView tvClickAddChannel = rootView.findViewById(id);
      if (tvClickAddChannel == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = rootView.findViewById(id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvJoinChannel;
      TextView tvJoinChannel = rootView.findViewById(id);
      if (tvJoinChannel == null) {
        break missingId;
      }

      id = R.id.tvMyChannel;
      TextView tvMyChannel = rootView.findViewById(id);
      if (tvMyChannel == null) {
        break missingId;
      }

      // Reached only when all eight views were found; the cast requires the layout root to be a
      // LinearLayout.
      return new DialogAddChannelBinding((LinearLayout) rootView, ivClose, rvAddChannel, rvMyChannel,
          tvAddChannel, tvClickAddChannel, tvEdit, tvJoinChannel, tvMyChannel);
    }
    // For an absent tvEdit, the exception message ends with a name of the form package:id/tvEdit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

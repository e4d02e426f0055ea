/*
 * Wraps the dialog_select layout, whose LinearLayout root holds two Buttons, a TextView and a
 * FrameLayout. Both inflate overloads build the tree and route its root to bind. Bind resolves the
 * four children in a fixed order and returns a binding only when every one is found. Otherwise it
 * throws with the resource name of the first missing ID.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class DialogSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button dsBtnSkip;

    @NonNull
    public final Button dsBtnYes;

    @NonNull
    public final TextView dsTxtMsg;

    /**
     * Declared as a FrameLayout, so the view with ID gridLayout must be a FrameLayout or a
     * subclass of it. Any other type fails at lookup time in bind.
     */
    @NonNull
    public final FrameLayout gridLayout;

    /**
     * Only bind calls this, after all four lookups have returned non-null views.
     */
    private DialogSelectBinding(@NonNull LinearLayout rootView, @NonNull Button dsBtnSkip,
                                @NonNull Button dsBtnYes, @NonNull TextView dsTxtMsg,
                                @NonNull FrameLayout gridLayout) {
        this.rootView = rootView;
        this.dsBtnSkip = dsBtnSkip;
        this.dsBtnYes = dsBtnYes;
        this.dsTxtMsg = dsTxtMsg;
        this.gridLayout = gridLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attaching, so the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is false, so the layout root is returned. If attachToParent is true, parent
        // must be non-null for the addView step.
        View root = inflater.inflate(R.layout.dialog_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectBinding bind(@NonNull View rootView) {
        // Set before each lookup so the failure path knows which ID was not found.
        int id;
        missingId: {
            id = R.id.ds_btn_skip;
            // findViewById is generic, so a non-Button view carrying this ID throws
            // ClassCastException here rather than producing null.
            Button dsBtnSkip = rootView.findViewById(id);
            if (dsBtnSkip == null) {
                break missingId;
            }

            id = R.id.ds_btn_yes;
            Button dsBtnYes = rootView.findViewById(id);
            if (dsBtnYes == null) {
                break missingId;
            }

            id = R.id.ds_txt_msg;
            TextView dsTxtMsg = rootView.findViewById(id);
            if (dsTxtMsg == null) {
                break missingId;
            }

            id = R.id.gridLayout;
            FrameLayout gridLayout = rootView.findViewById(id);
            if (gridLayout == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new DialogSelectBinding((LinearLayout) rootView, dsBtnSkip, dsBtnYes, dsTxtMsg,
                    gridLayout);
        }
        // For example, if both buttons are present but ds_txt_msg is missing, the message ends
        // with "id/ds_txt_msg".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the three TextView children of the dialog_result layout, under a LinearLayout root, to
 * final fields. Inflating builds the tree and passes its root to bind, which locates each child,
 * checks for absence, and constructs the binding only when all three exist.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class DialogResultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView dialogButton;

    @NonNull
    public final TextView dialogResult;

    @NonNull
    public final TextView dialogTitle;

    /**
     * Reachable only through bind, which passes the root and the three found views.
     */
    private DialogResultBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogButton,
                                @NonNull TextView dialogResult, @NonNull TextView dialogTitle) {
        this.rootView = rootView;
        this.dialogButton = dialogButton;
        this.dialogResult = dialogResult;
        this.dialogTitle = dialogTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogResultBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable final ViewGroup parent, final boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout root. Attaching happens below
        // and needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogResultBinding bind(@NonNull View rootView) {
        // Tracks the ID being searched, so the error branch reports the one that was missing.
        int id;
        // A break from any check skips the return and falls through to the exception below.
        missingId: {
            id = R.id.dialog_button;
            TextView dialogButton = rootView.findViewById(id);
            if (dialogButton == null) {
                break missingId;
            }

            id = R.id.dialog_result;
            TextView dialogResult = rootView.findViewById(id);
            if (dialogResult == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            TextView dialogTitle = rootView.findViewById(id);
            if (dialogTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout, since this cast throws ClassCastException for any
            // other type.
            return new DialogResultBinding((LinearLayout) rootView, dialogButton, dialogResult, dialogTitle);
        }
        // If, say, dialog_title alone is absent, id is still R.id.dialog_title and the message
        // ends with "id/dialog_title". Only the first missing view is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

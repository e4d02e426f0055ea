/*
 * Binds the dialog_toast layout, a LinearLayout root with one ImageView and one TextView.
 * Inflating builds the tree and passes the root to bind, which finds both children and either
 * returns the binding or throws naming the missing ID.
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
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class DialogToastBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView dialogLoadingImg;

    @NonNull
    public final TextView dialogLoadingText;

    /**
     * Only bind reaches this constructor, after both lookups have succeeded.
     */
    private DialogToastBinding(@NonNull LinearLayout rootView, @NonNull ImageView dialogLoadingImg,
                               @NonNull TextView dialogLoadingText) {
        this.rootView = rootView;
        this.dialogLoadingImg = dialogLoadingImg;
        this.dialogLoadingText = dialogLoadingText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogToastBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent, so the root is detached and has no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogToastBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot false makes the inflater return the layout root. A true attachToParent
        // needs a non-null parent, because addView is called on it.
        View root = inflater.inflate(R.layout.dialog_toast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogToastBinding bind(@NonNull View rootView) {
        int id;
        // Either failed check breaks out here, so the return below runs only when both views were
        // found.
        missingId: {
            id = R.id.dialog_loading_img;
            ImageView dialogLoadingImg = rootView.findViewById(id);
            if (dialogLoadingImg == null) {
                break missingId;
            }

            id = R.id.dialog_loading_text;
            TextView dialogLoadingText = rootView.findViewById(id);
            if (dialogLoadingText == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout; any other type throws
            // ClassCastException.
            return new DialogToastBinding((LinearLayout) rootView, dialogLoadingImg, dialogLoadingText);
        }
        // If the image is found but dialog_loading_text is not, id still holds
        // R.id.dialog_loading_text, and the message ends with "id/dialog_loading_text".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

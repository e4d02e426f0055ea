/*
 * Exposes the dialog_read_time layout, a LinearLayout root with two text views, a RelativeLayout
 * and two more text views, through final fields. Inflating creates the tree and hands the root to
 * bind. Bind checks the five children one by one, so a binding exists only if all of them are
 * present. On a miss, bind throws instead of returning a partial binding, and it reports the first
 * ID that failed.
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

public final class DialogReadTimeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView dialogReadContent;

    @NonNull
    public final TextView dialogReadTitle;

    @NonNull
    public final RelativeLayout rlContent;

    @NonNull
    public final TextView tvToWatchAD;

    @NonNull
    public final TextView tvToWatchCancel;

    /**
     * The constructor is private and is only called from bind after every lookup has succeeded,
     * which is what keeps each field non-null.
     */
    private DialogReadTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogReadContent,
                                  @NonNull TextView dialogReadTitle, @NonNull RelativeLayout rlContent,
                                  @NonNull TextView tvToWatchAD, @NonNull TextView tvToWatchCancel) {
        this.rootView = rootView;
        this.dialogReadContent = dialogReadContent;
        this.dialogReadTitle = dialogReadTitle;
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
    public static DialogReadTimeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is supplied, so the root has no container-derived layout params and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogReadTimeBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passing false keeps the layout root as the return value. When parent is non-null it only
        // supplies layout params here, and attaching waits for the addView step.
        View root = inflater.inflate(R.layout.dialog_read_time, parent, false);
        // A true flag with a null parent fails at addView, so callers that attach must pass a real
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogReadTimeBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, after a break, it holds the ID that was not found.
        int id;
        missingId: {
            id = R.id.dialog_read_content;
            TextView dialogReadContent = rootView.findViewById(id);
            if (dialogReadContent == null) {
                break missingId;
            }

            id = R.id.dialog_read_title;
            TextView dialogReadTitle = rootView.findViewById(id);
            if (dialogReadTitle == null) {
                break missingId;
            }

            // The same rlContent ID also names a view in other layouts. The field type here fixes
            // it as a RelativeLayout, or a subclass, in this layout.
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

            // Casts the root to LinearLayout. Any other root type throws ClassCastException.
            return new DialogReadTimeBinding((LinearLayout) rootView, dialogReadContent, dialogReadTitle,
                    rlContent, tvToWatchAD, tvToWatchCancel);
        }
        // Example: if the first two views are found but rlContent is missing, id equals
        // R.id.rlContent, and the exception message ends with "id/rlContent".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

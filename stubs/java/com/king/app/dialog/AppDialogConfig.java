// Stand-in for AppDialog's AppDialogConfig: inflates the caller's layout and fills its tvDialogTitle, tvDialogContent, btnDialogConfirm and btnDialogCancel views.
package com.king.app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class AppDialogConfig {
    final View view;
    private final ViewHolder viewHolder;

    public AppDialogConfig(Context context, int layoutId) {
        view = LayoutInflater.from(context).inflate(layoutId, null);
        viewHolder = new ViewHolder(view);
        setOnClickCancel_3(v -> AppDialog.dismissDialog());
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    public View findView(int id) {
        return view.findViewById(id);
    }

    public AppDialogConfig setTitle_3(CharSequence title) {
        return setText("tvDialogTitle", title);
    }

    public AppDialogConfig setContent_3(CharSequence content) {
        return setText("tvDialogContent", content);
    }

    public AppDialogConfig setConfirm_3(CharSequence confirm) {
        return setText("btnDialogConfirm", confirm);
    }

    public AppDialogConfig setOnClickConfirm_3(View.OnClickListener listener) {
        return setOnClick("btnDialogConfirm", listener);
    }

    public AppDialogConfig setOnClickCancel_3(View.OnClickListener listener) {
        return setOnClick("btnDialogCancel", listener);
    }

    private AppDialogConfig setText(String idName, CharSequence text) {
        View target = viewNamed(idName);
        if (target instanceof TextView) {
            ((TextView) target).setText(text);
        }
        return this;
    }

    private AppDialogConfig setOnClick(String idName, View.OnClickListener listener) {
        View target = viewNamed(idName);
        if (target != null) {
            target.setOnClickListener(listener);
        }
        return this;
    }

    /** The layouts come from the app, so their ids are looked up by name in the app's resources. */
    private View viewNamed(String idName) {
        int id = view.getResources().getIdentifier(idName, "id", view.getContext().getPackageName());
        // A name the app doesn't define gives id 0, so setText and setOnClick then change nothing,
        // where the library's own ids always resolve.
        return id == 0 ? null : view.findViewById(id);
    }

    public static class ViewHolder {
        private final View view;

        ViewHolder(View view) {
            this.view = view;
        }

        public View getView(int id) {
            return view.findViewById(id);
        }
    }
}

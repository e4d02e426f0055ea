// Stand-in for AppDialog: shows one dialog at a time with the view of an AppDialogConfig.
package com.king.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

public class AppDialog {
    private static Dialog dialog;

    /**
     * Only the config's view and the cancel flag shape this dialog; no width or style is applied
     * to it.
     */
    public static void showDialog(Context context, AppDialogConfig config, boolean isCancel) {
        dismissDialog();
        if (config.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) config.view.getParent()).removeView(config.view);
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(config.view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(isCancel);
        dialog.show();
    }

    public static Dialog getDialog() {
        return dialog;
    }

    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}

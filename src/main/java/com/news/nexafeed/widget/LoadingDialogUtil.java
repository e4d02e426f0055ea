/*
 * Shows and hides one app-wide modal loading dialog whose custom layout holds a Lottie animation
 * and an optional caption. All state lives in static fields, so the dialog, its animation view and
 * the busy flag are shared by every caller of getInstance. A show call returns early while the
 * busy flag is set, and only closeLoadingDialog clears it, so each show must be paired with a
 * close before another dialog can appear.
 */
package com.news.nexafeed.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.news.nexafeed.R;

public class LoadingDialogUtil {

    public static LoadingDialogUtil mInstance;
    private static AlertDialog dlg;
    private static LottieAnimationView imageView;
    /**
     * Set once a dialog has been built and shown, cleared only by closeLoadingDialog; both show
     * methods return early while it is true.
     */
    private static boolean isLoading;

    private LoadingDialogUtil() {
    }

    public void showLoadingDialog(Context context, String title) {
        if (context != null) {
            // The context must be an Activity, because it is cast here and its UI thread builds
            // the dialog; a finishing Activity gets no dialog.
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
            if (isLoading()) {
                return;
            }
            ((Activity) context).runOnUiThread(() -> {
                dlg = new AlertDialog.Builder(context, R.style.dialogStyle).create();
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading2, null);
                TextView tv_loading_text = view.findViewById(R.id.dialog_loading_text);
                imageView = view.findViewById(R.id.dialog_loading_img);
                tv_loading_text.setText(title);
                Window window = dlg.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    window.setWindowAnimations(R.style.dialogWindowAnim);

                }
                // The custom view is set only after show, so it replaces the content the
                // AlertDialog installs when first shown; back-key and outside-touch cancelling are
                // turned off, so closeLoadingDialog is the way to remove it.
                dlg.show();
                dlg.setCancelable(false);
                dlg.setCanceledOnTouchOutside(false);
                dlg.setContentView(view);
                imageView.setRotation(0);
                // Resets rotation and stops any running animation before loading the loading.json
                // animation by name.
                imageView.cancelAnimation();
                imageView.setAnimation("loading.json");

                // The flag is set inside the posted block, so it turns true only once the UI
                // thread has run it.
                isLoading = true;

            });

        }

    }

    /**
     * Untitled variant: builds the dialog directly on the calling thread, dismisses any dialog
     * still showing before replacing the shared reference, and hides the caption view.
     */
    public void showLoadingDialog(Context context) {
        if (isLoading()) {
            return;
        }
        if (context != null) {
            if (dlg != null) {
                if (dlg.isShowing()) {
                    dlg.dismiss();
                }
            }
            dlg = new AlertDialog.Builder(context, R.style.dialogStyle).create();
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading2, null);
            TextView tv_loading_text = view.findViewById(R.id.dialog_loading_text);
            imageView = view.findViewById(R.id.dialog_loading_img);
            tv_loading_text.setVisibility(View.GONE);

            Window window = dlg.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setWindowAnimations(R.style.dialogWindowAnim);

            }
            dlg.show();
            dlg.setCancelable(false);
            dlg.setCanceledOnTouchOutside(false);
            dlg.setContentView(view);
            imageView.setRotation(0);
            imageView.cancelAnimation();
            imageView.setAnimation("loading.json");
            isLoading = true;

        }

    }

    public boolean isLoading() {
        return isLoading;
    }

    public void closeLoadingDialog() {
        if (dlg != null) {
            try {
                // Any Throwable from dismiss is swallowed so the references and the flag below are
                // still reset; the flag is cleared even when no dialog exists.
                dlg.dismiss();
            } catch (Throwable t) {

            }
            dlg = null;
            imageView = null;
        }
        isLoading = false;
    }


    /**
     * Lazily creates the single instance with double-checked locking.
     */
    public static LoadingDialogUtil getInstance() {
        if (mInstance == null) {
            synchronized (LoadingDialogUtil.class) {
                if (mInstance == null) {
                    mInstance = new LoadingDialogUtil();
                }
            }
        }
        return mInstance;
    }


}

/*
 * Sets the status bar style of an activity's window, either by a numbered type or by hiding the
 * bar.
 */
package com.news.nexafeed.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar styles of the screens.
 */
public class TLUtils {

    /**
     * @param type 1 white bar with dark icons, 2 main screen: content under a transparent bar with
     *             dark icons, 3 splash: full screen
     */
    public static void setCurrentBarType(int type, Activity activity) {
        Window window = activity.getWindow();
        // Translucent status must be cleared and system bar backgrounds drawn for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Lays content out under the status bar, keeping insets stable as bars show and hide.
        int layoutUnderBar = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (type == 2) {
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(layoutUnderBar | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (type == 3) {
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(layoutUnderBar | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            // Every type other than 2 or 3 lands here, 1 included; without the layout flags the
            // content sits below the bar again.
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void hideStatusBar(Activity activity) {
        // setCurrentBarType does not clear this flag, so the bar stays hidden for this window.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}

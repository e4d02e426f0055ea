/*
 * Shows a short, centred custom toast built from the application context, so it can be called
 * without an Activity. The status picks the icon: SUCCESS and FAILURE show their matching image,
 * while NONE hides the icon and leaves only the text.
 */
package com.news.nexafeed.widget;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.news.nexafeed.App;
import com.news.nexafeed.R;

public class ToastUtil {

    public enum Status {
        SUCCESS,
        FAILURE,
        NONE
    }

    public static void showToast(Status status, String title) {
        // Inflated with no parent because the Toast itself hosts the view.
        View view = LayoutInflater.from(App.getAppContext()).inflate(R.layout.dialog_toast, null);
        TextView tv_loading_text = view.findViewById(R.id.dialog_loading_text);
        ImageView imageView = view.findViewById(R.id.dialog_loading_img);
        tv_loading_text.setText(title);
        switch (status) {
            case SUCCESS:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.toast_state_success);
                break;
            case FAILURE:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.toast_state_fail);
                break;
            case NONE:
                imageView.setVisibility(View.GONE);
                break;
        }
        Toast toast = new Toast(App.getAppContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}

/*
 * Shows one modal, non-cancelable loading dialog at a time, with a text label and a spinning icon,
 * and tears it down again. All state sits in static fields, so every caller, whether it goes
 * through getInstance or a new object, shares the same dialog, icon, animation and showing flag.
 * show builds the view and sets the flag; dismiss clears the references and resets the flag, which
 * lets the next show run.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.news.nexafeed.R;

public class LoadingDialog {
    public static AlertDialog dialog;
    public static boolean showing=false;
    public static LoadingDialog instance;
    public  static  ImageView loadingIcon;
    public static Animation animation;
    public static LoadingDialog getInstance() {
        if (instance == null) {
            synchronized (LoadingDialog.class) {
                if (instance == null) {
                    instance = new LoadingDialog();
                }
            }
        }
        return instance;
    }
    public void stopAnimation(){
        if(animation != null){
            loadingIcon.clearAnimation();
        }
    }
    public void startAnimation(){
        // Both animation helpers act on the icon from the latest show, so they only do anything
        // between show and dismiss, while animation is set.
        if(animation != null){
            loadingIcon.startAnimation(animation);
        }
    }
    public void show(Context context, String txt){
        // The context is cast to Activity, so it must be one; a finishing activity gets no dialog.
        if (null == context || ((Activity) context).isFinishing()) {
            return ;
        }

        // A second show while one is open keeps the first dialog and ignores the new text.
        if(isShowing()){
            return;
        }

        dialog = new AlertDialog.Builder(context, R.style.loadingDialog).create();

        View view = LayoutInflater.from(context).inflate(R.layout.loading, null);
        TextView loadingText = view.findViewById(R.id.loading_text);
        loadingIcon = view.findViewById(R.id.loading_icon);

        loadingText.setText(txt);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.loadingAnimation);  // 添加动画
        }

        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        animation=AnimationUtils.loadAnimation(context, R.anim.rotate_loading);
        // Linear interpolation keeps the rotation speed steady through each loop.
        animation.setInterpolator(new LinearInterpolator());
        startAnimation();
        showing = true;
    }

    public boolean isShowing(){
        return showing;
    }

    public void dismiss(){
        if (dialog != null) {
            stopAnimation();
            try{
                dialog.dismiss();
            }catch (Throwable e){}
            dialog = null;
            loadingIcon = null;
            animation = null;
        }
        showing = false;
    }

}

/*
 * Shows a slide-down explanation panel while an XXPermissions prompt is open and slides it away
 * when the result arrives. One flow asks to post notifications on API 33 and later, throttled by a
 * timestamp stored under "KeyPermissionTime". The other asks to record audio and offers a settings
 * dialog when the denial is permanent. Both flows share the static animator and dialog fields, so
 * only the latest of each is tracked, and onDestroy dismisses or cancels whichever are current.
 */
package com.news.nexafeed.utils;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hjq.permissions.OnPermissionDescription;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.news.nexafeed.App;
import com.news.nexafeed.R;
import com.news.nexafeed.ui.activity.MainActivity;

import java.util.List;

public class PermissionUtils {
    /**
     * Window after a stored request time during which the notification prompt is skipped; the
     * product is 48 hours, or 172,800,000 ms.
     */
    private static final long millisecondsIn24Hours = 48L * 60L * 60L * 1000L;

    /**
     * The last slide animation started by either animator; onDestroy cancels it.
     */
    private static ObjectAnimator animator;
    private static AlertDialog dialog;
    /**
     * True from the moment the microphone prompt is allowed to go ahead until its result arrives,
     * so overlapping requests are blocked.
     */
    private static boolean isRequestPermission;
    /** 申请通知权限 */
    public static void checkAndRequestMicrophonePermission(Activity context , ViewGroup viewGroup, TextView message ) {
        // A stored value that fails to parse leaves lastTime at 0, so the elapsed time is huge and
        // the throttle does not apply.
        String lastRequestPermissionTime = SpUtil.getEntity(App.getAppContext(),"KeyPermissionTime",String.class);
        if (lastRequestPermissionTime != null && !lastRequestPermissionTime.isEmpty()) {
            long lastTime = 0;
            try {
                lastTime = Long.parseLong(lastRequestPermissionTime);
            } catch (Exception ignored) {

            }
            // Example: a request saved 10 hours ago gives 36,000,000 ms, which is inside the
            // window, so nothing is asked.
            if ((System.currentTimeMillis() - lastTime) <= millisecondsIn24Hours) {
                return;
            }
        }

        // Both conditions must hold: the permission is not granted, and the device runs API 33
        // (TIRAMISU) or later.
        if (ContextCompat.checkSelfPermission(context,Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            XXPermissions.with(context)
                    .permission(PermissionLists.getPostNotificationsPermission())
                    .description(new OnPermissionDescription() {
                @Override
                public void askWhetherRequestPermission(Activity activity, List<IPermission> permissions, Runnable continueRequestRunnable, Runnable breakRequestRunnable) {
                    LogUtil.e("Lando","askWhetherRequestPermission");
                    // The request goes ahead at once; breakRequestRunnable is not called here, so
                    // no confirmation step comes before the system prompt.
                    continueRequestRunnable.run();
                }

                @Override
                public void onRequestPermissionStart(Activity activity, List<IPermission> permissions) {
                    LogUtil.e("Lando","onRequestPermissionStart");
                    // Only the first permission's name picks the text, and the panel slides in for
                    // any non-empty list, even if neither name matched.
                    if (!permissions.isEmpty()) {
                        if (Manifest.permission.RECORD_AUDIO.equals(permissions.get(0).getPermissionName())) {
                            message.setText(R.string.permission_voice_describe);
                        } else if (Manifest.permission.POST_NOTIFICATIONS.equals(permissions.get(0).getPermissionName())) {
                            message.setText(R.string.permission_push_describe);
                        }
                        setAnimator(context,viewGroup);
                    }
                }

                @Override
                public void onRequestPermissionEnd(Activity activity, List<IPermission> permissions) {
                    LogUtil.e("Lando","onRequestPermissionEnd");
                }
            }).request((permissions, all) -> {
                LogUtil.e("Lando","request");
                // The panel slides out on every result, whether the permission was granted or
                // denied.
                setEndAnimator(context,viewGroup);
                // The throttle timestamp is stored only when the callback's second list is
                // non-empty and the SysUtils device check returns true; otherwise the next call
                // may prompt again.
                if (!all.isEmpty() && SysUtils.isXiaoMi()) {
                    SpUtil.saveEntity(context,"KeyPermissionTime",""+System.currentTimeMillis());
                }
            });
        }
    }

    private static void setAnimator(Activity context ,ViewGroup viewGroup) {
        // The panel starts 152 dp above its resting place and eases down to a translation of 0
        // over 300 ms.
        viewGroup.setVisibility(View.VISIBLE);
        viewGroup.setTranslationY(-UIUtils.dp2px(context,152));
        animator = ObjectAnimator.ofFloat(viewGroup, "translationY", -UIUtils.dp2px(context,152) , 0);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    private static void setEndAnimator(Activity context ,ViewGroup viewGroup) {
        viewGroup.setVisibility(View.VISIBLE);
        // Mirrors setAnimator by moving from 0 to -152 dp; the view stays visible until the motion
        // finishes.
        animator = ObjectAnimator.ofFloat(viewGroup, "translationY",  0, -UIUtils.dp2px(context,152));
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
        // Whether the slide ends normally or is cancelled from onDestroy, the panel ends up GONE;
        // both onAnimationEnd overloads are handled.
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                viewGroup.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                viewGroup.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                super.onAnimationEnd(animation, isReverse);
                viewGroup.setVisibility(View.GONE);
            }
        });
    }

    /** 申请麦克权限 */
    public static void addRequestMicrophonePermission(Activity context) {
        // A call made while a microphone request is pending returns silently.
        if (isRequestPermission) {
            return;
        }

        XXPermissions.with(context)
                .permission(PermissionLists.getRecordAudioPermission())
                .description(new OnPermissionDescription() {
                    @Override
                    public void askWhetherRequestPermission(Activity activity, List<IPermission> permissions, Runnable continueRequestRunnable, Runnable breakRequestRunnable) {
                        LogUtil.e("Lando","askWhetherRequestPermission");
                        continueRequestRunnable.run();
                        // The flag is set only for requests that reached this callback, and the
                        // result lambda clears it.
                        isRequestPermission = true;
                    }

                    @Override
                    public void onRequestPermissionStart(Activity activity, List<IPermission> permissions) {
                     LogUtil.e("Lando","onRequestPermissionStart");
                     if (!permissions.isEmpty()) {
                         if (Manifest.permission.RECORD_AUDIO.equals(permissions.get(0).getPermissionName())) {
                             // The panel text and slide only happen when the caller is
                             // MainActivity, using its permissionTextView and cardView fields.
                             if(context instanceof MainActivity) {
                                 ((MainActivity)context).permissionTextView.setText(R.string.permission_voice_describe);
                                 setAnimator(context, ((MainActivity) context).cardView);
                             }
                         }
                     }
                    }

                    @Override
                    public void onRequestPermissionEnd(Activity activity, List<IPermission> permissions) {
                     LogUtil.e("Lando","onRequestPermissionEnd");
                    }
                })
                .request((permissions, all) -> {
                    isRequestPermission = false;
                    if(context instanceof MainActivity) {
                        ((MainActivity)context).permissionTextView.setText(R.string.permission_voice_describe);
                        setEndAnimator(context, ((MainActivity) context).cardView);
                    }
                    // A permanent denial, where the system will not show the prompt again, leads
                    // to the settings dialog instead of another request.
                    if (!all.isEmpty() && XXPermissions.isDoNotAskAgainPermissions(context, all)) {//权限被永久拒绝授予权限
                        showOpenSettingDialog(context,all);
                    }
                });
    }

    private static void showOpenSettingDialog(Activity context ,  List<IPermission> permissionList) {
        // At most one settings dialog exists at a time; a call made while one is showing is
        // ignored.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogTheme);
        View currentVisitView = context.getLayoutInflater().inflate(R.layout.dialog_permission, null);
        TextView title = currentVisitView.findViewById(R.id.dx_t_title);
        TextView message = currentVisitView.findViewById(R.id.dx_t_msg);
        TextView noButton = currentVisitView.findViewById(R.id.dx_b_no);
        TextView yesButton = currentVisitView.findViewById(R.id.dx_b_yes);

        builder.setView(currentVisitView);
        dialog = builder.create();
        // The dialog cannot be cancelled, so it closes only through its two buttons or onDestroy.
        dialog.setCancelable(false);
        dialog.show();

        title.setText("麦克风权限未开启");
        message.setText("无法录制声音，请前往系统设置中打开麦克风权限");
        noButton.setText("我知道了");
        yesButton.setText("前往设置");
        //设置文本点击事件
        message.setMovementMethod(LinkMovementMethod.getInstance());
        noButton.setOnClickListener(v -> dialog.dismiss());
        yesButton.setOnClickListener(v -> {
            dialog.dismiss();
            // Opens the system settings page for the listed permissions once the dialog is gone.
            XXPermissions.startPermissionActivity(context, permissionList);
        });
    }

    public static void onDestroy() {

        // Each field is checked first, so calling this with nothing shown or running does nothing;
        // cancelling a slide-out animation also hides the panel through its listener.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (animator != null) {
            animator.cancel();
        }
    }


}

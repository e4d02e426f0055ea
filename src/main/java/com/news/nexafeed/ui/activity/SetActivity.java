/*
 * Settings screen: it wires each row to a navigation, a dialog or an update check, and logs
 * attribution events for the page exposure and for clicks on the settings rows. A teen-mode switch
 * keeps its selected state in step with the "recomm_show" preference. Turning it on needs a
 * password of at least six characters, typed twice. Turning it off needs the stored password
 * again. Both paths flip the switch and rewrite the flag and the password together. Logout unbinds
 * the push token, clears stored session data, hands off to ActivityHelper and finishes the screen.
 */
package com.news.nexafeed.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.news.nexafeed.R;
import com.news.nexafeed.adtracking.AttributionEvent;
import com.news.nexafeed.adtracking.AttributionEventUtils;
import com.news.nexafeed.adtracking.AttributionManager;
import com.news.nexafeed.adtracking.AttributionType;
import com.news.nexafeed.base.BaseActivity;
import com.news.nexafeed.push.PushManager;
import com.news.nexafeed.ui.mine.EditInfoActivity;
import com.news.nexafeed.utils.ActivityHelper;
import com.news.nexafeed.utils.DeviceUtils;
import com.news.nexafeed.utils.DoubleClickUtil;
import com.news.nexafeed.utils.DownLoadUtils;
import com.news.nexafeed.utils.SpUtil;
import com.news.nexafeed.utils.TLUtils;

/**
 * The only field is as_switch, because the teen-mode dialogs read and change its state long after
 * initRootViews has returned.
 */
public class SetActivity extends BaseActivity {

    /**
     * Its selected flag is the in-memory teen-mode state. The confirm dialog reads it to choose
     * between lock and unlock, and each password dialog toggles it on success and then writes it
     * to "recomm_show".
     */
    private Button as_switch;

    @Override
    protected void prepare() {
        super.prepare();
        TLUtils.setCurrentBarType(1, this);
    }

    @Override
    protected void initRootViews() {
        super.initRootViews();
        TextView title = findViewById(R.id.tv_title_text);
        title.setText("设置");
        Button back = findViewById(R.id.btn_back);
        back.setOnClickListener(view -> {
            finish();
        });
        as_switch = findViewById(R.id.as_switch);
        // A stored true flag is accepted only while a password is also stored. With an empty
        // "recommend_password", the flag is reset to false both in preferences and in the local,
        // so the switch does not start selected when no password exists to unlock it.
        boolean isShow = SpUtil.getPrefBoolean(context, "recomm_show", false);
        String password = SpUtil.getPrefString(context, "recommend_password", "");
        if (password.isEmpty()) {
            SpUtil.setPrefBoolean(context, "recomm_show", false);
            isShow = false;
        }
        as_switch.setSelected(isShow);
        // The view is looked up again instead of using the field. A tap only opens the confirm
        // dialog; the switch state changes only after a password dialog succeeds.
        findViewById(R.id.as_switch).setOnClickListener(v-> {
            trackClickEvent("teenage");
            showYoungDialog();
        });

        //编辑资料
        FrameLayout settingEditInfoLayout = findViewById(R.id.setting_edit_info_view);
        settingEditInfoLayout.setOnClickListener(v -> {
           // Each row is gated by DoubleClickUtil.isCanClick. When it returns false the tap does
           // nothing, and no click event is logged.
           if (DoubleClickUtil.isCanClick()) {
               startActivity(new Intent(context, EditInfoActivity.class));
               trackClickEvent("edit");
           }
        });

        //账户安全
        FrameLayout settingAccountLayout = findViewById(R.id.setting_account_view);
        settingAccountLayout.setOnClickListener(v -> {
            if (DoubleClickUtil.isCanClick()) {
                startActivity(new Intent(context, AccountSecurityActivity.class));
                trackClickEvent("safe");
            }
        });

        //退出登录
        FrameLayout settingLogoutLayout = findViewById(R.id.setting_logout_view);
        settingLogoutLayout.setOnClickListener(v -> {
            if (DoubleClickUtil.isCanClick()) {
                showLogoutDialog();
                trackClickEvent("logout");
            }
        });
        //问题反馈
        FrameLayout settingFeedbackLayout = findViewById(R.id.setting_feedback_view);
        settingFeedbackLayout.setOnClickListener(v -> {
            if (DoubleClickUtil.isCanClick()) {
                startActivity(new Intent(context, FeedActivity.class));
                trackClickEvent("user_feedback");
            }
        });
        //隐私政策
        FrameLayout settingPrivacyLayout = findViewById(R.id.setting_privacy_view);
        settingPrivacyLayout.setOnClickListener(v -> {
            if (DoubleClickUtil.isCanClick()) {
                Intent intent = new Intent(context, WebActivity.class);
                // WebActivity gets type 1 here for the privacy row and type 0 below for the user
                // agreement row.
                intent.putExtra("type", 1);
                startActivity(intent);
                trackClickEvent("privacy_policy");
            }
        });
        //用户协议
        FrameLayout settingUserLayout = findViewById(R.id.setting_user_view);
        settingUserLayout.setOnClickListener(v -> {
            if (DoubleClickUtil.isCanClick()) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                trackClickEvent("user_agreement");
            }
        });

        //版本更新
        FrameLayout settingVersionLayout = findViewById(R.id.setting_version_view);
        TextView settingVersionText = findViewById(R.id.setting_version_update_tv);
        //是否需要更新
        isUpdateVersion(settingVersionText, MainActivity.isNeedUpdate);
        settingVersionLayout.setOnClickListener(v -> {
            if (DoubleClickUtil.isCanClick()) {
                // The check reports a boolean through the callback. The label is redrawn and the
                // result is stored back into MainActivity, so the next visit starts from the
                // latest answer.
                DownLoadUtils.checkUpdate(SetActivity.this, 2, isUpdate -> {
                    isUpdateVersion(settingVersionText, isUpdate);
                    MainActivity.setIsNeedUpdate(isUpdate);
                }, true);
                trackClickEvent("version_check");
            }
        });
    }

    /**
     * 判断是否需要跟新
     * @param textView 跟新按钮
     * @param isNeedUpdate true 有更新  false 未检测到版本更新
     */
    private void isUpdateVersion(TextView textView, boolean isNeedUpdate) {
        // When an update is pending, the label shows the update prompt in red; otherwise it shows
        // the version string formatted with DeviceUtils.getVersion(), in grey.
        if (isNeedUpdate) {
            textView.setText(R.string.setting_version_update_text);
            textView.setTextColor(Color.parseColor("#E63946"));
        }else {
            textView.setText(getString(R.string.setting_version_size_text, DeviceUtils.getVersion()));
            textView.setTextColor(Color.parseColor("#bbbbbb"));
        }
    }

    @Override
    protected int inflateLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, so coming back from an opened child screen counts as another
        // exposure.
        trackExposureEvent();
    }

    /**
     * 上报曝光
     */
    private void trackExposureEvent() {
        AttributionEvent event = AttributionEventUtils.INSTANCE.log("SettingPageExposure");
        AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, event);
    }

    /**
     * 上报点击
     */
    private void trackClickEvent(String type) {
        AttributionEvent event = AttributionEventUtils.INSTANCE.log("SettingPageClick");
        // The row name goes under the key extra_params[type]. For example, tapping feedback sends
        // SettingPageClick with type user_feedback.
        event.put("extra_params[type]", type);
        AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, event);
    }

    /**
     * 上报登出点击
     */
    private void trackLogoutClickEvent(String type) {
        // Same shape as trackClickEvent but logged as LogoutWindowsClick: type think for the
        // cancel button and confirm for the logout button.
        AttributionEvent event = AttributionEventUtils.INSTANCE.log("LogoutWindowsClick");
        event.put("extra_params[type]", type);
        AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, event);
    }


    /**
     * A non-cancellable confirm step whose text and follow-up both depend on as_switch. If
     * selected, it shows the close text and then the unlock dialog; otherwise it shows the open
     * text and then the lock dialog.
     */
    private void showYoungDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(SetActivity.this, R.style.MyAlertDialogTheme);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_enter, null);
        TextView title = view.findViewById(R.id.dx_t_title);
        TextView conne = view.findViewById(R.id.dx_t_msg);
        TextView no = view.findViewById(R.id.dx_b_no);
        TextView entry = view.findViewById(R.id.dx_b_yes);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();

        conne.setGravity(Gravity.START);

        if (as_switch.isSelected()) {
            title.setText(R.string.young_mode_confirm_close_title);
            conne.setText(R.string.young_mode_confirm_close_desc);
        }else {
            title.setText(R.string.young_mode_open_title);
            conne.setText(R.string.young_mode_open_desc);
        }
        no.setOnClickListener(v -> {
            dialog.dismiss();
        });
        entry.setOnClickListener(v -> {
            // Dismissed before the next dialog is built, so only one of these dialogs is on screen
            // at a time.
            dialog.dismiss();
            if (as_switch.isSelected()) {
                showYoungPasswordUnlockDialog();
            } else {
                showYoungPasswordLockDialog();
            }
        });
    }

    /**
     * Sets the teen password. The checks run in order and stop at the first failure: empty first
     * field, fewer than six characters, empty second field, then mismatch. For example, "12345"
     * fails the length check before the second field is read.
     */
    private void showYoungPasswordLockDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_young_password, null);
        EditText content = view.findViewById(R.id.dx_et_password);
        EditText conetn2 = view.findViewById(R.id.dx_again_password);

        TextView error = view.findViewById(R.id.dx_t_error);
        Button yes = view.findViewById(R.id.dx_b_yes);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        // Cancelable, so backing out of this dialog leaves the switch and both preferences
        // untouched.
        dialog.setCancelable(true);
        dialog.show();
        error.setVisibility(View.GONE);
        yes.setOnClickListener(v-> {
            String password1 = content.getText().toString();
            String password2 = conetn2.getText().toString();

            if (password1.isEmpty()) {
                error.setVisibility(View.VISIBLE);
                error.setText(getString(R.string.dialog_input_password_text));
                return;
            }

            if (password1.length() < 6) {
                error.setVisibility(View.VISIBLE);
                error.setText(getString(R.string.dialog_input_password));
                return;
            }
            if (password2.isEmpty()) {
                error.setVisibility(View.VISIBLE);
                error.setText(getString(R.string.dialog_again_password_text));
                return;
            }

            if (password1.equals(password2)) {
                dialog.dismiss();
                error.setVisibility(View.GONE);
                //开启青少年模式
                as_switch.setSelected(!as_switch.isSelected());
                SpUtil.setPrefBoolean(context, "recomm_show", as_switch.isSelected());
                SpUtil.setPrefString(context,"recommend_password",password1);
            } else {
                error.setVisibility(View.VISIBLE);
                error.setText(getString(R.string.dialog_equals_password_title));
            }
        });

    }

    /**
     * Reads the stored password when the button is tapped and compares it with the typed text. An
     * empty entry matches only when the stored password is empty.
     */
    private void showYoungPasswordUnlockDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_young_unlock_password, null);
        EditText content = view.findViewById(R.id.dx_et_password);
        TextView error = view.findViewById(R.id.dx_t_error);
        error.setVisibility(View.GONE);
        Button yes = view.findViewById(R.id.dx_b_yes);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();

        yes.setOnClickListener(v-> {
            String oldPwd = SpUtil.getPrefString(context, "recommend_password", "");
            String pwd = content.getText().toString();
            if (oldPwd.equals(pwd)) {
                dialog.dismiss();
                error.setVisibility(View.GONE);
                //关闭青少年模式
                as_switch.setSelected(!as_switch.isSelected());
                SpUtil.setPrefBoolean(context, "recomm_show", as_switch.isSelected());
                SpUtil.setPrefString(context,"recommend_password","");

            } else {
                // A wrong entry keeps the dialog open so the user can try again.
                error.setVisibility(View.VISIBLE);
                error.setText(getString(R.string.dialog_password_error));
            }
        });
    }

    private void showLogoutDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(SetActivity.this, R.style.MyAlertDialogTheme);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_logout, null);
        TextView conne = view.findViewById(R.id.dialogConfirmBtn);
        TextView no = view.findViewById(R.id.dialogCancelBtn);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        //登出弹窗曝光上报
        AttributionEvent event = AttributionEventUtils.INSTANCE.log("LogoutWindowsExposure");
        AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, event);

        no.setOnClickListener(v-> {
            dialog.dismiss();
            trackLogoutClickEvent("think");
        });
        conne.setOnClickListener(v-> {
            dialog.dismiss();
            // Push unbinding and clearing of the stored user info, session, check-in and
            // read-point entries happen before the confirm event and the ActivityHelper.loginOut
            // hand-off. The screen finishes last.
            PushManager.INSTANCE.unbindPushToken();
            // 清除用户信息
           SpUtil.saveEntity(context, "user_info", null);
           SpUtil.saveEntity(SetActivity.this, "session_id", "");
           SpUtil.saveEntity(SetActivity.this, "KeyCheckIn", "");
           SpUtil.saveEntity(SetActivity.this, "KeyReadPoint", "");

            trackLogoutClickEvent("confirm");
            //退出登录
            ActivityHelper.getInstance().loginOut();
            finish();
        });
    }


    @Override
    protected void onDestroy() {
        // Only delegates to BaseActivity; this screen does no cleanup of its own.
        super.onDestroy();
    }
}

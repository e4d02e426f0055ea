/*
 * Lets the user bind or change the phone number on their account. One field takes an 11-character
 * number. A send button asks the server for a verification code and then locks itself during a
 * 60-second countdown, and a confirm button posts the number with a 4-character code. The title
 * and hint text are chosen once in initRootViews from the stored login state and phone. A
 * successful bind stores the server response as the user info and closes the screen, and the
 * countdown timer is kept in a field so onDestroy can cancel it.
 */
package com.news.nexafeed.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.news.nexafeed.App;
import com.news.nexafeed.R;
import com.news.nexafeed.base.BaseActivity;
import com.news.nexafeed.retrofit.RxApiThread;
import com.news.nexafeed.utils.DoubleClickUtil;
import com.news.nexafeed.utils.LogUtil;
import com.news.nexafeed.utils.SpUtil;
import com.news.nexafeed.utils.TLUtils;
import com.news.nexafeed.widget.LoadingDialogUtil;
import com.news.nexafeed.widget.ToastUtil;

public class UpdatePhoneActivity extends BaseActivity {
    private EditText etPhone;
    private EditText etCode;
    private TextView btnSendCode;
    private TextView btnLogin;
    private CountDownTimer countDownTimer;
    /**
     * Total lockout in milliseconds; with the 1000 ms tick in startCountDown, the button label
     * counts down from about 60 seconds.
     */
    private static final int COUNTDOWN_TIME = 60000;

    @Override
    protected void prepare() {
        super.prepare();
        TLUtils.setCurrentBarType(1, this);
    }

    @Override
    protected int inflateLayoutId() {
        return R.layout.activity_update;
    }

    @Override
    protected void initRootViews() {
        super.initRootViews();
        findViewById(R.id.titlebar).setBackgroundColor(Color.parseColor("#f5f5f5"));
        btnSendCode = findViewById(R.id.al_b_send);
        btnLogin = findViewById(R.id.confirm_btn);
        etPhone = findViewById(R.id.al_e_phone);
        etCode = findViewById(R.id.al_e_code);

        TextView tvTitle = findViewById(R.id.tv_title_text);
        TextView tipsInfoText = findViewById(R.id.phone_tips_tv);
        Button btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener((view -> finish()));

        // The "update" wording, which shows the current number, is used only when logged in with a
        // non-empty stored phone; otherwise the screen reads as binding a new number.
        if(SpUtil.isLogin() && SpUtil.getUserPhone() != null && !SpUtil.getUserPhone().isEmpty()){
            tvTitle.setText(getString(R.string.setting_update_phone_title));
            tipsInfoText.setText(getString(R.string.setting_goto_update_phone_text, SpUtil.getUserPhone()));
        } else {
            tvTitle.setText(getString(R.string.setting_bind_phone_title));
            tipsInfoText.setText(getString(R.string.setting_goto_bind_phone_text));
        }

        // The watcher sits on the code field only. Whenever the code text changes, the confirm
        // button is made opaque if both fields are non-empty at that moment, or dimmed to half
        // alpha if not.
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.toString().isEmpty() && !etPhone.getText().toString().isEmpty()) {
                    btnLogin.setAlpha(1f);
                } else {
                    btnLogin.setAlpha(0.5f);
                }
            }
        });

        btnLogin.setOnClickListener(view -> {
            // DoubleClickUtil decides whether this tap is accepted; a rejected tap returns before
            // any request is made.
            if(!DoubleClickUtil.isCanClick()){
                return;
            }
            // The code must be exactly four characters; any other length shows an error toast and
            // sends nothing.
            if (etCode.getText().length() != 4) {
                ToastUtil.showToast(ToastUtil.Status.FAILURE, getString(R.string.setting_code_error_title));
                return;
            }

            LoadingDialogUtil.getInstance().showLoadingDialog(UpdatePhoneActivity.this, "修改中...");
            // The entered phone and code are sent together with the stored user id. The loading
            // dialog shown just above is closed in both the success and the error callback.
            App.getApi().POST_Bind(SpUtil.getUserId(), 0, etPhone.getText().toString(),
                            etCode.getText().toString(), "")
                    .compose(RxApiThread.convert())
                    .subscribe(
                            baseData -> {
                                LoadingDialogUtil.getInstance().closeLoadingDialog();
                                // Success needs a non-null response, code 0 and non-null data.
                                // Otherwise the server message is shown if there is one, else the
                                // generic modify-failed text.
                                if (baseData == null || baseData.getCode() != 0 || baseData.getData() == null) {
                                    ToastUtil.showToast(ToastUtil.Status.FAILURE, (baseData != null && baseData.getMsg() != null)
                                            ? baseData.getMsg() : getString(R.string.modify_failed));
                                    return;
                                }
                                // The whole response object is saved under the "user_info" key
                                // before the screen closes.
                                SpUtil.saveEntity(context, "user_info", baseData);
                                finish();
                            },
                            throwable -> {
                                LoadingDialogUtil.getInstance().closeLoadingDialog();
                                LogUtil.e(throwable.getMessage());
                                ToastUtil.showToast(ToastUtil.Status.FAILURE, getString(R.string.modify_failed));
                            }
                    );
        });

        btnSendCode.setOnClickListener(view -> {
            // A code is requested only when the phone length check passes; otherwise an error
            // toast asks for a correct number.
            if(validatePhoneNumber()){
                sendVerificationCode();
            } else {
                ToastUtil.showToast(ToastUtil.Status.FAILURE, getString(R.string.input_correct_phone_number));
            }
        });
    }

    @Override
    protected void onViewResume() {
        super.onViewResume();
        // Runs 200 ms later from the field's message queue. It focuses the phone field, puts the
        // cursor after any existing text and asks the input method to show the keyboard.
        etPhone.postDelayed(() -> {
            etPhone.requestFocus();
            etPhone.setSelection(etPhone.getText().length());
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etPhone, InputMethodManager.SHOW_IMPLICIT);
        }, 200);
    }

    /**
     * Checks length only: any 11 characters pass, and 10 or 12 characters fail.
     */
    private boolean validatePhoneNumber() {
        String phone = etPhone.getText().toString();
        return phone.length() == 11;
    }

    private void sendVerificationCode() {
        LoadingDialogUtil.getInstance()
                .showLoadingDialog(this, getString(R.string.loading_dialog_text));
        App.getApi().GET_SendCode(etPhone.getText().toString())
                .compose(RxApiThread.convert())
                .subscribe(
                        baseData -> {
                            LoadingDialogUtil.getInstance().closeLoadingDialog();
                            // Only response code 0 starts the countdown and shows the sent toast;
                            // any other code shows the server message and leaves the button
                            // enabled.
                            if (baseData.getCode() == 0) {
                                startCountDown();
                                ToastUtil.showToast(ToastUtil.Status.SUCCESS, getString(R.string.verification_code_sent));
                            } else {
                                ToastUtil.showToast(ToastUtil.Status.FAILURE, baseData.getMsg());
                            }
                        },
                        throwable -> {
                            LoadingDialogUtil.getInstance().closeLoadingDialog();
                            LogUtil.e(throwable.getMessage());
                            ToastUtil.showToast(ToastUtil.Status.FAILURE, getString(R.string.verification_code_send_failed));
                        }
                );
    }

    private void startCountDown() {
        // Disabled for the whole countdown so repeated taps cannot request more codes until
        // onFinish re-enables it.
        btnSendCode.setEnabled(false);
        countDownTimer = new CountDownTimer(COUNTDOWN_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left followed by the retry string; for example, 45300 ms
                // remaining shows "45" and then the retry text.
                btnSendCode.setText(String.format("%d%s", millisUntilFinished / 1000,
                        getString(R.string.seconds_retry)));
            }

            @Override
            public void onFinish() {
                // Restores the original label and allows sending again.
                btnSendCode.setText(getString(R.string.get_verification_code));
                btnSendCode.setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep updating
        // the button after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}

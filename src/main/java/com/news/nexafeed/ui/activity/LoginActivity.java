/*
 * Sign-in screen offering phone-plus-code login and two third-party logins that start through
 * WXEntryActivity and DouYinEntryActivity. The third-party flows leave this screen; their result
 * comes back as a WDCode stored under "KeyWxDY", which onViewResume reads, exchanges through
 * GET_Login and then clears. Every login path requires the agreement selector imgBtnSel to be
 * selected; when it is not, showDialog asks for agreement and then resumes the login remembered in
 * loginType. A successful login saves the response under "user_info" and any session token under
 * "session_id", reports a register attribution event, binds the push token, posts BaseEvenBusBean
 * 2 for new users or 5 otherwise, and finishes the activity.
 */
package com.news.nexafeed.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bytedance.apm.common.utility.StringUtils;
import com.bytedance.sdk.demo.video.model.BaseEvenBusBean;
import com.news.nexafeed.App;
import com.news.nexafeed.R;
import com.news.nexafeed.adtracking.AttributionEvent;
import com.news.nexafeed.adtracking.AttributionEventType;
import com.news.nexafeed.adtracking.AttributionEventUtils;
import com.news.nexafeed.adtracking.AttributionManager;
import com.news.nexafeed.adtracking.AttributionType;
import com.news.nexafeed.base.BaseActivity;
import com.news.nexafeed.douyinapi.DouYinEntryActivity;
import com.news.nexafeed.entry.WDCode;
import com.news.nexafeed.push.PushManager;
import com.news.nexafeed.retrofit.RxApiThread;
import com.news.nexafeed.utils.DeviceUtils;
import com.news.nexafeed.utils.DoubleClickUtil;
import com.news.nexafeed.utils.LogUtil;
import com.news.nexafeed.utils.SpUtil;
import com.news.nexafeed.utils.StringKt;
import com.news.nexafeed.utils.TLUtils;
import com.news.nexafeed.widget.LoadingDialogUtil;
import com.news.nexafeed.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.xml.sax.XMLReader;

public class LoginActivity extends BaseActivity {
    private TextView txtYH, txtYS;
    private Button btnSendCode, btnLogin;
    private EditText etCode, etPhone;
    /**
     * imgBtnSel's selected state is the agreement flag checked before every login; layoutXY
     * toggles it and confirming the dialog sets it to true.
     */
    private ImageView imgBtnSel, ivBack;
    private LinearLayout layoutXY;
    private ImageButton ibWX, ibDY;
    /**
     * Kept so onDestroy can cancel it; it stays null until a code has been sent successfully.
     */
    private CountDownTimer countDownTimer;
    /**
     * Total countdown in milliseconds; with the 1000 ms tick in startCountDown the send button
     * shows the whole seconds left, about 60 down to 1.
     */
    private static final int COUNTDOWN_TIME = 60000;
    /**
     * Tells the agreement dialog which login to resume: 0 is the phone login, 1 and 2 the two
     * third-party entries; the login button resets it to 0.
     */
    private int  loginType = 0;//1为微信，2为抖音
    @Override
    protected void prepare() {
        super.prepare();
        TLUtils.setCurrentBarType(1, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, so returning from a third-party login screen logs another
        // exposure.
        AttributionEvent loginPageExposure = AttributionEventUtils.INSTANCE.log("LoginPageExposure");
        loginPageExposure.put("login_method","normal");
        AttributionManager.INSTANCE.trackEvent(AttributionType.LOG,loginPageExposure);
    }

    @Override
    protected void onViewResume() {
        super.onViewResume();
        // Null when no third-party result is waiting, in which case nothing happens on this
        // resume.
        WDCode wdCode = SpUtil.getEntity(this, "KeyWxDY",  WDCode.class);
        if (wdCode != null) {
            String code = wdCode.getCode();
            //微信登录
            if (wdCode.getType() == 0) {
                LoadingDialogUtil.getInstance().showLoadingDialog(LoginActivity.this, getString(R.string.request_processing));
                // Phone and verification code are passed empty because the third-party code is the
                // credential here; the channel comes from DeviceUtils.
                App.getApi().GET_Login("", "", 1,code
                        ,    "", DeviceUtils.getApkChannel()).compose(RxApiThread.convert()).subscribe(data -> {
                    LoadingDialogUtil.getInstance().closeLoadingDialog();
                    // Success needs both code 0 and non-null data; code 0 with null data takes the
                    // failure branch and shows the server message.
                    if (data.getCode() == 0 && data.getData() != null) {
                        // An empty reason makes trackEvent log login_result "success" with an
                        // empty fail_reason.
                        trackEvent("");
                        SpUtil.saveEntity(this, "user_info", data);



                        // The token is stored only when non-empty, so an empty token leaves any
                        // earlier "session_id" value in place.
                        if (!StringUtils.isEmpty(data.getData().getSession_token())) {
                            SpUtil.saveEntity(LoginActivity.this, "session_id", data.getData().getSession_token());
                        }

                        // The phone argument is empty because no phone number is involved in a
                        // third-party login.
                        AttributionManager.INSTANCE.trackEvent(AttributionType.KWAI, AttributionEventUtils.INSTANCE
                                .kwai(AttributionEventType.REGISTER, data.getData().getUser_id(),""));


                        // Runs after the session is stored, so the token binding happens once the
                        // login data is cached.
                        PushManager.INSTANCE.bindPushToken();

                        // 处理登录成功后的逻辑
                        if (data.getData().is_new_user) {
                            EventBus.getDefault().post(new BaseEvenBusBean(2));
                        } else {
                            EventBus.getDefault().post(new BaseEvenBusBean(5));
                        }

                        finish();
                    } else {
                        // Code 1013 is reported as account_locked and everything else as other.
                        trackEvent(data.getCode()==1013 ? "account_locked" : "other");
                        Toast.makeText(this, data.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }, throwable -> {
                    // Network or parsing errors are always reported as "other" and show the
                    // generic login_failed message.
                    trackEvent("other");
                    LoadingDialogUtil.getInstance().closeLoadingDialog();
                    LogUtil.e(throwable.getMessage());
                    Toast.makeText(LoginActivity.this, getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
                });
            } else {
                //抖音
                LoadingDialogUtil.getInstance().showLoadingDialog(LoginActivity.this, getString(R.string.request_processing));
                App.getApi().GET_Login("", "", 2,code
                        ,    "", DeviceUtils.getApkChannel()).compose(RxApiThread.convert()).subscribe(data -> {
                    LoadingDialogUtil.getInstance().closeLoadingDialog();
                    // Same handling as the type 0 branch, only the login type sent to the server
                    // differs.
                    if (data.getCode() == 0 && data.getData() != null) {
                        trackEvent("");
                        SpUtil.saveEntity(this, "user_info", data);

                        if (!StringUtils.isEmpty(data.getData().getSession_token())) {
                            SpUtil.saveEntity(LoginActivity.this, "session_id", data.getData().getSession_token());
                        }

                        AttributionManager.INSTANCE.trackEvent(AttributionType.KWAI, AttributionEventUtils.INSTANCE.kwai(AttributionEventType.REGISTER,
                                data.getData().getUser_id(),""));

                        PushManager.INSTANCE.bindPushToken();

                        if (data != null) {
                            if (data.getData().is_new_user == true) {
                                //新用户
                                EventBus.getDefault().post(new BaseEvenBusBean(2));
                            } else {
                                EventBus.getDefault().post(new BaseEvenBusBean(5));
                            }
                        } else {
                            EventBus.getDefault().post(new BaseEvenBusBean(5));
                        }
                        finish();
                    } else {
                        trackEvent(data.getCode()==1013 ? "account_locked" : "other");
                        Toast.makeText(this, data.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }, throwable -> {
                    trackEvent("other");
                    LoadingDialogUtil.getInstance().closeLoadingDialog();
                    LogUtil.e(throwable.getMessage());
                    Toast.makeText(LoginActivity.this, getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
                });
            }
            // Cleared right after subscribing, not when the response arrives, so a later resume
            // never resends the same code even if this request fails.
            SpUtil.saveEntity(this, "KeyWxDY", null);
        }
    }

    @Override
    protected void initRootViews() {
        super.initRootViews();
        ivBack = findViewById(R.id.ivBack);
        btnSendCode = findViewById(R.id.al_b_send);
        btnLogin = findViewById(R.id.al_b_login);
        etPhone = findViewById(R.id.al_e_phone);
        etCode = findViewById(R.id.al_e_code);
        imgBtnSel = findViewById(R.id.al_ib_sel);
        layoutXY = findViewById(R.id.al_l_xy);
        txtYH = findViewById(R.id.al_t_yh);
        txtYS = findViewById(R.id.al_t_ys);
        ibWX = findViewById(R.id.al_ib_wx);
        ibDY = findViewById(R.id.al_ib_dy);
        ivBack.setOnClickListener(v -> finish());
        ibWX.setOnClickListener(view -> {
            // Without agreement the chosen login is remembered and the dialog is shown; confirming
            // it starts this login.
            if (!imgBtnSel.isSelected()) {
                loginType = 1;
                showDialog();
            } else {
                WXEntryActivity.wxLogin(this);
            }
        });
        ibDY.setOnClickListener(view -> {
            if (!imgBtnSel.isSelected()) {
                loginType = 2;
                showDialog();
            } else {
                DouYinEntryActivity.douyinLogin(this);
            }
        });

        // Both watchers call the no-argument interceptLinks, which only swaps the login button
        // background; it does not block clicks.
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                interceptLinks();
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                interceptLinks();
            }
        });
        //登录
        btnLogin.setOnClickListener(view -> {

            // Drops rapid repeated taps before any event is logged or request sent.
            if (!DoubleClickUtil.isCanClick()) {
                return;
            }

            // The no-argument overload logs the click without login_result, before any validation
            // runs.
            trackEvent();

            // Reset so that if the dialog appears from here, its confirm button runs the phone
            // login.
            loginType = 0;
            // Only the length is checked: any 11 characters pass, 10 or 12 show the phone-number
            // message.
            if (etPhone.getText().length() != 11) {
                Toast.makeText(LoginActivity.this, getString(R.string.input_correct_phone_number), Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(etCode.getText().toString())) {
                Toast.makeText(LoginActivity.this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            // When not agreed, the dialog repeats both checks and sends the login itself after
            // confirmation.
            if (!imgBtnSel.isSelected()) {
                showDialog();
            } else {
                LoadingDialogUtil.getInstance().showLoadingDialog(LoginActivity.this, getString(R.string.request_processing));
                // Login type 0 carries phone and code; the third-party code argument is empty.
                App.getApi().GET_Login(etPhone.getText().toString(), etCode.getText().toString(), 0, ""
                        , "", DeviceUtils.getApkChannel()).compose(RxApiThread.convert()).subscribe(data -> {
                    LoadingDialogUtil.getInstance().closeLoadingDialog();
                    if (data.getCode() == 0 && data.getData() != null) {
                        trackEvent("");
                        SpUtil.saveEntity(this, "user_info", data);
                        if (data.getData() != null) {
                            if (!StringUtils.isEmpty(data.getData().getSession_token())) {
                                SpUtil.saveEntity(LoginActivity.this, "session_id", data.getData().getSession_token());
                            }
                        }

                        // Unlike the third-party paths, the phone number is passed with the user
                        // id.
                        AttributionManager.INSTANCE.trackEvent(AttributionType.KWAI, AttributionEventUtils.INSTANCE.kwai(AttributionEventType.REGISTER,
                                data.getData().getUser_id(),etPhone.getText().toString()));

                        PushManager.INSTANCE.bindPushToken();


                        if (data != null) {
                            if (data.getData().is_new_user == true) {
                                //新用户
                                EventBus.getDefault().post(new BaseEvenBusBean(2));
                            } else {
                                EventBus.getDefault().post(new BaseEvenBusBean(5));
                            }
                        } else {
                            EventBus.getDefault().post(new BaseEvenBusBean(5));
                        }
                        finish();
                    } else {
                        trackEvent(data.getCode()==1013 ? "account_locked" : "other");
                        Toast.makeText(this, data.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }, throwable -> {
                    trackEvent("other");
                    LoadingDialogUtil.getInstance().closeLoadingDialog();
                    LogUtil.e(throwable.getMessage());
                    // Request errors on the phone path show the verification_code_error text
                    // rather than login_failed.
                    Toast.makeText(LoginActivity.this, getString(R.string.verification_code_error), Toast.LENGTH_SHORT).show();
                });
            }
        });
        txtYH.setOnClickListener(view -> {
            // WebActivity gets type 0 here and type 1 for the other link; the same values are used
            // by the dialog spans.
            Intent mIntent = new Intent(LoginActivity.this.context, WebActivity.class);
            mIntent.putExtra("type", 0);
            startActivity(mIntent);
        });
        txtYS.setOnClickListener(view -> {
            Intent mIntent = new Intent(LoginActivity.this.context, WebActivity.class);
            mIntent.putExtra("type", 1);
            startActivity(mIntent);
        });
        layoutXY.setOnClickListener(view -> {
            // Tapping the agreement row flips the selection, so a second tap withdraws agreement.
            imgBtnSel.setSelected(!imgBtnSel.isSelected());
        });
        btnSendCode.setOnClickListener(view -> {
            // The code is requested only for an 11-character phone number; otherwise only a
            // message is shown.
            if (validatePhoneNumber()) {
                sendVerificationCode();
            } else {
                Toast.makeText(LoginActivity.this, getString(R.string.input_correct_phone_number), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the agreement confirmation dialog with two clickable agreement titles; confirming
     * marks agreement and continues the login selected by loginType.
     */
    private  void  showDialog(){
        // 创建AlertDialog对象
        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this,R.style.MyAlertDialogTheme);

        // 获取布局文件的视图
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_again_sure, null);

        // 查找布局文件中的控件
        TextView txtMsg = dialogView.findViewById(R.id.dx_t_msg);
        TextView btnNo = dialogView.findViewById(R.id.dx_b_no);
        TextView btnYes = dialogView.findViewById(R.id.dx_b_yes);

        // 设置AlertDialog的视图
        builder.setView(dialogView);

        // 创建AlertDialog对象
        AlertDialog alertDialog = builder.create();
        // Not cancelable, so back presses and outside taps do not close it; only the two buttons
        // do.
        alertDialog.setCancelable(false);
        alertDialog.show();


        // Both titles are 6 characters, so the first span covers [0, 6) and the second [6, 12) of
        // the 12-character message.
        int length1 = "《用户协议》".length();
        int length2 = "《隐私协议》".length();
        String message = "《用户协议》《隐私协议》";
        SpannableString spannableString = new SpannableString(message);
        UserAgreement clickableSpan1 = new UserAgreement();
        spannableString.setSpan(clickableSpan1, 0, length1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        PrivacyAgreement clickableSpan2 = new PrivacyAgreement();
        spannableString.setSpan(clickableSpan2, length1, length1 + length2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for ClickableSpan taps to reach onClick; the transparent
        // highlight hides the pressed-link background.
        txtMsg.setMovementMethod(LinkMovementMethod.getInstance());
        txtMsg.setHighlightColor(Color.TRANSPARENT);
        txtMsg.setText(spannableString);



        // 设置按钮的点击事件
        btnNo.setOnClickListener(v -> {
            // 处理取消按钮的点击事件
            alertDialog.dismiss();
        });

        btnYes.setOnClickListener(v -> {
            // Drops repeated taps so one confirmation cannot start two logins.
            if (!DoubleClickUtil.isCanClick()) {
                return;
            }
            // 处理确认按钮的点击事件
            alertDialog.dismiss();
            // Marking agreement here lets later taps on the login buttons skip the dialog.
            imgBtnSel.setSelected(true);
            if (loginType == 1) {
                WXEntryActivity.wxLogin(this);
            } else if (loginType == 2) {
                DouYinEntryActivity.douyinLogin(this);
            } else {
                // The phone path repeats the login button's checks before sending GET_Login.
                if (etPhone.getText().length() != 11) {
                    Toast.makeText(LoginActivity.this, getString(R.string.input_correct_phone_number), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    Toast.makeText(LoginActivity.this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // This path shows loading_login while waiting and calls no trackEvent for the
                // result.
                LoadingDialogUtil.getInstance().showLoadingDialog(LoginActivity.this, getString(R.string.loading_login));
                App.getApi().GET_Login(etPhone.getText().toString(), etCode.getText().toString(), 0, ""
                        , "", DeviceUtils.getApkChannel()).compose(RxApiThread.convert()).subscribe(data -> {
                    LoadingDialogUtil.getInstance().closeLoadingDialog();
                    if (data.getCode() == 0 && data.getData() != null) {
                        SpUtil.saveEntity(this, "user_info", data);
                        if (data.getData() != null) {
                            if (!StringUtils.isEmpty(data.getData().getSession_token())) {
                                SpUtil.saveEntity(LoginActivity.this, "session_id", data.getData().getSession_token());
                            }
                        }

                        AttributionManager.INSTANCE.trackEvent(AttributionType.KWAI, AttributionEventUtils.INSTANCE.kwai(AttributionEventType.REGISTER,
                                data.getData().getUser_id(),etPhone.getText().toString()));

                        PushManager.INSTANCE.bindPushToken();

                        if (data != null) {
                            if (data.getData().is_new_user == true) {
                                //新用户
                                EventBus.getDefault().post(new BaseEvenBusBean(2));
                            } else {
                                EventBus.getDefault().post(new BaseEvenBusBean(5));
                            }
                        } else {
                            EventBus.getDefault().post(new BaseEvenBusBean(5));
                        }
                        finish();
                    } else {
                        Toast.makeText(this, data.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }, throwable -> {
                    LoadingDialogUtil.getInstance().closeLoadingDialog();
                    LogUtil.e(throwable.getMessage());
                    // Request errors here show a fixed string instead of the
                    // verification_code_error resource.
                    Toast.makeText(LoginActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    // 拦截URL点击事件并设置新的ClickableSpan
    private void interceptLinks(TextView textView) {
        Spannable spannable = (Spannable) textView.getText();
        URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);

        for (URLSpan urlSpan : urlSpans) {
            int start = spannable.getSpanStart(urlSpan);
            int end = spannable.getSpanEnd(urlSpan);

            spannable.removeSpan(urlSpan);

            CustomClickableSpan customClickableSpan = new CustomClickableSpan(urlSpan.getURL());
            spannable.setSpan(customClickableSpan, start, end, 0);
        }
    }

    class CustomTagHandler implements Html.TagHandler {

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

        }
    }

    class CustomClickableSpan extends ClickableSpan {
        private final String url;

        public CustomClickableSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            // 在这里处理URL点击事件
            if (url.startsWith("aaa")) {
                Intent mIntent = new Intent(LoginActivity.this, WebActivity.class);
                mIntent.putExtra("type", 0);
                startActivity(mIntent);
            } else {
                Intent mIntent = new Intent(LoginActivity.this, WebActivity.class);
                mIntent.putExtra("type", 1);
                startActivity(mIntent);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false); // 移除下划线

        }
    }

    @Override
    protected int inflateLayoutId() {
        return R.layout.activity_login;
    }

    //点击用户协议跳转页面
    class UserAgreement extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            Intent mIntent = new Intent(LoginActivity.this, WebActivity.class);
            mIntent.putExtra("type", 0);
            context.startActivity(mIntent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false); // 移除下划线
            ds.setColor(ContextCompat.getColor(LoginActivity.this, R.color.red));
        }
    }

    //点击隐私协议
    class PrivacyAgreement extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            Intent mIntent = new Intent(LoginActivity.this, WebActivity.class);
            mIntent.putExtra("type", 1);
            context.startActivity(mIntent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false); // 移除下划线
            ds.setColor(ContextCompat.getColor(LoginActivity.this, R.color.red));
        }
    }

    //获取验证码判断手机号是否符合要求
    private boolean validatePhoneNumber() {
        String phoneNumber = etPhone.getText().toString();
        return !phoneNumber.isEmpty() && phoneNumber.length() == 11;
    }

    /**
     * Requests a verification code for the current phone text; the countdown starts only when the
     * server returns code 0, so a failed send leaves the button usable for a retry.
     */
    private void sendVerificationCode() {
        LoadingDialogUtil.getInstance().showLoadingDialog(LoginActivity.this, getString(R.string.loading_dialog_text));
        App.getApi().GET_SendCode(etPhone.getText().toString()).compose(RxApiThread.convert()).subscribe(data -> {
            LoadingDialogUtil.getInstance().closeLoadingDialog();
            if (data.getCode() == 0) {
                startCountDown();
                Toast.makeText(LoginActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, data.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }, throwable -> {
            LoadingDialogUtil.getInstance().closeLoadingDialog();
            LogUtil.e(throwable.getMessage());
            Toast.makeText(LoginActivity.this, "验证码发送失败", Toast.LENGTH_LONG).show();
        });
    }

    private void startCountDown() {
        // Disabled at once so no second code request can be sent during the countdown.
        btnSendCode.setEnabled(false);
        countDownTimer = new CountDownTimer(COUNTDOWN_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick resets the waiting look and shows whole seconds left followed by
                // seconds_retry, e.g. 45000 ms left shows 45.
                btnSendCode.setBackgroundResource(R.drawable.btn_send_bg1);
                btnSendCode.setTextColor(Color.parseColor("#999999"));
                btnSendCode.setText(String.format("%d%s", millisUntilFinished / 1000,getString(R.string.seconds_retry)));
            }

            @Override
            public void onFinish() {
                // Restores the normal look and text and re-enables the button after the full
                // countdown.
                btnSendCode.setBackgroundResource(R.drawable.btn_send_bg);
                btnSendCode.setTextColor(Color.parseColor("#E63946"));
                btnSendCode.setText(getString(R.string.get_verification_code));
                btnSendCode.setEnabled(true);
            }
        }.start();
    }

    /**
     * The enabled look needs a valid phone and a non-empty code; e.g. 11 characters with an empty
     * code still shows btn_login1.
     */
    private void interceptLinks() {
        boolean isEnabled = validatePhoneNumber() && !etCode.getText().toString().isEmpty();
        btnLogin.setBackgroundResource(isEnabled ? R.drawable.btn_login : R.drawable.btn_login1);
    }

    @Override
    protected void onDestroy() {
        // Cancelled so no tick or finish callback touches the button after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }





    /**
     * Blank fail_reason means success with an empty fail_reason. Any non-blank text logs fail with
     * that text as fail_reason.
     */
    private void trackEvent(String fail_reason){
        AttributionEvent loginPageExposure = AttributionEventUtils.INSTANCE.log("LoginButtonClick");
        // login_method is always "normal", including for the two third-party logins.
        loginPageExposure.put("login_result",StringKt.isBlank(fail_reason)  ? "success": "fail");
        if (!StringKt.isBlank(fail_reason)){
            loginPageExposure.put("fail_reason",fail_reason);
        }else {
            loginPageExposure.put("fail_reason","");
        }
        loginPageExposure.put("login_method","normal");
        AttributionManager.INSTANCE.trackEvent(AttributionType.LOG,loginPageExposure);
    }

    /**
     * Logs the button click with only login_method, without login_result or fail_reason.
     */
    private void trackEvent(){
        AttributionEvent loginPageExposure = AttributionEventUtils.INSTANCE.log("LoginButtonClick");
        loginPageExposure.put("login_method","normal");
        AttributionManager.INSTANCE.trackEvent(AttributionType.LOG,loginPageExposure);
    }


}

/*
 * Runs a one-tap phone login page on top of this activity and turns its outcome, or a pending
 * WX/DY authorization code read from preferences, into a server login through
 * App.getApi().GET_Login. initRootViews calls initSDK to build the page theme and its custom
 * buttons, then init to create the token listener, then displayLogin to open the page.
 * onViewResume reopens the page whenever a path has reset authPageShown, and it consumes any
 * stored "KeyWxDY" code. Every successful login saves user_info and session_id, posts a
 * BaseEvenBusBean, tracks a register event, binds the push token, quits the auth page and
 * finishes. isSelXy and mAuthLoginCallBack carry the page's checkbox state and the SDK's
 * confirmation callback into showDialog.
 */
package com.news.nexafeed.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bytedance.sdk.demo.video.model.BaseEvenBusBean;
import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.cmic.gen.sdk.auth.GenTokenListener;
import com.cmic.gen.sdk.view.AuthLoginCallBack;
import com.cmic.gen.sdk.view.GenAuthThemeConfig;
import com.cmic.gen.sdk.view.GenLoginClickListener;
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
import com.news.nexafeed.util.Constant;
import com.news.nexafeed.util.SpUtils;
import com.news.nexafeed.utils.DeviceUtils;
import com.news.nexafeed.utils.LogUtil;
import com.news.nexafeed.utils.SpUtil;
import com.news.nexafeed.utils.StringKt;
import com.news.nexafeed.utils.TLUtils;
import com.news.nexafeed.widget.LoadingDialogUtil;
import com.news.nexafeed.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.XMLReader;

public class OneLoginActivity extends BaseActivity implements View.OnClickListener {
    protected String TAG = OneLoginActivity.class.getSimpleName();

    private Context mContext;
    // 初始化一键登录
    private GenAuthnHelper mGenAuthnHelper;
    // 授权回调
    private GenTokenListener mListener;
    // 自定义授权页控件
    GenAuthThemeConfig.Builder themeConfigBuilder;

    /**
     * Passed to loginAuth and compared with rCode in mListener, so the token and resultCode checks
     * run only for the result of this login request.
     */
    private final static int CMCC_SDK_REQUEST_LOGIN_AUTH_CODE = 3333;

    // 结果信息展示弹窗
    public ResultDialog mResultDialog;
    // 展示result的字符串
    public String mResultString;
    // 获得的token
    private String mAccessToken;

    private ImageButton ibWX;
    private ImageButton ibDY;

    Dialog alertDialog;
    /**
     * Set by displayLogin and cleared by every path that quits the auth page; mListener also reads
     * it to decide whether a 200020 result closes the activity.
     */
    boolean authPageShown = false;
    /**
     * Mirrors the auth page checkbox through setGenCheckedChangeListener; it starts false because
     * setPrivacyState(false) leaves the box unticked.
     */
    boolean isSelXy = false;
    /**
     * Null until the SDK calls the auth-login listener; while it is null, showDialog relabels its
     * confirm button and cannot confirm on the SDK's behalf.
     */
    AuthLoginCallBack mAuthLoginCallBack;
    /**
     * Only gates whether mListener stores the result JSON, with the elapsed time added, in
     * mResultString; onClick sets it back to true.
     */
    boolean isShowResult = true; // 是否显示一键登录验证结果

    @Override
    protected void onViewResume() {
        super.onViewResume();
        // 已登录直接关闭
        if (SpUtil.isLogin()) {
            mGenAuthnHelper.quitAuthActivity();
            finish();
        } else {
            // displayLogin returns at once unless authPageShown was reset, so a resume only
            // reopens the page after the phone-switch, WX or DY path closed it.
            if (mGenAuthnHelper != null) {
                displayLogin();
            }

            // 处理微信/抖音授权返回的code
            WDCode code = SpUtil.getEntity(this, "KeyWxDY", WDCode.class);
            if (code != null) {
                String code1 = code.getCode();
                // Type 0 logs in with login type 1; any other type uses login type 2. In both
                // cases the code goes in the fourth argument and the token slot stays empty.
                if (code.getType() == 0) {
                    LoadingDialogUtil.getInstance().showLoadingDialog(this, getString(R.string.loading_login));
                    App.getApi().GET_Login("", "", 1, code1, "", DeviceUtils.getApkChannel())
                            .compose(RxApiThread.convert())
                            .subscribe(data -> {
                                LoadingDialogUtil.getInstance().closeLoadingDialog();
                                // Success requires both code 0 and non-null data. Code 1013 is
                                // tracked as "account_locked", any other failure as "other", and
                                // the server message is shown.
                                if (data.getCode() == 0 && data.getData() != null) {
                                    trackEvent("");
                                    SpUtil.saveEntity(OneLoginActivity.this, "user_info", data);
                                    SpUtil.saveEntity(this, "session_id", data.getData().getSession_token());
                                    // Posts 2 for a new user and 5 for a returning one, so
                                    // subscribers can tell a registration from a sign-in.
                                    EventBus.getDefault().post(new BaseEvenBusBean(data.getData().is_new_user ? 2 : 5));
                                    AttributionManager.INSTANCE.trackEvent(AttributionType.KWAI, AttributionEventUtils.INSTANCE.kwai(AttributionEventType.REGISTER, data.getData().getUser_id(), ""));
                                    PushManager.INSTANCE.bindPushToken();
                                    mGenAuthnHelper.quitAuthActivity();
                                    finish();
                                } else {
                                    // The page stays open on failure: displayLogin, called earlier
                                    // in this same resume, has already reopened the auth page.
                                    trackEvent(data.getCode() == 1013 ? "account_locked" : "other");
                                    Toast.makeText(this, data.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }, throwable -> {
                                trackEvent("other");
                                LoadingDialogUtil.getInstance().closeLoadingDialog();
                                LogUtil.e(throwable.getMessage());
                                Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
                            });
                } else {
                    LoadingDialogUtil.getInstance().showLoadingDialog(this, getString(R.string.loading_login));
                    App.getApi().GET_Login("", "", 2, code1, "", DeviceUtils.getApkChannel())
                            .compose(RxApiThread.convert())
                            .subscribe(data -> {
                                LoadingDialogUtil.getInstance().closeLoadingDialog();
                                if (data.getCode() == 0 && data.getData() != null) {
                                    trackEvent("");
                                    SpUtil.saveEntity(this, "user_info", data);
                                    SpUtil.saveEntity(this, "session_id", data.getData().getSession_token());
                                    EventBus.getDefault().post(new BaseEvenBusBean(data.getData().is_new_user ? 2 : 5));
                                    AttributionManager.INSTANCE.trackEvent(AttributionType.KWAI, AttributionEventUtils.INSTANCE.kwai(AttributionEventType.REGISTER, data.getData().getUser_id(), ""));
                                    PushManager.INSTANCE.bindPushToken();
                                    mGenAuthnHelper.quitAuthActivity();
                                    finish();
                                } else {
                                    trackEvent(data.getCode() == 1013 ? "account_locked" : "other");
                                    Toast.makeText(this, data.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }, throwable -> {
                                trackEvent("other");
                                LoadingDialogUtil.getInstance().closeLoadingDialog();
                                LogUtil.e(throwable.getMessage());
                                Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
                            });
                }

                // The key is cleared right after the request is started, not when it finishes, so
                // a resume during the request cannot send the same code a second time.
                SpUtil.saveEntity(this, "KeyWxDY", null);
            }


        }
    }

    @Override
    protected void initRootViews() {
        super.initRootViews();

        TLUtils.setCurrentBarType(1, this);

        mContext = this;
        // 初始化SDK及授权页样式
        initSDK();
        // 初始化授权回调
        init();
        // 设置授权页窗口模式
        themeConfigBuilder.setAuthPageWindowMode(0, 0).setThemeId(-1);
        themeConfigBuilder.setNavTextGetWebViewTittle(false);
        mGenAuthnHelper.setAuthThemeConfig(themeConfigBuilder.build());
        displayLogin();

    }


    @Override
    protected void onDestroy() {
        // Removes the theme config and the page-in listener that this activity registered on the
        // helper, which was obtained with the application context.
        if (mGenAuthnHelper != null) {
            mGenAuthnHelper.deleteAuthThemeConfig();
            mGenAuthnHelper.setPageInListener(null);
        }
        mListener = null;
        super.onDestroy();
    }


    private void initSDK() {

        System.out.print(System.currentTimeMillis());
        GenAuthnHelper.setDebugMode(true); // 开启日志
        // The helper is created with the application context rather than this activity, and every
        // other method here reaches it through this field.
        mGenAuthnHelper = GenAuthnHelper.getInstance(mContext.getApplicationContext());

        // Placeholder listener; displayLogin replaces it each time it opens the page.
        mGenAuthnHelper.setPageInListener(status -> {

        });

        // rl only supplies layout params for the inflation; attachToRoot is false, so the view is
        // handed to the theme builder unattached.
        RelativeLayout rl = new RelativeLayout(this);
        rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout
                .LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.empty_layout, rl, false);
        TextView tvPhone = view.findViewById(R.id.el_txt_switch);
        // Switching to phone login leaves this activity running. authPageShown is reset so that
        // returning to it reopens the auth page.
        tvPhone.setOnClickListener(view12 -> {
            mGenAuthnHelper.quitAuthActivity();
            startActivity(new Intent(mContext, LoginActivity.class));
            authPageShown = false;
        });
        ImageView imgClose = view.findViewById(R.id.el_img_close);
        imgClose.setOnClickListener(view13 -> {
            mGenAuthnHelper.quitAuthActivity();
            finish();
        });
        ibWX = view.findViewById(R.id.al_ib_wx);
        ibDY = view.findViewById(R.id.al_ib_dy);
        // Unless the checkbox is ticked, a tap only shows the agreement dialog. Once it is ticked,
        // the tap closes the auth page, starts the WX login and resets authPageShown so that a
        // later resume reopens the page.
        ibWX.setOnClickListener(view14 -> {
            if (!isSelXy) {
                showDialog(mAuthLoginCallBack);
            } else {
                mGenAuthnHelper.quitAuthActivity();
                WXEntryActivity.wxLogin(mContext);
                authPageShown = false;
            }
        });
        // Same gating as the WX button, but the tap starts the DY login instead.
        ibDY.setOnClickListener(v -> {
            if (!isSelXy) {
                showDialog(mAuthLoginCallBack);
            } else {
                mGenAuthnHelper.quitAuthActivity();
                DouYinEntryActivity.douyinLogin(mContext);
                authPageShown = false;
            }
        });

        // 自定义view,按照自定义view方式添加的控件，可以重写页面控件点击事件
        themeConfigBuilder = new GenAuthThemeConfig.Builder()
                // 状态栏设置
                .setStatusBar(Color.WHITE, true)
                // 授权页布局添加到布局中
                .setAuthContentView(view)
                // 自定义标题栏布局
                .setClauseLayoutResID(R.layout.title_layout, "returnId")
                .setNavTextSize(17)
                // 授权页导航栏文字颜色
                .setNavTextColor(Color.BLACK)
                // 导航栏颜色
                .setNavColor(0)
                // 隐私协议框checkBox是否精准点击
                .setCheckBoxAccurateClick(false)
                // 号码栏大小,是否加粗
                .setNumberSize(28, true)
                // 号码栏字体颜色
                .setNumberColor(0xff111111)
                // 号码栏相对于底部的偏移
                .setNumFieldOffsetY_B(342)
                // 隐藏logo
                .displayLogo(false)
                // logo相对于底部的偏移
                .setLogoOffsetY_B(440)
                .setLogoScaleType(ImageView.ScaleType.CENTER_INSIDE)
                // logo宽高
                .setLogo(80, 80)
                // 登录按钮文本
                .setLogBtnText("")
                .setLogBtnTextColor(0)
                // 登录按钮背景
                .setLogBtnImgPath("umcsdk_login_btn_bg")
                // 登录按钮文字、颜色及大小
                .setLogBtnText(" ", Color.WHITE, 16, false)
                // 登录按钮相对于底部的偏移
                .setLogBtnOffsetY_B(273)
                // 授权页登录按钮宽高
                .setLogBtn(1500, 44)
                // 授权页checkBox文字
                .setCheckTipText("")
                // 返回按钮手动回调
                .setGenBackPressedListener(() -> {

                })
                .setLogBtnClickListener(new GenLoginClickListener() {
                    @Override
                    public void onLoginClickStart(Context context, JSONObject jsonObj) {
                    }

                    @Override
                    public void onLoginClickComplete(Context context, JSONObject jsonObj) {
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                            alertDialog = null;
                        }
                    }
                })
                .setGenCheckBoxListener((context, obj) -> Toast.makeText(context, "自定义勾选提示", Toast.LENGTH_LONG).show())
                .setGenAuthLoginListener((context, callBack) -> {
                    // The SDK hands over this callback when it needs the user to confirm the
                    // agreements. It is kept so the WX/DY buttons can pass the same callback to
                    // showDialog, and the dialog's confirm button answers it with true.
                    mAuthLoginCallBack = callBack;
                    showDialog(callBack);
                })
                .setGenCheckedChangeListener(isChecked -> isSelXy = isChecked)
                .setClauseClickListener((i, str) -> {
                })
                .setCheckedImgPath("yuanon")
                .setUncheckedImgPath("yuan0ff")
                .setCheckBoxImgPath("yuanon", "yuan0ff", 13, 13)
                // 隐私协议默认不勾选
                .setPrivacyState(false)
                .setCheckBoxAccurateClick(false)
                // 隐私页设置全屏
                .setPrivacyPageFullScreen(true)
                .setPrivacyAlignment(
                        "登录即同意用户服务协议、隐私政策、$$运营商条款$$,并授权示例新闻账号获取本机号码", "用户服务协议", "https://h5-news.example/static/yhxy.html", "隐私政策", "https://h5-news.example/static/yszc.html", "", "", "", "")
                // 隐私协议文字大小和颜色
                .setPrivacyText(12, 0xff999999, 0xff00307d, false, true)
                // 运营商授权页隐私栏页边距设置
                .setPrivacyMargin(40, 50)
                // 运营商授权页隐私栏相对于底部的偏移
                .setPrivacyOffsetY_B(162)
                // 设置运营商授权页checkBox的位置
                .setCheckBoxLocation(0)
                // 授权页开启点击返回监听
                .setBackButton(true)
                // 设置授权页webview中是否开启dom存储
                .setWebDomStorage(true)
                // 未勾选协议时的动画
                .setPrivacyAnimation("umcsdk_anim_shake")
                .setPrivacyBookSymbol(true)
                .setThemeId(R.style.loginDialog);
        // First application of the theme; initRootViews changes the window mode and theme id on
        // the same builder and applies it again.
        mGenAuthnHelper.setAuthThemeConfig(themeConfigBuilder.build());
    }


    private void init() {

        mResultDialog = new ResultDialog(mContext);

        // Receives the result of every loginAuth call made by displayLogin, with rCode set to the
        // request code passed there.
        mListener = (rCode, jsonObj) -> {
            if (jsonObj != null) {
                try {
                    // A result without a token and with any resultCode except 200020 sends the
                    // user to LoginActivity. A 200020 result without a token closes everything
                    // only while authPageShown is true; otherwise it falls through and no login is
                    // sent. If resultCode is missing, getString throws and the catch below only
                    // prints it.
                    if (rCode == CMCC_SDK_REQUEST_LOGIN_AUTH_CODE) {
                        //解析jsonObj
                        if (!jsonObj.has("token") && !"200020".equals(jsonObj.getString("resultCode"))) {
                            mGenAuthnHelper.quitAuthActivity();
                            Intent i = new Intent(mContext, LoginActivity.class);
                            startActivity(i);
                            finish();
                            authPageShown = false;
                            return;
                        } else if (!jsonObj.has("token") && "200020".equals(jsonObj.getString("resultCode")) && authPageShown) { // 未取得token且返回码为200020时关闭页面
                            mGenAuthnHelper.quitAuthActivity();
                            finish();
                            authPageShown = false;
                            return;
                        }
                    }


                    if (isShowResult) {
                        // 拉起授权页时记录的时间
                        final long phoneTime = SpUtils.getLong("phoneTimes");
                        // Elapsed time since displayLogin stored "phoneTimes", for example 1000
                        // stored and 1350 now gives "350ms".
                        jsonObj.put("phoneTimes", (System.currentTimeMillis() - phoneTime) + "ms");


                        mResultString = jsonObj.toString();
                    }
                    // A token goes to the server as login type 5 in the fifth argument, unlike the
                    // code logins in onViewResume, which use the fourth argument.
                    if (jsonObj.has("token")) {
                        mAccessToken = jsonObj.optString("token");
                        LoadingDialogUtil.getInstance().showLoadingDialog(mContext, "登录中...");
                        App.getApi().GET_Login("", "", 5, "", mAccessToken, DeviceUtils.getApkChannel())
                                .compose(RxApiThread.convert())
                                .subscribe(data -> {
                                    LoadingDialogUtil.getInstance().closeLoadingDialog();
                                    if (data.getCode() == 0 && data.getData() != null) {
                                        trackEvent("");
                                        SpUtil.saveEntity(mContext, "user_info", data);
                                        SpUtil.saveEntity(this, "session_id", data.getData().getSession_token());
                                        EventBus.getDefault().post(new BaseEvenBusBean(data.getData().is_new_user ? 2 : 5));
                                        AttributionManager.INSTANCE.trackEvent(AttributionType.KWAI, AttributionEventUtils.INSTANCE.kwai(AttributionEventType.REGISTER, data.getData().getUser_id(), ""));
                                        PushManager.INSTANCE.bindPushToken();
                                        mGenAuthnHelper.quitAuthActivity();
                                        finish();
                                    } else {
                                        trackEvent(data.getCode() == 1013 ? "account_locked" : "other");
                                        Toast.makeText(mContext, data.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }, parseError -> {
                                    trackEvent("other");
                                    LoadingDialogUtil.getInstance().closeLoadingDialog();
                                    LogUtil.e(parseError.getMessage());
                                    Toast.makeText(mContext, "解析失败", Toast.LENGTH_SHORT).show();
                                });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public void onClick(View v) {

        isShowResult = true;
    }

    private void displayLogin() {
        // Guard against opening the auth page twice. initRootViews and onViewResume both call this
        // method. Every path that quits the auth page sets authPageShown back to false so that a later
        // resume can open it again.
        if (authPageShown) return;
        authPageShown = true;
        // Resets "getPrePhoneTimes" and stamps "phoneTimes" with the start time, which mListener
        // later subtracts.
        SpUtils.putLong("getPrePhoneTimes", 0L);
        SpUtils.putLong("phoneTimes", System.currentTimeMillis());
        // Creates an instance of the SDK auth activity class by name and passes it to
        // TLUtils.hideStatusBar if it is an Activity; any exception, such as a missing class, is
        // ignored.
        mGenAuthnHelper.setPageInListener(s -> {
            Object o = null;
            try {
                o = Class.forName("com.cmic.gen.sdk.view.GenLoginAuthActivity").newInstance();
                if (o instanceof Activity) {
                    TLUtils.hideStatusBar((Activity) o);
                }
            } catch (Exception e) {
            }
        });
        // Starts the one-tap flow. The result arrives in mListener tagged with
        // CMCC_SDK_REQUEST_LOGIN_AUTH_CODE.
        mGenAuthnHelper.loginAuth(Constant.APP_ID, Constant.APP_KEY, mListener, CMCC_SDK_REQUEST_LOGIN_AUTH_CODE);
    }


    class CustomTagHandler implements Html.TagHandler {

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

        }
    }

    /**
     * Swaps each URLSpan in the text for a CustomClickableSpan over the same range, so taps open
     * WebActivity instead of the URL. The text must already be a Spannable, or the cast fails.
     */
    private void interceptLinks(TextView tv) {
        Spannable spans = (Spannable) tv.getText();
        URLSpan[] urlSpans = spans.getSpans(0, spans.length(), URLSpan.class);

        for (URLSpan urlSpan : urlSpans) {
            int start = spans.getSpanStart(urlSpan);
            int end = spans.getSpanEnd(urlSpan);
            String url = urlSpan.getURL();
            spans.removeSpan(urlSpan);
            CustomClickableSpan customSpan = new CustomClickableSpan(url);
            spans.setSpan(customSpan, start, end, 0);
        }
    }

    class CustomClickableSpan extends ClickableSpan {
        private final String url;

        public CustomClickableSpan(String url) {
            super();
            this.url = url;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // 以aaa开头的链接打开用户协议，其余打开隐私协议
            if (url.startsWith("aaa")) {
                // Only the type extra, 0 or 1, reaches WebActivity; the link's URL itself is not
                // passed on.
                Intent intent = new Intent(OneLoginActivity.this.mContext, WebActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            } else {
                Intent intent = new Intent(OneLoginActivity.this.mContext, WebActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false); // 去掉下划线
        }
    }

    /**
     * Clickable span over 《用户协议》 in showDialog: it opens WebActivity with type 0 and is drawn in
     * red without an underline.
     */
    class UserAgreement extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(OneLoginActivity.this, WebActivity.class);
            intent.putExtra("type", 0);
            context.startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false); // 去掉下划线
            ds.setColor(ContextCompat.getColor(OneLoginActivity.this, R.color.red)); // 设置文字颜色
        }
    }

    /**
     * Same as UserAgreement, but for 《隐私协议》 and type 1.
     */
    class PrivacyAgreement extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(OneLoginActivity.this, WebActivity.class);
            intent.putExtra("type", 1);
            context.startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false); // 去掉下划线
            ds.setColor(ContextCompat.getColor(OneLoginActivity.this, R.color.red)); // 设置文字颜色
        }
    }

    /**
     * Shows a modal agreement dialog that the back key cannot dismiss. Declining finishes the
     * activity; confirming either answers the SDK callback or, without one, ticks the privacy
     * settings on the builder.
     */
    private void showDialog(AuthLoginCallBack authLoginCallBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme);
        LayoutInflater inflater = getLayoutInflater();
        View view1 = inflater.inflate(R.layout.dialog_again_sure, null);
        TextView msg = view1.findViewById(R.id.dx_t_msg);
        TextView btnNo = view1.findViewById(R.id.dx_b_no);
        TextView btnYes = view1.findViewById(R.id.dx_b_yes);
        builder.setView(view1);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        // A null field means the SDK has not asked for confirmation yet, for example when WX/DY is
        // tapped before the login button, so the button is relabelled to send the user to the
        // agreements.
        if (mAuthLoginCallBack == null) {
            btnYes.setText("去选择协议");
        }
        // The text is 12 characters, and each bracketed title is 6 of them, so the spans cover 0–6
        // and 6–12. Changing the text means changing these offsets.
        SpannableString ss = new SpannableString("《用户协议》《隐私协议》");
        ss.setSpan(new UserAgreement(), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new PrivacyAgreement(), 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // ClickableSpan receives taps only with LinkMovementMethod set; the transparent highlight
        // hides the tap background.
        msg.setMovementMethod(LinkMovementMethod.getInstance());
        msg.setHighlightColor(Color.TRANSPARENT);
        msg.setText(ss);

        // Declining leaves the login flow entirely by finishing this activity.
        btnNo.setOnClickListener(view -> {
            dialog.dismiss();
            finish();
        });
        btnYes.setOnClickListener(view -> {
            this.mAuthLoginCallBack = authLoginCallBack;
            if (authLoginCallBack != null) {
                // Passing true tells the SDK that the agreements were accepted, so the pending
                // one-tap login can go on.
                authLoginCallBack.onAuthLoginCallBack(true);
            } else {
                themeConfigBuilder.setPrivacyState(true);
                themeConfigBuilder.setCheckBoxAccurateClick(true);
            }
            dialog.dismiss();
        });

    }

    @Override
    protected int inflateLayoutId() {
        return R.layout.activity_one;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page exposure with login_method "quick" on every resume, not just the first.
        AttributionEvent event = AttributionEventUtils.INSTANCE.log("LoginPageExposure");
        event.put("login_method", "quick");
        AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void trackEvent(String reason) {
        // A blank reason is logged as success with an empty fail_reason. Any non-blank reason is
        // logged as fail with the reason's own text as fail_reason.
        AttributionEvent event = AttributionEventUtils.INSTANCE.log("LoginButtonClick");
        event.put("login_result", StringKt.isBlank(reason) ? "success" : "fail");
        if (!StringKt.isBlank(reason)) {
            event.put("fail_reason", reason);
        } else {
            event.put("fail_reason", "");
        }
        event.put("login_method", "quick");
        AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, event);
    }

    /**
     * Logs the click with login_method only, without the login_result or fail_reason fields that
     * the overload above sets.
     */
    private void trackEvent() {
        AttributionEvent event = AttributionEventUtils.INSTANCE.log("LoginButtonClick");
        event.put("login_method", "quick");
        AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, event);
    }
}

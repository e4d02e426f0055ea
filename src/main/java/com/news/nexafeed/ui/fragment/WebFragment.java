/*
 * Hosts one web page in a WebView and links it to native features. The page calls the "AndroidJs"
 * interface with a number code and an argument string. The fragment runs the matching native
 * action, such as navigation, ads, calendar reminders, sharing or coin rewards, and sends results
 * back to the page as javascript: URLs, mostly javaCallJs with a small JSON object. EventBus
 * messages keyed by type id reload the page and show or hide the loading spinner; type 11 is
 * posted when a page finishes or fails, and it hides the spinner. A global layout listener is
 * attached only for URLs on the AI web host, and it raises the WebView's bottom margin while the
 * soft keyboard is open.
 */
package com.news.nexafeed.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bytedance.sdk.demo.video.model.BaseEvenBusBean;
import com.bytedance.sdk.djx.core.util.ToastUtil;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.news.nexafeed.App;
import com.news.nexafeed.R;
import com.news.nexafeed.base.BaseFragment;
import com.news.nexafeed.dialog.DoublePointsDialog;
import com.news.nexafeed.dialog.OpenBoxDialog;
import com.news.nexafeed.entry.ShareEvenBusBean;
import com.news.nexafeed.entry.TaskReportBean;
import com.news.nexafeed.entry.WDCode;
import com.news.nexafeed.entry.WelfareBoxTaskBean;
import com.news.nexafeed.retrofit.ApiService;
import com.news.nexafeed.retrofit.RxApiThread;
import com.news.nexafeed.ui.activity.MainActivity;
import com.news.nexafeed.ui.activity.NewWebActivity;
import com.news.nexafeed.ui.activity.WithdrawalActivity;
import com.news.nexafeed.ui.views.CustomLoadingView;
import com.news.nexafeed.util.Constant;
import com.news.nexafeed.utils.ActivityHelper;
import com.news.nexafeed.utils.ActivityUtil;
import com.news.nexafeed.utils.AdUtils;
import com.news.nexafeed.utils.BaseAndroidJs;
import com.news.nexafeed.utils.ConfigurationUtils;
import com.news.nexafeed.utils.LogUtil;
import com.news.nexafeed.utils.NetworkUtil;
import com.news.nexafeed.utils.SpUtil;
import com.news.nexafeed.utils.TTAdShowUtils;
import com.news.nexafeed.utils.TToast;
import com.news.nexafeed.utils.UIUtils;
import com.news.nexafeed.utils.calendar.CalendarReminderUtil;
import com.news.nexafeed.widget.LoadingDialogUtil;
import com.news.nexafeed.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The url field is used for more than loading: isPageOrigin compares hosts against it and
 * keyboardMonitor checks it, so changing it changes what pageTrusted and permission grants accept.
 */
public class WebFragment extends BaseFragment {
    private WebView mWebView;
    private String url;
    private View rootView;
    private CustomLoadingView webLoad;
    private LinearLayout emptyLayout;
    private TextView emptyMsgTextView;
    /**
     * One fixed key for the daily sign-in reminder, so addCalendarEvent, cancelSignReminder and
     * getSignReminderStatus all find, add or delete the same calendar event instead of creating
     * copies.
     */
    private final String MY_DAILY_TASK_ID = "unique_task_001";
    /**
     * Called from onPageFinished after the type 11 event is posted; when null, no one outside is
     * told that a page finished.
     */
    private OnWebFinishEvent webFinishEvent;
    /**
     * Passed to Constant.getWebUrl in initViews and startLoadingWebView, so setType only affects
     * URLs built after it is called.
     */
    private int type = 0;
    // The page this fragment loads itself is trusted until a navigation says otherwise.
    private volatile boolean pageTrusted = true;
    /**
     * Set once setupNavBarListener has reached the activity's decor view, so onDestroy clears
     * those decor listeners only when this fragment installed them.
     */
    private boolean navBarListenerSet;

    @Override
    protected int inflateLayoutId() {
        return R.layout.fragment_new_web;
    }

    /**
     * The isRegistered guard stops a second register call, which EventBus rejects, when views are
     * built again for the same instance. A "url" argument takes precedence. The built-in URL is
     * used only inside MainActivity; in any other host with no argument, url stays null.
     */
    protected void initViews() {
        super.initViews();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
        }
        if (url == null) {
            if (getActivity() != null && getActivity() instanceof MainActivity) {
                url = Constant.getWebUrl(getActivity(),false,type);
            }
        }
    }

    /**
     * Shows the spinner and sets up the WebView before loadUrl, so the clients and the JavaScript
     * interface are in place for the first page. The load is started even offline; the network
     * check afterwards only swaps the WebView for the error layout.
     */
    protected void initRootView(View rootView) {
        super.initRootView(rootView);
        this.rootView = rootView;
        mWebView = rootView.findViewById(R.id.webView);
        webLoad = rootView.findViewById(R.id.web_load);
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        emptyMsgTextView = rootView.findViewById(R.id.tv_empty_message);
        emptyLayout.setVisibility(View.GONE);
        webLoad.showCustomLoading();
        initWebView();
        mWebView.loadUrl(url);
        keyboardMonitor(url);
        // When offline, the spinner is hidden here directly, because no page finish or error event
        // may arrive to post type 11.
        if (!NetworkUtil.isConnected(getActivity())) {
            webLoad.dismissCustomLoading();
            mWebView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyMsgTextView.setText(R.string.str_error_message);
        }
    }

    /**
     * When shown again, the page is asked to refresh through refreshNewsH5 and the keyboard
     * listener is attached again. When hidden, the listener is removed so a hidden fragment stops
     * changing the WebView margin.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshNewsH5();
            keyboardMonitor(url);
        }else {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        flushH5();
        if (mWebView != null) {
            mWebView.onResume();
        }
        if (getActivity() != null) {
            WDCode wdCode = SpUtil.getEntity(getActivity(), "KeyWxCode", WDCode.class);
            if (wdCode != null) {
                getActivity().runOnUiThread(() -> {
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("type", 3);
                        obj.put("code", wdCode.getCode());
                        String data = obj.toString();
                        mWebView.loadUrl("javascript:javaCallJs(" + data + ")");
                    } catch (Exception ex) {
                        LogUtil.e(ex.getLocalizedMessage());
                    } finally {
                        // Clearing in finally removes the stored code even if building or sending
                        // the call fails, so the same code is never sent on a later resume.
                        SpUtil.saveEntity(getActivity(), "KeyWxCode", null);
                    }
                });
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    /**
     * Only the back key is handled. Web history is popped first. At the first page, MainActivity
     * gets BaseEvenBusBean(8, 0) instead of being finished, and any other host activity finishes.
     * publicInteraction types 1, 4 and 10 use the same exit rule.
     */
    public void setOnKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                if (getActivity() != null) {
                    if (getActivity() instanceof MainActivity) {
                        EventBus.getDefault().post(new BaseEvenBusBean(8, 0));
                    } else {
                        getActivity().finish();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Destroying is posted to the WebView's queue, so it runs after callbacks already queued
        // on it. The null check inside covers onDestroy's destroyWebView having already destroyed
        // the view and set the field to null.
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        try {
            if (mWebView != null) {
                mWebView.post(() -> {
                    if (mWebView == null) return;
                    mWebView.clearHistory();
                    mWebView.destroy();
                    mWebView = null;
                });
            }
        } catch (Exception exception) {

        }
    }

    /**
     * JavaScript and DOM storage are required by the page bridge; transparent background lets the
     * fragment layout show until the page paints.
     */
    private void initWebView() {
        mWebView.setDrawingCacheEnabled(true);
        WebSettings webSettings = mWebView.getSettings();
        // 设置 WebView 配置
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        // The interface object is attached to the WebView itself, so every page it navigates to
        // can call it; publicInteraction relies on pageTrusted to tell hosts apart.
        mWebView.addJavascriptInterface(new AndroidJs(getActivity()), "AndroidJs");
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Recomputed at the start of every navigation; a null URL counts as a different
                // origin, so bridge actions stay off until a matching page starts.
                pageTrusted = url != null && isPageOrigin(Uri.parse(url));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Only NewWebActivity receives the page title; MainActivity and other hosts are
                // left unchanged.
                if (getActivity() instanceof NewWebActivity) {
                    ((NewWebActivity) getActivity()).setTitle(view.getTitle());
                }
                // Hides the spinner in every registered WebFragment, since all of them receive
                // type 11 through onEventBusMessage.
                EventBus.getDefault().post(new BaseEvenBusBean(11));
                if (webFinishEvent != null) {
                    webFinishEvent.setOnWebFinishEvent(view, url);
                }
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // Keeps WebView's default result for a crashed renderer.
                return super.onRenderProcessGone(view, detail);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Posted for any failed request, subresources included, so a broken image can also
                // hide the spinner before the page finishes.
                EventBus.getDefault().post(new BaseEvenBusBean(11));
            }
        });
        // 设置 WebChromeClient 处理 JS 弹窗
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Alerts are confirmed at once without a dialog, so page script that waits on
                // alert() carries on.
                result.confirm();
                return true;
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Camera, microphone and other resources are granted all together only when the
                // requesting host matches the fragment's URL host; any other origin is denied.
                if (isPageOrigin(request.getOrigin())) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }

            @Override
            public void onHideCustomView() {
                // Pauses the WebView after leaving full-screen video, so media and timers stay
                // paused until the next onResume.
                super.onHideCustomView();
                if (mWebView != null) {
                    mWebView.onPause();
                }
            }
        });
    }

    private boolean isPageOrigin(Uri origin) {
        if (origin == null || url == null) {
            return false;
        }
        String host = origin.getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * Rebuilds the URL from Constant.getWebUrl with the current type, replacing any URL set by
     * argument or setUrl. clearCache(false) drops only the in-memory cache and keeps disk files.
     * History is cleared before loading, so back cannot return to the old page. With no WebView,
     * only the field changes.
     */
    public void startLoadingWebView() {
        url = Constant.getWebUrl(getActivity(),false,type);
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.clearCache(false);
            mWebView.clearHistory();
            mWebView.clearFormData();
            // 再次加载 URL
            mWebView.loadUrl(url);
        }
    }

    /**
     * Changes only the field; nothing is loaded until something calls loadUrl with it, but later
     * host checks use the new value at once.
     */
    public void setUrl(String url) {
        this.url = url;
    }
    public void setType(int type) { this.type = type; }

    public String getUrl() {
        return url;
    }

    /**
     * Types 2, 5, 6 and 7 reload through startLoadingWebView, type 9 shows the shared loading
     * dialog, and 10 and 11 show and hide this fragment's spinner. Other ids and null beans are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(BaseEvenBusBean evenBusBean) {
        if (evenBusBean != null && 2 == evenBusBean.getTypeId()) {
            startLoadingWebView();
        } else if (evenBusBean != null && 5 == evenBusBean.getTypeId()) {
            startLoadingWebView();
        } else if (evenBusBean != null && (6 == evenBusBean.getTypeId() || 7 == evenBusBean.getTypeId())) {
            startLoadingWebView();
        } else if (evenBusBean != null && 9 == evenBusBean.getTypeId()) {
            LoadingDialogUtil.getInstance().showLoadingDialog(context);
        } else if (evenBusBean != null && 10 == evenBusBean.getTypeId()) {
            if (getActivity() != null) {
                webLoad.showCustomLoading();
            }
        } else if (evenBusBean != null && 11 == evenBusBean.getTypeId()) {
            if (getActivity() != null) {
                webLoad.dismissCustomLoading();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(ShareEvenBusBean shareEvenBusBean) {
        if (shareEvenBusBean != null && 2 == shareEvenBusBean.getTypeId()) {
            TToast.show(getActivity(), "邀请成功");
        }
    }

    /**
     * Asks for calendar read and write together. If any permission is denied, the settings screen
     * opens only when the denial is permanent; otherwise nothing happens and the page gets no
     * reply. When both are granted, addCalendarEvent runs. context must be an Activity for these
     * casts.
     */
    private void addCalendarPermission() {
        XXPermissions.with(this)
                .permission(PermissionLists.getReadCalendarPermission())
                .permission(PermissionLists.getWriteCalendarPermission())
                .request((grantedList, deniedList) -> {
                    if (!deniedList.isEmpty()) {
                        // 判断请求失败的权限是否被用户手动永久拒绝了
                        boolean doNotAskAgain = XXPermissions.isDoNotAskAgainPermissions((Activity) context, deniedList);
                        if (doNotAskAgain) {
                            XXPermissions.startPermissionActivity((Activity) context, deniedList);
                        }
                    } else {
                        addCalendarEvent();
                    }
                });
    }

    //每日提醒日历事件
    private void addCalendarEvent() {
        // An existing reminder is reported as signremind 1 without adding a second event, so
        // repeated taps stay idempotent.
        if (CalendarReminderUtil.findDailyEventByAppTaskId(context, MY_DAILY_TASK_ID) != null) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("type", 1);
                        obj.put("signremind", 1);
                        String data = obj.toString();
                        mWebView.loadUrl("javascript:javaCallJs(" + data + ")");
                    } catch (JSONException e) {
                    }
                });
            }
        } else {
            // A non-null id means the event was written; the page is then told the reminder is on,
            // and a null id only shows a failure toast.
            Long eventId = CalendarReminderUtil.addDailyRepeatingEvent(
                    context,
                    MY_DAILY_TASK_ID,
                    "【立刻资讯】快速签到领取大额积分，兑换能提现哟～",
                    "记得完成每日签到任务！",
                    12, 10,
                    15,
                    (int) 5
            );
            if (eventId != null) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("type", 1);
                            obj.put("signremind", 1);
                            String data = obj.toString();
                            mWebView.loadUrl("javascript:javaCallJs(" + data + ")");
                        } catch (Exception e) {
                        }
                    });
                }
            } else {
                App.toast("事件添加失败~");
            }
        }
    }

    //显示提现引导
    private void showWithdrawModal() {
        // Opens the page's withdraw dialog by calling its showWithdrawModal function with
        // {"msg":"success"}; used after the type 16 rewarded video.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("msg", "success");
                    String data = obj.toString();
                    mWebView.loadUrl("javascript:showWithdrawModal(" + data + ")");
                } catch (JSONException e) {

                }
            });
        }
    }

    /**
     * Runs the page's refreshNewsH5 function; called each time the fragment becomes visible again.
     */
    private void refreshNewsH5() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                mWebView.loadUrl("javascript:refreshNewsH5()");
            });
        }
    }

    //取消每日签到定时提醒
    private void cancelSignReminder() {
        // Deletes the reminder when one exists, then reports signremind 0 either way, so the page
        // shows off even if nothing was deleted.
        if (getActivity() != null) {
            Long eventId = CalendarReminderUtil.findDailyEventByAppTaskId(context, MY_DAILY_TASK_ID);
            if (eventId != null) {
                CalendarReminderUtil.deleteCalendarEvent(getActivity(), eventId);
            }
            getActivity().runOnUiThread(() -> {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("type", 1);
                    obj.put("signremind", 0);
                    String data = obj.toString();
                    mWebView.loadUrl("javascript:javaCallJs(" + data + ")");
                } catch (Exception e) {
                }
            });
        }
    }

    // 查询每日签到定时提醒状态
    private void getSignReminderStatus() {
        // Reports signremind 1 when the reminder event exists and 0 when it does not; the lookup
        // itself runs on the calling thread.
        if (getActivity() != null) {
            Long eventId = CalendarReminderUtil.findDailyEventByAppTaskId(context, MY_DAILY_TASK_ID);
            if (eventId == null) {
                getActivity().runOnUiThread(() -> {
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("type", 1);
                        obj.put("signremind", 0);
                        String data = obj.toString();
                        mWebView.loadUrl("javascript:javaCallJs(" + data + ")");
                    } catch (Exception e) {
                    }
                });
            } else {
                getActivity().runOnUiThread(() -> {
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("type", 1);
                        obj.put("signremind", 1);
                        String data = obj.toString();
                        mWebView.loadUrl("javascript:javaCallJs(" + data + ")");
                    } catch (Exception e) {
                    }
                });
            }
        }
    }

    /**
     * Sends {"type":2} to the page; used after resume and after rewards, so the page can reload
     * its data.
     */
    private void flushH5() {
        if (mWebView != null && getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("type", 2);
                    String data = obj.toString();
                    mWebView.loadUrl("javascript:javaCallJs(" + data + ")");
                } catch (JSONException e) {
                }
            });
        }
    }

    //领取宝箱逻辑
    private void openTreasureChest(int reward_type, int reward_coin, int reward_id, String resignDate) {
        // A positive reward_id claims coins through taskReceiveCoins. Zero or negative ids report
        // through taskReportData with id 0 and the resign date. Either success shows OpenBoxDialog
        // with the reward_coin passed in, not the server's coin_num. Only the second path forwards
        // the open-box task bean and calls flushH5, even with no current activity. Failures
        // differ: the first hides the spinner, the second shows a toast.
        if (reward_id > 0) {//开宝箱任务传0
            ConfigurationUtils.taskReceiveCoins(reward_type, reward_coin, reward_id, new ConfigurationUtils.TaskReportCallBack() {
                @Override
                public void onSuccess(int reward_type, int coin_num) {
                    Activity activity = ActivityUtil.getCurActivity();
                    if (activity != null) {
                        new OpenBoxDialog(activity, reward_coin, true, true).show();
                    }
                }

                @Override
                public void onFail(String msg) {
                    EventBus.getDefault().post(new BaseEvenBusBean(11));
                }
            });
        } else {
            ConfigurationUtils.taskReportData(reward_type, reward_coin, 0, resignDate, new ConfigurationUtils.TaskReportBeanCallBack() {
                @Override
                public void onSuccess(int reward_type, TaskReportBean.DataBean tData) {
                    Activity activity = ActivityUtil.getCurActivity();
                    if (activity != null) {
                        new OpenBoxDialog(activity, reward_coin, true, true).show();
                        if (tData.getData() != null && tData.getData().getOpenBoxTask() != null) {
                            WelfareBoxTaskBean boxTaskBean = tData.getData().getOpenBoxTask();
                            EventBus.getDefault().post(boxTaskBean);
                        }
                    }
                    flushH5();
                }

                @Override
                public void onFail(String msg) {
                    App.toast("网络连接失败，请稍后重试");
                }
            });
        }
    }


    /**
     * Inner class, so its methods reach the fragment's WebView, activity and helper methods
     * directly.
     */
    public class AndroidJs extends BaseAndroidJs {

        public AndroidJs(Activity context) {
            super(context);
        }

        @JavascriptInterface
        public long getNativeCountdown() {
            return ActivityHelper.getInstance().getActivityCount();
        }

        @JavascriptInterface
        public String publicInteraction(int type, String id) {
            Log.e("WebJs1111", "publicInteraction   " + type + "    id =  " + id);
            // When the current page's host differs from url's host, no action runs and the page
            // gets "".
            if (!pageTrusted) {
                return "";
            }
            if (type == 1) {//返回
                if (getActivity() != null) {
                    if (getActivity() instanceof MainActivity) {
                        EventBus.getDefault().post(new BaseEvenBusBean(8, 0));
                    } else {
                        getActivity().finish();
                    }
                }
            } else if (type == 3) {//提现
                Intent intent = new Intent(WebFragment.this.context, WithdrawalActivity.class);
                startActivity(intent);
            } else if (type == 4 || type == 10) {//返回
                if (getActivity() != null) {
                    if (getActivity() instanceof MainActivity) {
                        EventBus.getDefault().post(new BaseEvenBusBean(8, 0));
                    } else {
                        getActivity().finish();
                    }
                }
            } else if (type == 5) {//主动翻倍
                if (getActivity() != null) {
                    // Type 5 asks the server to double coins for the stored user. Code 0 shows the
                    // doubling dialog and refreshes the page; any other code shows the server
                    // message, or the fallback text when empty.
                    App.getApi().GET_setDoubleCoins(SpUtil.getUserId())
                            .compose(RxApiThread.convert())
                            .subscribe(apiModel -> {
                                if (apiModel.getCode() == 0) {
                                    DoublePointsDialog doublePointsDialog = new DoublePointsDialog(getActivity());
                                    doublePointsDialog.show();
                                    flushH5();
                                } else {
                                    ToastUtil.show(getActivity(), TextUtils.isEmpty(apiModel.getMsg()) ? "翻倍失败" : apiModel.getMsg());
                                }
                            }, throwable -> {
                                ToastUtil.show(getActivity(), "设置翻倍失败");
                                Log.d("test_dev", throwable.getMessage());
                            });
                }
            } else if (type == 6) {//激励视频广告
                // Type 6: any old video ad is released before a new one loads. Example:
                // {"reward_id":3,"extras":{"resign_date":"d"}} gives reward_type 5, reward_coin
                // from getAdCoins, reward_id 3 and resignDate "d". resignDate stays null without
                // extras and is "" when extras lacks the key.
                TTAdShowUtils.getInstance().destroyVideoAd();
                try {
                    JSONObject obj2 = new JSONObject(id);
                    int reward_type = obj2.optInt("reward_type", 5);
                    int reward_coin = obj2.optInt("reward_coin", 0);
                    int reward_id = obj2.optInt("reward_id", 0);
                    JSONObject extras = obj2.optJSONObject("extras");
                    String resignDate = null;
                    if (extras != null) {
                        resignDate = extras.optString("resign_date", "");
                    }
                    if (reward_coin <= 0) {
                        reward_coin = ConfigurationUtils.getAdCoins();
                    }
                    Activity activity = ActivityUtil.getCurActivity();
                    if (activity != null) {
                        // Shows the spinner before loading the ad, but only when there is a
                        // current activity to show it in.
                        EventBus.getDefault().post(new BaseEvenBusBean(10));
                        TTAdShowUtils.getInstance().loadWebRewardVideoAd(activity, reward_type, reward_id, reward_coin, resignDate);
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            } else if (type == 7) {//激励视频广告
                // Type 7: a numeric id overrides the configured ad coins, so "30" gives 30. An
                // empty or non-numeric id keeps the default.
                int reward_coin = ConfigurationUtils.getAdCoins();
                try {
                    if (!TextUtils.isEmpty(id)) {
                        reward_coin = Integer.parseInt(id);
                    }
                } catch (Exception exception) {

                }
                if (getActivity() != null) {
                    TTAdShowUtils.getInstance().loadRewardVideoAd(getActivity(), 5, reward_coin, false,true);
                }
            } else if (type == 8) {//提醒授权
                // Only the exact string "0" turns the reminder off; any other value, null
                // included, asks for calendar permission and then adds it.
                if ("0".equals(id)) {
                    cancelSignReminder();
                } else {
                    addCalendarPermission();
                }
            } else if (type == 9) {//查询提醒状态
                getSignReminderStatus();
            } else if (type == 11) {//微信绑定
                if (getActivity() != null) {
                    WXEntryActivity.wxBand(getActivity());
                }
            } else if (type == 12) {//微信分享
                try {
                    // Missing keys become empty strings; an empty logo_url is turned into null
                    // before sharing.
                    JSONObject jsonObjectShare = new JSONObject(id);
                    String title = jsonObjectShare.optString("title", "");
                    String desc = jsonObjectShare.optString("desc", "");
                    String link = jsonObjectShare.optString("link", "");
                    String logo_url = jsonObjectShare.optString("logo_url", "");
                    if (logo_url.isEmpty()) {
                        logo_url = null;
                    }
                    if (getActivity() != null) {
                        WXEntryActivity.wxShare(getActivity(), 1, 1, link, title, logo_url, desc);
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            } else if (type == 13) {
                try {
                    JSONObject objJson = new JSONObject(id);
                    // "home" inside MainActivity only posts BaseEvenBusBean(8, 0). From another
                    // activity it starts MainActivity first, then posts the same event. "welfare"
                    // finishes the current activity unless it is MainActivity, then posts (8, 2).
                    // Other pages are ignored.
                    String page = objJson.optString("page", "");
                    if ("home".equals(page)) {
                        if (getActivity() != null) {
                            if (getActivity() instanceof MainActivity) {
                                EventBus.getDefault().post(new BaseEvenBusBean(8, 0));
                            } else {
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                startActivity(intent);
                                EventBus.getDefault().post(new BaseEvenBusBean(8, 0));
                            }
                        }
                    } else if ("welfare".equals(page)) {
                        Activity rootActivity = ActivityUtil.getCurActivity();
                        if (rootActivity != null && !(rootActivity instanceof MainActivity)) {
                            rootActivity.finish();
                        }
                        EventBus.getDefault().post(new BaseEvenBusBean(8, 2));
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            } else if (type == 14) {//宝箱逻辑
                // Type 14 defaults reward_type to 0 and uses the box coin amount when reward_coin
                // is zero or below. Both branches show an interstitial video and open the chest
                // from its callback. Example: reward_id -1 takes the first branch, but
                // openTreasureChest's positive test still routes it to taskReportData.
                TTAdShowUtils.getInstance().destroyVideoAd();
                try {
                    EventBus.getDefault().post(new BaseEvenBusBean(10));
                    JSONObject obj2 = new JSONObject(id);
                    int reward_type = obj2.optInt("reward_type", 0);
                    int reward_coin = obj2.optInt("reward_coin", 0);
                    int reward_id = obj2.optInt("reward_id", 0);
                    JSONObject extras = obj2.optJSONObject("extras");
                    String resignDate = null;
                    if (extras != null) {
                        resignDate = extras.optString("resign_date", "");
                    }
                    if (reward_coin <= 0) {
                        reward_coin = ConfigurationUtils.getBoxCoins();
                    }
                    if (reward_id != 0) {
                        Activity activity = ActivityUtil.getCurActivity();
                        if (activity != null) {
                            // Copies into locals that are effectively final, because reward_coin
                            // and resignDate are reassigned above and a lambda cannot capture
                            // them.
                            int reward_coin2 = reward_coin;
                            String resignDate2 = resignDate;
                            TTAdShowUtils.getInstance().loadInsertVideoAd(activity, () ->
                                    openTreasureChest(reward_type, reward_coin2, reward_id, resignDate2));
                        }
                    } else {
                        TTAdShowUtils.getInstance().destroyVideoAd();
                        Activity activity = ActivityUtil.getCurActivity();
                        if (activity != null) {
                            int reward_coin2 = reward_coin;
                            String resignDate2 = resignDate;
                            TTAdShowUtils.getInstance().loadInsertVideoAd(activity, () ->
                                    openTreasureChest(reward_type, reward_coin2, 0, resignDate2));
                        }
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            } else if (type == 15) {
                try {
                    JSONObject objJson = new JSONObject(id);
                    // This local url shadows the fragment field, so opening a new page does not
                    // change this fragment's URL. Empty URLs and malformed JSON are ignored.
                    String url = objJson.optString("url", "");
                    if (!url.isEmpty()) {
                        String targetUrl = Constant.rebuildUrlWithNewParams(WebFragment.this.context, url);
                        NewWebActivity.openNewWebActivity(WebFragment.this.context, targetUrl, false,0);
                    }
                } catch (JSONException jsonException) {

                }
            } else if (type == 16) {//激励视频广告
                // Type 16: after the rewarded video reports, the ad activity is closed, the page's
                // withdraw dialog is opened and the page is refreshed. Nothing runs when there is
                // no current activity.
                Activity activity = ActivityUtil.getCurActivity();
                if (activity != null) {
                    TTAdShowUtils.getInstance().destroyVideoAd();
                    EventBus.getDefault().post(new BaseEvenBusBean(10));
                    TTAdShowUtils.getInstance().loadRewardVideoAdData(activity, -1, 0,
                            true, true,true, new TTAdShowUtils.AdReportTask() {

                                public void onAdReportTask() {
                                    AdUtils.finishAdActivity();
                                    showWithdrawModal();
                                    flushH5();
                                }
                            });
                }
            }
            return "";
        }
    }

    /**
     * Detects the soft keyboard by comparing the window's visible frame with the screen's real
     * height, which is measured on the first layout pass, and moves the WebView's bottom edge
     * above it.
     */
    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        private final Rect r = new Rect();
        // Zero means not yet measured; the first onGlobalLayout call fills it and the status bar
        // height together.
        private int initialScreenHeight;
        private int statusHeight;
        // Starts at 0 and is raised only when a navigation bar is reported visible; it is never
        // reset when the bar hides.
        private int navHeight = 0;

        // On Android 11 and later it reads navigation bar visibility from window insets; older
        // versions read the system UI flags. Both replace any listener of that kind already set on
        // the decor view.
        private void setupNavBarListener() {
            if (getActivity() == null) return;
            View decorView = getActivity().getWindow().getDecorView();
            // Set before the listener is installed, and whenever an activity exists, so onDestroy
            // knows to clear the decor view listeners.
            navBarListenerSet = true;
            if (Build.VERSION.SDK_INT >= 30) { // Android 11+
                ViewCompat.setOnApplyWindowInsetsListener(decorView, (view, insets) -> {
                    if (insets.isVisible(WindowInsetsCompat.Type.navigationBars())) {
                        navHeight = UIUtils.getVirtualNavHeight(getActivity());
                    }
                    return insets;
                });
            } else { // Android 10 及以下
                decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
                    // The bar is treated as visible while SYSTEM_UI_FLAG_HIDE_NAVIGATION is clear.
                    boolean isNavBarAtBottom = (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
                    if (isNavBarAtBottom) {
                        navHeight = UIUtils.getVirtualNavHeight(getActivity());
                    }
                });
            }
        }

        @Override
        public void onGlobalLayout() {
            //取当前的视图对于全屏幕(含状态栏)的布局前后记录做比较
            if (getActivity() == null) return;
            rootView.getWindowVisibleDisplayFrame(r);
            if (initialScreenHeight == 0) {
                initialScreenHeight = UIUtils.getRealHeight(getActivity()); // 使用真实高度
                statusHeight = UIUtils.getStatusBarHeight(getActivity());
                setupNavBarListener();
            }
            // Example: real height 2400, visible frame 1400 gives difference 1000 and threshold
            // 360, so the keyboard counts as open. In MainActivity with tab host 150, nav 120 and
            // status 80, the margin is 1000 - 150 - 120 - 80 = 650. A difference of 200 from
            // system bars alone stays under the threshold and gives margin 0.
            int heightDifference = initialScreenHeight - r.height();
            int threshold = (int) (initialScreenHeight * 0.15); // 15% 阈值
            // A layout requested here with an unchanged margin would call this listener again on every frame.
            int oldBottomMargin = ((ConstraintLayout.LayoutParams) mWebView.getLayoutParams()).bottomMargin;
            if (heightDifference > threshold) { // 键盘可见
                // 调整边距补偿键盘高度
                if (getActivity() instanceof MainActivity){
                    ((ConstraintLayout.LayoutParams) mWebView.getLayoutParams())
                            .bottomMargin = heightDifference - MainActivity.mTabHostHeight - navHeight-statusHeight;
                }else {
                    ((ConstraintLayout.LayoutParams) mWebView.getLayoutParams())
                            .bottomMargin = heightDifference - navHeight-statusHeight;
                }
            } else { // 键盘隐藏
                ((ConstraintLayout.LayoutParams) mWebView.getLayoutParams())
                        .bottomMargin = 0;
            }
            if (oldBottomMargin != ((ConstraintLayout.LayoutParams) mWebView.getLayoutParams()).bottomMargin) {
                mWebView.requestLayout();
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (navBarListenerSet && getActivity() != null) {
            View decorView = getActivity().getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= 30) {
                ViewCompat.setOnApplyWindowInsetsListener(decorView, null);
            } else {
                decorView.setOnSystemUiVisibilityChangeListener(null);
            }
            navBarListenerSet = false;
        }
        destroyWebView();
    }

    /**
     * A blank page stops running content, and the view is detached from its parent before destroy.
     * Setting the field to null makes the posted destroy in onDestroyView return early.
     */
    private void destroyWebView() {
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * Attaches the keyboard listener only when the URL contains the AI web host domain; url must
     * be non-null here.
     */
    private void keyboardMonitor(String url) {
        if (getActivity() != null) {
            if (url.contains(ApiService.getAIWebHostDomainUrl())) {
                rootView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
            }
        }
    }

    /**
     * Passes the URL through fragment arguments, which initViews reads and which Android keeps
     * when it recreates the fragment.
     */
    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Only one listener is kept; a later call replaces the earlier one, and null stops
     * notifications.
     */
    public void setWebFinishEvent(OnWebFinishEvent webFinishEvent) {
        this.webFinishEvent = webFinishEvent;
    }

    /**
     * Receives the WebView and the finished URL after the spinner-hiding event has been posted.
     */
    public interface OnWebFinishEvent {
        void setOnWebFinishEvent(WebView view, String url);
    }
}

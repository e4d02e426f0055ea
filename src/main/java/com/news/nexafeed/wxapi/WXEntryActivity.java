/*
 * Starts login, account-binding and web-page share requests through the WeChat Open SDK, and as
 * the SDK's callback Activity receives their results. wxLogin and wxBand send an auth request
 * tagged with state "login" or "band", and onResp reads that tag back to store the returned code
 * under a different preference key. wxShare shows the shared loading dialog, fetches and shrinks a
 * thumbnail on a worker thread, then sends the message on the UI thread. The static SOURCE it
 * records decides which share event onResp posts, and results reach the rest of the app through
 * EventBus events and saved preferences.
 */
package com.news.nexafeed.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;

import com.news.nexafeed.R;
import com.news.nexafeed.base.BaseActivity;
import com.news.nexafeed.entry.BindEvenBusBean;
import com.news.nexafeed.entry.ShareEvenBusBean;
import com.news.nexafeed.entry.WDCode;
import com.news.nexafeed.ui.activity.MainActivity;
import com.news.nexafeed.utils.SpUtil;
import com.news.nexafeed.widget.LoadingDialogUtil;
import com.news.nexafeed.widget.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    /**
     * Registered with each IWXAPI instance this class creates, both for sending requests and for
     * handling callbacks.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private IWXAPI api;

    public static void wxLogin(Context context) {
        //IWXAPI 是第三方app和微信通信的openapi接口
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID, false);
        //将应用的appId注册到微信
        api.registerApp(WX_APP_ID);
        // Without the app installed no request is sent and a failure toast reports it.
        if (api.isWXAppInstalled()) {
            //构造一个Req
            SendAuth.Req req = new SendAuth.Req();
            //授权读取用户信息
            req.scope = "snsapi_userinfo";
            //自定义信息 可以写在login，也可以不写,会在微信登录成功后的回调页面onResp中返回
            req.state = "login";
            //向微信发送请求
            api.sendReq(req);
        } else {
            ToastUtil.showToast(ToastUtil.Status.FAILURE, "未安装微信");
        }
    }


    public static void wxBand(Context context) {
        //IWXAPI 是第三方app和微信通信的openapi接口
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID, false);
        //将应用的appId注册到微信
        api.registerApp(WX_APP_ID);
        // Unlike wxLogin, no install check is made; the "band" state is what onResp uses to route
        // the returned code to getOpenCode.
        SendAuth.Req req = new SendAuth.Req();
        //授权读取用户信息
        req.scope = "snsapi_userinfo";
        //自定义信息 可以写在login，也可以不写,会在微信登录成功后的回调页面onResp中返回
        req.state = "band";
        //向微信发送请求
        api.sendReq(req);
    }


    //微信分享相关
    public static Bitmap resizeWithMatrix(Bitmap bitmap) {
        // Scales by the smaller ratio so the longer side becomes exactly 125 pixels and the aspect
        // ratio holds: 500x400 gives zoom min(0.25, 0.3125) = 0.25 and a 125x100 thumbnail, while
        // a 40x100 image is enlarged by 1.25 to 50x125.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 按比例缩放到不超过125像素的缩略图
        float zoom = Math.min(125 / (float) width, 125 / (float) height);
        Matrix matrix = new Matrix();
        matrix.postScale(zoom, zoom);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    private static byte[] compressImage(Bitmap src) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // JPEG at quality 80; the bytes become the message's thumbData.
        int quality = 80;
        src.compress(Bitmap.CompressFormat.JPEG, quality, output);
        return output.toByteArray();
    }


    /**
     * Static so that wxShare can set it and onResp, running in a later instance of this Activity,
     * can read it; 1 makes a successful share post ShareEvenBusBean(2), any other value
     * ShareEvenBusBean(1).
     */
    private static int SOURCE;

    public static void wxShare(Context context, int type, int source, String url, String title, String img, String cont) {
        SOURCE = source;
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, WX_APP_ID, false);
        wxApi.registerApp(WX_APP_ID);
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.showToast(ToastUtil.Status.FAILURE, "未安装微信");
            return;
        }
        // 为防止阻塞主线程，需要放到一个子线程中进行
        try {
            // Any exception thrown while showing the dialog is ignored and sharing continues.
            LoadingDialogUtil.getInstance().showLoadingDialog(context, "分享中...");
        } catch (Exception e) {
        }
        new Thread(() -> {
            String[] strImgUrls = null;
            if (img != null) {
                // img may hold comma-separated URLs; limit -1 keeps empty entries, and only the
                // first entry is used. An empty img yields one empty string, whose URL fails to
                // parse with an IOException subclass and so falls back to the logo.
                strImgUrls = img.split(",", -1);
            }
            // Created on the worker thread with signature checking on; this is the instance that
            // later sends the request.
            IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
            api.registerApp(WX_APP_ID);
            // 初始化一个WXWebpageObject，填写url
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            // 用WXWebpageObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = cont;
            if (strImgUrls != null) {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(strImgUrls[0].toString()).openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    try (InputStream input = conn.getInputStream()) {
                        Bitmap imageBitmap = BitmapFactory.decodeStream(input);
                        // A stream that does not decode to a bitmap also falls back to the app
                        // logo instead of leaving thumbData empty.
                        msg.thumbData = imageBitmap != null
                                ? compressImage(resizeWithMatrix(imageBitmap))
                                : compressImage(BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo));
                    }
                } catch (IOException e) {
                    // Network or URL errors use the logo as thumbnail rather than abandoning the
                    // share.
                    Bitmap ss = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo);
                    msg.thumbData = compressImage(ss);
                } finally {
                    // The connection is released whether or not the download worked.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            } else {
                Bitmap ss = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo);
                msg.thumbData = compressImage(ss);
            }
            ((Activity) context).runOnUiThread(() -> {
                // Sending and closing the dialog run on the UI thread, which again needs context
                // to be an Activity; if sending throws, a failure toast is shown instead.
                try {
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    // Scene follows: type 0 targets the timeline, any other type a chat session.
                    req.message = msg;
                    // 分享到朋友圈或者会话
                    req.scene = type == 0 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req);
                    LoadingDialogUtil.getInstance().closeLoadingDialog();
                } catch (Exception e) {
                    ToastUtil.showToast(ToastUtil.Status.FAILURE, "分享异常,请重试");
                }
            });
        }).start();
    }


    //----------微信回调相关
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent parses the SDK result carried by the launching intent and calls back onReq
        // or onResp on this Activity.
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery before it is handled the same
        // way as in onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        if (baseReq.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && baseReq instanceof ShowMessageFromWX.Req) {
            ShowMessageFromWX.Req msg = (ShowMessageFromWX.Req) baseReq;
            WXMediaMessage wxMsg = msg.message;
            // messageExt must hold a decimal long; it is passed to MainActivity as the "id" extra
            // and this Activity then closes.
            String str = wxMsg.messageExt;
            Intent sw = new Intent(WXEntryActivity.this, MainActivity.class);
            sw.putExtra("id", Long.parseLong(str));
            startActivity(sw);
            finish();
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Each branch ends in finish(), so this Activity closes once the result is handled.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // Responses of type 2 get a failure toast before closing; no event is posted here.
                if (baseResp.getType() == 2) {
                    ToastUtil.showToast(ToastUtil.Status.FAILURE, "取消分享");
                    finish();
                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (baseResp.getType() == 2) {
                    ToastUtil.showToast(ToastUtil.Status.FAILURE, "取消分享");
                }
                // A user cancel posts ShareEvenBusBean(0) for any response type.
                EventBus.getDefault().post(new ShareEvenBusBean(0));
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                if (baseResp instanceof SendAuth.Resp) {
                    SendAuth.Resp sendAuth = (SendAuth.Resp) baseResp;
                    // Objects.equals tolerates a null state; a state other than "login" or "band"
                    // just closes.
                    if (Objects.equals(sendAuth.state, "login")) {
                        getOpenId(sendAuth.code);
                        finish();
                    } else if (Objects.equals(sendAuth.state, "band")) {
                        getOpenCode(sendAuth.code);
                        finish();
                    } else {
                        finish();
                    }
                } else {
                    // Non-auth successes post a share event only for type 2, with SOURCE from the
                    // last wxShare call picking the value.
                    if (baseResp.getType() == 2) {
                        if (SOURCE == 1) {
                            EventBus.getDefault().post(new ShareEvenBusBean(2));
                        } else {
                            EventBus.getDefault().post(new ShareEvenBusBean(1));
                        }
                        finish();
                    } else {
                        finish();
                    }

                }
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Login path: stores the auth code with type 0 under "KeyWxDY" and posts BindEvenBusBean(1)
     * for listeners.
     */
    private void getOpenId(String code) {
        WDCode wdCode = new WDCode();
        wdCode.setType(0);
        wdCode.setCode(code);
        SpUtil.saveEntity(WXEntryActivity.this, "KeyWxDY", wdCode);
        EventBus.getDefault().post(new BindEvenBusBean(1));
    }

    /**
     * Bind path: stores the code with type 0 under "KeyWxCode" and posts no event.
     */
    private void getOpenCode(String code) {
        WDCode wdCode = new WDCode();
        wdCode.setType(0);
        wdCode.setCode(code);
        SpUtil.saveEntity(WXEntryActivity.this, "KeyWxCode", wdCode);
    }

    @Override
    protected int inflateLayoutId() {
        return R.layout.activity_vx_result;
    }
}

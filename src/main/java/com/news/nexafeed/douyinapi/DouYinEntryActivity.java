/*
 * Starts a Douyin authorization request and handles its result. douyinLogin sets up the SDK and
 * asks for user_info, naming this activity as the place the result returns to. When the SDK opens
 * this activity, onCreate passes the incoming intent to the SDK, which calls back onResp or
 * onErrorIntent. A successful result stores the auth code as a WDCode and posts an EventBus event;
 * failures show a toast.
 */
package com.news.nexafeed.douyinapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.news.nexafeed.entry.BindEvenBusBean;
import com.news.nexafeed.entry.WDCode;
import com.news.nexafeed.utils.SpUtil;
import com.news.nexafeed.widget.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class DouYinEntryActivity extends Activity implements IApiEventHandler {
    DouYinOpenApi douYinOpenApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // Each instance builds its own API from the factory; the null check skips dispatch if the
         // factory returns nothing.
         douYinOpenApi = DouYinOpenApiFactory.create(this);
// 2、调用该api的handleIntent方法
        if (douYinOpenApi != null) {
            douYinOpenApi.handleIntent(getIntent(), this);
        }
    }

    /**
     * 登录
     */
    public static void douyinLogin(Context context) {
        // init runs before create on every login call, so the API is built with this client key.
        DouYinOpenApiFactory.init(new DouYinOpenConfig("YOUR_DOUYIN_CLIENT_KEY"));
        // The context must be an Activity, or this cast throws ClassCastException.
        DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create((Activity) context);
        // 发起授权
        Authorization.Request request = new Authorization.Request();

        request.scope = "user_info";//多个权限用,分割。
        // 通过state字段指定请求的唯一标识
        request.state = "login";
        // Names this class as the return target, so the result arrives in onCreate here and goes
        // through handleIntent to onResp.
        request.callerLocalEntry = "com.news.nexafeed.douyinapi.DouYinEntryActivity";
        douYinOpenApi.authorize(request);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {//向抖音发送请求时接收结果回调处理
            // 2：授权回调
            if (baseResp.getType() == 2){

            // The cast holds only because the type check above limits this branch to authorization
            // responses.
            Authorization.Response response = (Authorization.Response) baseResp;
            if (baseResp.isSuccess()) {
                WDCode wdCode = new WDCode();
                wdCode.setType(1);
                wdCode.setCode(response.authCode);
                // The code is saved before the event is posted, so a subscriber that reads the
                // stored entity on the event finds the new code.
                SpUtil.saveEntity(this, "KeyWxDY", wdCode);
                EventBus.getDefault().post(new BindEvenBusBean(2));
            } else {
                // A failure shows the granted permissions when the response carries them, and a
                // bare message otherwise.
                if (response.grantedPermissions != null){
                    ToastUtil.showToast(ToastUtil.Status.FAILURE, "授权失败" + response.grantedPermissions);
                }else {
                    ToastUtil.showToast(ToastUtil.Status.FAILURE, "授权失败");
                }
            }
            finish();
        }
    }

    @Override
    public void onErrorIntent(Intent intent) {
        //错误的抖音intent回调
        ToastUtil.showToast(ToastUtil.Status.FAILURE, "intent出错啦");
        finish();
    }
}

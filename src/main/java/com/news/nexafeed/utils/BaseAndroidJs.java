/*
 * Serves as the JavaScript bridge for a WebView page. The page calls publicBaseInteraction with a
 * numeric type and a JSON string, and the method dispatches on that type. Depending on the type it
 * returns device and user details, starts a download, shows a share sheet, opens another web
 * screen, requests microphone permission, reads or stores the AI broadcast state, or opens a news
 * detail screen. Only types 1 and 6 return JSON. Every other path, including unknown types and
 * parse failures, returns an empty string.
 */
package com.news.nexafeed.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.news.nexafeed.App;
import com.news.nexafeed.R;
import com.news.nexafeed.ui.activity.HomeNewsDetailActivity;
import com.news.nexafeed.ui.activity.NewWebActivity;
import com.news.nexafeed.utils.mmkv.MmkvConfigUtils;
import com.news.nexafeed.wxapi.WXEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BaseAndroidJs
 * Android与JavaScript 交互
 */
public class BaseAndroidJs {
    /**
     * Host activity, used as the Context for the dialog, intents, permission requests and stored
     * preferences in every branch.
     */
    private final Activity mContext;

    public BaseAndroidJs(Activity context) {
        this.mContext = context;
    }

    @JavascriptInterface
    public String publicBaseInteraction(int type, String data) {
        Log.e("JsLog1122", "type = " + type + "    data=" + data);
        if (type == 1) {//暴露基础信息
            /**
             * channel 渠道号
             * os 操作系统
             * app_version APP版本号
             * device_id 设备ID
             * user_id 用户ID
             * device_type 手机型号
             * os_version 系统版本
             **/
            JSONObject jsonObject = new JSONObject();
            try {
                // The stored unique device value wins and the Android ID is only a fallback when
                // it is blank, the same choice ConfigurationUtils makes for the id sent with task
                // reports.
                String deviceId = MmkvConfigUtils.readString("deviceUniqueValue");
                if (StringKt.isBlank(deviceId)) {
                    deviceId = DeviceUtils.getAndroidId(App.getAppContext());
                }
                String versionName = DeviceUtils.getVersion();
                jsonObject.putOpt("channel", DeviceUtils.getApkChannel());
                jsonObject.putOpt("os", "android");
                jsonObject.putOpt("os_version", Build.VERSION.RELEASE);
                jsonObject.putOpt("app_version", versionName);
                jsonObject.putOpt("device_id", deviceId);
                jsonObject.putOpt("user_id", SpUtil.getUserId());
                // device_type is filled from the maker brand, not the model name.
                jsonObject.putOpt("device_type", Build.BRAND);
                return jsonObject.toString();
            } catch (JSONException ignored) {
            }
        } else if (type == 2) {//下载
            /**
             * 参数：{"url": "string"}  //要下载的链接
             **/
            try {
                JSONObject jsonObject = new JSONObject(data);
                // optString gives an empty string when url is absent, and that empty value is
                // still handed to the downloader.
                String url = jsonObject.optString("url");
                DownLoadUtils.downLoadingUrl(mContext, url);
            } catch (JSONException ignored) {
            }
        } else if (type == 3) {//分享    分享给他人
            /**
             * {
             *     "url": "string",  //分享的链接或图片链接
             *     "title": "string",  //分享的标题描述
             *     "imageUrl": "string",  //分享的图片链接
             *     "detail": "string",  //分享的详情描述
             * }
             */
            try {
                JSONObject jsonObject = new JSONObject(data);
                String url = jsonObject.optString("url");
                String title = jsonObject.optString("title");
                String imageUrl = jsonObject.optString("imageUrl");
                String detail = jsonObject.optString("detail");

                // The dialog has to be built on the main thread because this method runs on the
                // bridge thread; the four parsed strings are captured by the lambda.
                mContext.runOnUiThread(() -> {
                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mContext, R.style.BottomSheetDialog);
                    View rootView = LayoutInflater.from(mContext).inflate(R.layout.bottom_sheet_share, null);
                    bottomSheetDialog.setContentView(rootView);
                    // This option only closes the sheet without doing anything else.
                    rootView.findViewById(R.id.bss_l_dy).setOnClickListener(v -> bottomSheetDialog.dismiss());
                    rootView.findViewById(R.id.bss_l_wx).setOnClickListener(v -> {
                        bottomSheetDialog.dismiss();
                        // The second argument is 1 here and 0 for the bss_l_pyq option below; the
                        // share fields from the page are passed on unchanged.
                        WXEntryActivity.wxShare(mContext, 1, 0, url, title, imageUrl, detail);
                    });
                    rootView.findViewById(R.id.bss_l_line).setOnClickListener(v -> {
                        bottomSheetDialog.dismiss();
                        // Only the url is copied, not the title or detail, and a long toast
                        // confirms the copy.
                        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("label", url);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(mContext, mContext.getString(R.string.copy_success), Toast.LENGTH_LONG).show();
                    });
                    rootView.findViewById(R.id.bss_l_pyq).setOnClickListener(v -> {
                        bottomSheetDialog.dismiss();
                        WXEntryActivity.wxShare(mContext, 0, 0, url, title, imageUrl, detail);
                    });
                    rootView.findViewById(R.id.bsl_t_cancel).setOnClickListener(v -> bottomSheetDialog.dismiss());
                    bottomSheetDialog.show();
                });
            } catch (JSONException e) {
                Log.e("JsLog1122", "ee  "+e.getMessage());
            }
        } else if (type == 4) {//打开二级链接页面
            /**
             * {
             *     "url": "string",  //要打开的链接
             *     "isShowTitle": true or false 是否显示nav导航栏
             * }
             */
            try {
                JSONObject jsonObject = new JSONObject(data);
                String url = jsonObject.optString("url", "");
                // A missing isShowTitle means no navigation bar, and an empty or missing url opens
                // nothing.
                boolean isShowTitle = jsonObject.optBoolean("isShowTitle", false);
                if (!url.isEmpty()) {
                    // The last argument is 15 dp converted to pixels for this screen's density.
                    NewWebActivity.openNewWebActivity(mContext, url, isShowTitle, UIUtils.dp2px(mContext, 15));
                }
            } catch (JSONException ignored) {
            }
        } else if (type == 5) {//音频
            // Types 5 and 8 behave the same here: both only trigger the microphone permission
            // request and return an empty string.
            PermissionUtils.addRequestMicrophonePermission(mContext);
        } else if (type == 6) {//获取数据
            // Reads the value stored by type 7; a missing or empty value counts as "0", so the
            // page always gets {"state": ...} with a non-empty string.
            String aiBroadcastState = SpUtil.getEntity(mContext, "KeyAIBroadcastState", String.class);
            try {
                if (aiBroadcastState == null || aiBroadcastState.isEmpty()) {
                    aiBroadcastState = "0";
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.putOpt("state", aiBroadcastState);
                return jsonObject.toString();
            } catch (JSONException ignored) {
            }
        } else if (type == 7) {//设置数据
            /**
             * {
             *     "state": "0 or 1"  //0--未播放 1--播放完了
             * }
             */
            String aiBroadcastState = "0";
            // A parse failure or a missing state leaves "0", so even a malformed call stores "0"
            // over the previous state.
            try {
                JSONObject jsonObject = new JSONObject(data);
                aiBroadcastState = jsonObject.optString("state", "0");
            } catch (JSONException ignored) {
            }
            SpUtil.saveEntity(mContext, "KeyAIBroadcastState", aiBroadcastState);
        } else if (type == 8) {//语音录制
            PermissionUtils.addRequestMicrophonePermission(mContext);
        } else if (type == 9) {//跳转到首页资讯详情页面
            /**
             * {
             *     "id": "this.newsDetails.topic_id",  //资讯ID
             *     "viewpoint": "点赞反馈"
             *     "webTitle": "this.newsDetails.title"
             * }
             */
            try {
                JSONObject jsonObject = new JSONObject(data);
                Intent intent = new Intent(mContext, HomeNewsDetailActivity.class);
                // A missing id makes parseLong("") throw NumberFormatException, which the catch
                // below swallows, so no screen opens; for example {"id":"42"} passes 42L.
                intent.putExtra("id", Long.parseLong(jsonObject.optString("id", "")));
                // position -1 and from_type "-100" are fixed for launches coming from the page,
                // and viewpoint falls back to "display".
                intent.putExtra("position", -1);
                intent.putExtra("from_type", "-100");
                intent.putExtra("viewpoint", jsonObject.optString("viewpoint", "display"));
                intent.putExtra("webTitle", jsonObject.optString("webTitle", ""));
                mContext.startActivity(intent);
            } catch (Exception ignored) {
            }
        }
        // Reached by actions that return nothing, by unknown types and by any branch whose JSON
        // failed to parse.
        return "";
    }

}

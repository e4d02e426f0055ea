/*
 * Hands out the ad SDK's manager, and replaces the current screen with the web page screen by
 * finishing the caller, which must be an Activity for the cast to work.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.news.nexafeed.ui.activity.WebActivity;

public class AdSdkHelper {
    public  static  TTAdManager getAdManager(){
        return TTAdSdk.getAdManager();
    }
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, WebActivity.class));
        ((Activity) context).finish();
    }
}

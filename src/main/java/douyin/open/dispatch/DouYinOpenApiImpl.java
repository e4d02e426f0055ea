/*
 * Acts as the app-facing entry point, holding the calling Activity weakly together with the client
 * key. Incoming result intents go through handleIntent, which reads a numeric params type from the
 * extras and passes the bundle to the matching handler. Outgoing calls (isVersionSupported,
 * authorize, share) ask getAppsForStrategy for candidate apps in order and act on the first whose
 * isSupported passes. When no app qualifies, authorize falls back to an in-app attempt and then to
 * web authorization.
 */
package douyin.open.dispatch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.CommonConstants$InvokeStrategy;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.douyin.ui.DouYinWebAuthorizeActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import sdk.open.ability.AbilityDispatcher;
import douyin.open.sdk.core.common.ability.CommonAbility;
import douyin.open.sdk.core.common.ability.ShareDispatcher;
import douyin.open.sdk.core.common.auth.AuthHelper;
import douyin.open.sdk.core.common.auth.handler.AuthDispatcher;
import douyin.open.sdk.core.common.base.api.ApiHandler;
import douyin.open.sdk.core.common.base.api.ResponseListener;
import sdk.open.info.SdkInfo;
import sdk.open.data.OpenExtraUtils;
import douyin.open.sdk.core.common.share.ReportHelper;
import douyin.open.sdk.core.common.share.ShareHandler;
import douyin.open.sdk.core.common.trace.CallTracker;
import douyin.open.sdk.core.common.utils.LogUtils;

public class DouYinOpenApiImpl {
    /**
     * Weak so this object does not keep the Activity alive; once it is cleared, get() returns null
     * and getAppsForStrategy yields no candidates.
     */
    public final WeakReference<Activity> activityRef;
    public final String appKey;
    /**
     * Keyed by handler group: 1 authorization, 2 ShareHandler, 3 abilities; filled once in the
     * constructor and read by handleIntent.
     */
    public Map<Integer, ApiHandler> handlerMap = new HashMap(4);
    public final AuthHelper authHelper;
    public final ShareDispatcher shareHelper;

    /**
     * activity must be non-null, since its application context is read straight away.
     */
    public DouYinOpenApiImpl(Activity activity, String clientKey) {
        this.activityRef = new WeakReference(activity);
        this.appKey = clientKey;
        this.authHelper = new AuthHelper(clientKey);
        new ReportHelper(activity.getApplicationContext(), clientKey);
        this.shareHelper = new ShareDispatcher(activity.getApplicationContext(), clientKey);
        this.handlerMap.put(1, new AuthDispatcher());
        this.handlerMap.put(2, new ShareHandler());
        this.handlerMap.put(3, new AbilityDispatcher());
    }

    public boolean handleIntent(Intent intent, ResponseListener listener) {
        // A null listener gives false with no callback; a null intent or one without extras is
        // reported through onInvalidIntent.
        if (listener == null) {
            return false;
        } else if (intent == null) {
            listener.onInvalidIntent(intent);
            return false;
        } else {
            Bundle intentBundle = intent.getExtras();
            if (intentBundle == null) {
                listener.onInvalidIntent(intent);
                return false;
            } else {
                // Bundle.getInt returns 0 for a missing key, so 0 means this key is absent and the
                // second key is read next.
                int type = intentBundle.getInt("_bytedance_params_type");
                // fall back to the older params type key
                if (type == 0) {
                    type = intentBundle.getInt("_aweme_open_sdk_params_type");
                }

                switch(type) {
                    // Unknown types, including 0 when neither key is present, are logged and still
                    // handed to the authorization handler, whose result is returned.
                    default:
                        LogUtils.warn("DouYinOpenBaseApiImpl", "handleIntent: unknown type " + type);
                        return this.handlerMap.get(1).handle(type, intentBundle, listener);
                    case 1:
                    case 2:
                        return this.handlerMap.get(1).handle(type, intentBundle, listener);
                    case 3:
                    case 4:
                        return this.handlerMap.get(2).handle(type, intentBundle, listener);
                    case 5:
                    case 6:
                        // Types 5 to 8 use a fresh handler per call rather than an entry in
                        // handlerMap.
                        return (new ShareApiHandler()).handle(type, intentBundle, listener);
                    case 7:
                    case 8:
                        return (new RecordApiHandler()).handle(type, intentBundle, listener);
                    case 9:
                    case 10:
                        return this.handlerMap.get(3).handle(type, intentBundle, listener);
                }
            }
        }
    }

    public boolean isVersionSupported(int apiId, int minSupportVersion, CommonConstants$InvokeStrategy invokeStrategy) {
        // Only API ids 1 to 5 are checked; the result is true as soon as any candidate app
        // supports the id at the given version, and false when none do or the list is empty.
        if (apiId != 1 && apiId != 2 && apiId != 3 && apiId != 4 && apiId != 5) {
            return false;
        } else {
            ArrayList<AppInfoHelper> helpers = AppInfoHelper.getAppsForStrategy(activityRef.get(), invokeStrategy);
            Iterator iterator = helpers.iterator();

            AppInfoHelper helper;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                helper = (AppInfoHelper)iterator.next();
            } while(!helper.isSupported(apiId, minSupportVersion));

            return true;
        }
    }

    public boolean authorize(Authorization.Request req, CommonConstants$InvokeStrategy invokeStrategy) {
        CallTracker.onApiCall("auth");
        if (req == null) {
            return false;
        } else {
            // Each call gets a fresh SdkInfo whose extra data collects call values; the same
            // object then goes to every fallback step.
            SdkInfo ext = new SdkInfo(this.appKey, "opensdk-china-external", "0.2.0.9", "douyinapi.DouYinEntryActivity");
            OpenExtraUtils.startApiCall(ext.getExtraData(), "auth");
            if (this.authorizeWithApp(ext, req, invokeStrategy)) {
                return true;
            } else {
                // Reached only when no app accepted the request, so the host name is recorded as
                // "sdk" before the in-app and web attempts.
                ext.getExtraData().put("call_host_name", "sdk");
                return this.tryAuthorizeInApp(req, ext) ? true : this.authorizeByWeb(req, ext);
            }
        }
    }

    /**
     * Always false here, so authorize continues to web authorization.
     */
    public boolean tryAuthorizeInApp(Authorization.Request req, SdkInfo ext) {
        return false;
    }

    public boolean share(CommonAbility.DataAbilityArgs args, CommonConstants$InvokeStrategy invokeStrategy) {
        CallTracker.onApiCall("common");
        if (args == null) {
            return false;
        } else {
            SdkInfo ext = new SdkInfo(this.appKey, "opensdk-china-external", "0.2.0.9", "douyinapi.DouYinEntryActivity");
            OpenExtraUtils.startApiCall(ext.getExtraData(), "common");
            int abilityType = args.type;
            ArrayList<AppInfoHelper> helpers = AppInfoHelper.getAppsForStrategy(this.activityRef.get(), invokeStrategy);
            Iterator iterator = helpers.iterator();

            AppInfoHelper helper;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                helper = (AppInfoHelper)iterator.next();
            } while(!helper.isSupported(5, Math.max(CommonAbility.mapAbilityType(abilityType), args.apiVersion)));

            // The chosen helper's ability-5 activity and package name are written into ext before
            // it is passed to shareHelper.
            ext.displayName = helper.getAbilityActivity(5);
            ext.clientKey = helper.getPackageName();
            ext.getExtraData().put("call_host_name", helper.getSupportName());
            return this.shareHelper.share(this.activityRef.get(), args, ext);
        }
    }

    public boolean authorizeWithApp(SdkInfo ext, Authorization.Request req, CommonConstants$InvokeStrategy invokeStrategy) {
        ArrayList<AppInfoHelper> helpers = AppInfoHelper.getAppsForStrategy(this.activityRef.get(), invokeStrategy);
        Iterator iterator = helpers.iterator();

        while(true) {
            AppInfoHelper helper;
            boolean authorizeSupported;
            do {
                do {
                    if (!iterator.hasNext()) {
                        return false;
                    }

                    helper = (AppInfoHelper)iterator.next();
                    // isSupported runs before the lite filter, so the lite app is fully checked,
                    // signature included, even when it is then skipped.
                    authorizeSupported = helper.isSupported(1, 1);
                    // the lite app is skipped unless the request allows it
                } while(TextUtils.equals(helper.getSupportName(), "douyinLite") && !req.isSupportLite);
            } while(!authorizeSupported);

            ext.displayName = helper.getAbilityActivity(1);
            ext.clientKey = helper.getPackageName();
            ext.getExtraData().put("call_host_name", helper.getSupportName());
            return this.authHelper.authorizeByApp(this.activityRef.get(), req, ext);
        }
    }

    public boolean authorizeByWeb(Authorization.Request req, SdkInfo ext) {
        // The extra data collected so far, including call_host_name "sdk", is attached to the
        // request before the web activity is started.
        req.openExtraData = ext.getExtraData();
        return this.authHelper.startWebAuth(this.activityRef.get(), DouYinWebAuthorizeActivity.class, req);
    }
}

/*
 * Hands out AppLog instances per app id and initializes the one for a token config.
 * getAppLogInstance returns the global AppLog instance when its app id matches; otherwise it
 * returns an instance created on demand and kept in a static map, where empty ids share one key.
 * initAppLog takes that instance and skips it if it already reports the id. Otherwise it builds an
 * InitConfig from the privacy controller's switches and calls init. It then registers a device-id
 * listener that saves a fresh token config once the device id is obtained.
 */
package com.bytedance.sdk.djx.proguard3.applog;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IAppLogInstance;
import com.bytedance.applog.InitConfig;
import com.bytedance.sdk.commonsdk.api.ICommonPrivacyController;
import com.bytedance.sdk.commonsdk.api.IGetNewTokenApiConfigCallback;
import com.bytedance.sdk.commonsdk.api.utils.AppLogDidUtils;
import com.bytedance.sdk.commonsdk.api.utils.LGBase;
import com.bytedance.sdk.djx.net.api.TokenApiConfig;
import com.bytedance.sdk.djx.proguard3.token.TokenConfigStore;

import java.util.HashMap;

/**
 * AppLog 管理类
 *
 */
public final class AppLogManager2 {

    /**
     * Maps each app id to its instance; null or empty ids are stored under the "empty_devinfo"
     * key. Nothing in this class removes entries, so instances created here stay for the life of
     * the process.
     */
    private static final HashMap<String, IAppLogInstance> instances = new HashMap<>();

    /**
     * 获取 AppLog 实例
     *
     * @param appId 应用 id
     */
    public static IAppLogInstance getAppLogInstance(String appId) {
        // 与全局 AppLog 的 appId 相同时直接使用全局实例
        if (!TextUtils.isEmpty(appId)) {
            if (AppLog.getAppId().equals(appId)) {
                return AppLog.getInstance();
            }
        }

        // A new instance is made when the id is empty or not yet mapped; for a known id the stored
        // instance is returned. Example: the first call with "a" creates and stores one, and a
        // second call with "a" gets the same one back.
        boolean needCreateInstance = instances.isEmpty() || TextUtils.isEmpty(appId) || (
                !TextUtils.isEmpty(appId) && !instances.containsKey(appId));
        // 仅有空 appId 实例且本次仍为空 appId 时，复用已有实例
        boolean onlyEmptyInstanceExists = instances.size() == 1
                && instances.containsKey("empty_devinfo")
                && TextUtils.isEmpty(appId);
        // An empty id reuses the stored empty-key instance only while that is the sole entry in
        // the map.
        if (needCreateInstance && !onlyEmptyInstanceExists) {
            IAppLogInstance i = AppLog.newInstance();
            if (!TextUtils.isEmpty(appId)) {
                instances.put(appId, i);
            } else {
                instances.put("empty_devinfo", i);
            }
        }
        return instances.get(TextUtils.isEmpty(appId) ? "empty_devinfo" : appId);
    }

    /**
     * 初始化 AppLog
     *
     * @param context                     上下文
     * @param tokenApiConfig              config
     * @param privacyController           隐私控制器
     * @param needMigrateEnabled          是否启用 AppLog 迁移
     * @param iGetNewTokenApiConfigCallback 获取新的 token 配置
     */

    public static void initAppLog(Context context, TokenApiConfig tokenApiConfig,
                                  ICommonPrivacyController privacyController, boolean needMigrateEnabled, IGetNewTokenApiConfigCallback iGetNewTokenApiConfigCallback
    ) {
        // The app id must be set by an earlier step. Without it the lookup below would land in the
        // empty-id slot, so the method fails fast instead.
        if (TextUtils.isEmpty(tokenApiConfig.devInfoAppid)) {
            throw new RuntimeException("DevInfo.sAppId isEmpty, 请确保 initParamsTask 在 initApplog 之前执行");
        }

        // For the global instance, or one already initialized with this id, the check below
        // returns before any config is built.
        IAppLogInstance appLogInstance = getAppLogInstance(tokenApiConfig.devInfoAppid);

        // 已经初始化过了，不需要重新初始化
        if (appLogInstance.getAppId().equals(tokenApiConfig.devInfoAppid)) {
            return;
        }

        InitConfig initConfig = new InitConfig(tokenApiConfig.devInfoAppid, tokenApiConfig.sdkName);
        initConfig.setUriConfig(0);
        initConfig.setAbEnable(true);
        initConfig.setAutoStart(true);

        // Each device-identifier switch follows the privacy controller. Throwable is caught so
        // that an AppLog build lacking one of these setters, which surfaces as a linkage error
        // rather than an Exception, only logs. Setters before the failing one keep their values,
        // and init still runs.
        try {
            initConfig.setMigrateEnabled(needMigrateEnabled);
            initConfig.setMacEnable(privacyController.isCanUseMac());
            initConfig.setImeiEnable(privacyController.isCanUsePhoneState());
            initConfig.setOaidEnabled(privacyController.isCanUseOAID());
            initConfig.setAndroidIdEnabled(privacyController.isCanUseAndroidId());
            initConfig.setIccIdEnabled(privacyController.isCanUseICCID());
            initConfig.setSerialNumberEnable(privacyController.isCanUseSerialNumber());
            initConfig.setGaidEnabled(privacyController.isCanUseGAID());
            initConfig.setOperatorInfoEnabled(privacyController.isCanUseOperatorInfo());
        } catch (Throwable throwable) {
            LGBase.e("BaseAppLogManage", "Please use the recommended AppLog version: 6.15.2+, ex =" + throwable.getMessage());
        }

        appLogInstance.init(context, initConfig);

        // Runs after init and looks the instance up again by the same id, so the listener binds to
        // the instance just initialized.
        syncTokenConfigOnDid(tokenApiConfig, iGetNewTokenApiConfigCallback);
    }


    /**
     * did 生成成功之后，触发
     */
    private static void syncTokenConfigOnDid(TokenApiConfig tokenApiConfig, IGetNewTokenApiConfigCallback iGetNewTokenApiConfigCallback) {

        // A null utility means no listener is set and no token config is saved for this id.
        AppLogDidUtils instance = AppLogDidUtils.getInstance(tokenApiConfig.devInfoAppid);
        if (instance != null) {
            instance.setDidListener(getAppLogInstance(tokenApiConfig.devInfoAppid), new AppLogDidUtils.Callback() {
                @Override
                public void onDidResult(boolean success) {
                    // Only a successful device id triggers a save. The new config comes from the
                    // caller's callback and is stored under the original config's app id and
                    // bindDidSpName, not those of the new config.
                    if (success) {
                        TokenApiConfig newTokenApiConfig = iGetNewTokenApiConfigCallback.getNewTokenApiConfig();
                        TokenConfigStore.get(tokenApiConfig.devInfoAppid, tokenApiConfig.bindDidSpName).save(newTokenApiConfig);
                    }
                }
            });
        }
    }

}

/*
 * Wraps one AppConfig with a Context to decide whether that installed app can serve a given
 * ability at a given API version, and which of its activities to call. getAppsForStrategy turns an
 * invoke strategy into an ordered list of helpers; callers walk it and use the first whose
 * isSupported passes. resolvedActivity is per-helper state: isSupported may set it through
 * resolveLiteActivity, and getAbilityActivity then prefers it for ability 2. The support check
 * must therefore run before the activity is read.
 */
package douyin.open.dispatch;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.CommonConstants$InvokeStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import douyin.open.sdk.core.common.utils.AppUtils;
import douyin.open.sdk.core.common.utils.LogUtils;
import douyin.open.sdk.core.common.utils.SignatureUtils;

public class AppInfoHelper {
    /**
     * Set only by resolveLiteActivity; null until a lite share activity has been found.
     */
    public String resolvedActivity = null;
    public static String awemeAuthActivity = ".openauthorize.AwemeAuthorizedActivity";
    public static String systemShareActivity = ".share.SystemShareActivity";
    public static String contactsShareActivity = ".openshare.ShareToContactsActivity";
    public static String commonAbilityActivity = ".openability.CommonAbilityActivity";
    public static String openCameraActivity = ".opensdk.OpenCameraActivity";
    /**
     * Full class names that resolveLiteActivity tries in this order.
     */
    public static final String[] systemShareActivities = new String[]{"com.ss.android.ugc.aweme.share.SystemShareActivity", "com.ss.android.ugc.aweme.opensdk.share.SystemShareActivity"};
    public final AppConfig config;
    public final Context context;

    public AppInfoHelper(Context context, AppConfig config) {
        this.config = config;
        this.context = context;
    }

    public boolean isInstalled() {
        return AppUtils.isAppInstalled(this.context, this.config.packageName);
    }

    /**
     * False when the whole app is switched off, the ability has no entry, or its entry is switched
     * off; only the value 1 counts as on.
     */
    public boolean isAbilityEnabled(int abilityType) {
        if (this.config.enabled != 1) {
            return false;
        } else {
            AppConfig.AbilityConfig ability = this.config.getAbility(abilityType);
            return ability != null && ability.enabled == 1;
        }
    }

    public String getPackageName() {
        return this.config.packageName;
    }

    public String getSupportName() {
        return this.config.supportName;
    }

    /**
     * Returns a new list, empty for a null context; a null strategy means AUTO. Single and paired
     * strategies look configs up by support name in a fixed order, and a name with no config
     * yields null, which the final loop drops. For example, DOUYIN_AND_HOTSOON with only "douyin"
     * configured gives a one-element list. Names such as "douyinSearch" are not among the built-in
     * defaults, so they resolve only when the stored setting supplies them.
     */
    public static ArrayList<AppInfoHelper> getAppsForStrategy(Context context, CommonConstants$InvokeStrategy strategy) {
        if (context == null) {
            return new ArrayList();
        } else {
            if (strategy == null) {
                strategy = CommonConstants$InvokeStrategy.AUTO;
            }

            AppConfigManager manager = AppConfigManager.getInstance();
            Object orderedConfigs = new ArrayList();
            AppConfig supportConfig;
            switch(strategy) {
                case DOUYIN_ONLY:
                    supportConfig = AppConfigManager.findConfig("douyin");
                    ((ArrayList)orderedConfigs).add(supportConfig);
                    break;
                case LITE_ONLY:
                    supportConfig = AppConfigManager.findConfig("douyinLite");
                    ((ArrayList)orderedConfigs).add(supportConfig);
                    break;
                case HOTSOON_ONLY:
                    supportConfig = AppConfigManager.findConfig("dyhts");
                    ((ArrayList)orderedConfigs).add(supportConfig);
                    break;
                case DOUYIN_AND_LITE:
                    ((ArrayList)orderedConfigs).add(AppConfigManager.findConfig("douyin"));
                    supportConfig = AppConfigManager.findConfig("douyinLite");
                    ((ArrayList)orderedConfigs).add(supportConfig);
                    break;
                case DOUYIN_AND_HOTSOON:
                    ((ArrayList)orderedConfigs).add(AppConfigManager.findConfig("douyin"));
                    supportConfig = AppConfigManager.findConfig("dyhts");
                    ((ArrayList)orderedConfigs).add(supportConfig);
                    break;
                case LITE_AND_HOTSOON:
                    ((ArrayList)orderedConfigs).add(AppConfigManager.findConfig("douyinLite"));
                    supportConfig = AppConfigManager.findConfig("dyhts");
                    ((ArrayList)orderedConfigs).add(supportConfig);
                    break;
                case SEARCH_ONLY:
                    supportConfig = AppConfigManager.findConfig("douyinSearch");
                    ((ArrayList)orderedConfigs).add(supportConfig);
                    break;
                case SELECT_ONLY:
                    supportConfig = AppConfigManager.findConfig("douyinSelect");
                    ((ArrayList)orderedConfigs).add(supportConfig);
                    break;
                case MAYA_ONLY:
                    supportConfig = AppConfigManager.findConfig("douyinMaya");
                    ((ArrayList)orderedConfigs).add(supportConfig);
                    break;
                case AUTO:
                    // sort a copy by priority, the shared config list stays untouched
                    ArrayList<AppConfig> configs = new ArrayList<>(manager.appConfigs);
                    Collections.sort(configs, new Comparator<AppConfig>() {
                        @Override
                        public int compare(AppConfig o1, AppConfig o2) {
                            // Ascending autoPriority, so with the defaults 1, 2, 3 the order is
                            // douyin, douyinLite, dyhts; Collections.sort is stable, so equal
                            // priorities keep their list order.
                            return o1.autoPriority - o2.autoPriority;
                        }
                    });
                    ((ArrayList)orderedConfigs).addAll(configs);
                    break;
                default:
                    break;
            }

            ArrayList<AppInfoHelper> helpers = new ArrayList();
            Iterator iterator = ((ArrayList)orderedConfigs).iterator();

            while(iterator.hasNext()) {
                supportConfig = (AppConfig)iterator.next();
                if (supportConfig != null) {
                    AppInfoHelper helper = new AppInfoHelper(context, supportConfig);
                    helpers.add(helper);
                }
            }

            return helpers;
        }
    }

    // looks for an exported system share activity in the lite app
    public final boolean resolveLiteActivity() {
        // Installation is checked for this config's package, while the component names below are
        // always built on the lite package string.
        if (!this.isInstalled()) {
            return false;
        } else {
            String[] activityNames = systemShareActivities;
            int count = activityNames.length;

            for(int index = 0; index < count; ++index) {
                String activityName = activityNames[index];
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.ss.android.ugc.aweme.lite", activityName));
                // The first candidate that resolves and is exported is recorded in
                // resolvedActivity and ends the search; if neither does, the field is left
                // unchanged.
                ActivityInfo activityInfo = intent.resolveActivityInfo(this.context.getPackageManager(), 65536);
                if (activityInfo != null && activityInfo.exported) {
                    this.resolvedActivity = activityName;
                    return true;
                }
            }

            return false;
        }
    }

    public boolean isSupported(int abilityType, int apiVersion) {
        if (!this.isAbilityEnabled(abilityType)) {
            return false;
        } else {
            // getAbility cannot return null here, since isAbilityEnabled already required an
            // entry. The check uses the higher of the requested version and the configured
            // minimum: asking for 1 on a config whose minimum is 10 checks for 10.
            int maxVersion = Math.max(apiVersion, this.config.getAbility(abilityType).minRequiredApi);
            switch(abilityType) {
                case 1:
                    // Authorization also requires the installed package's signature to match
                    // getSignature.
                    return AppUtils.isApiSupported(this.context, this.getPackageName(), this.getAbilityActivity(abilityType), maxVersion) && this.checkSignature();
                case 2:
                    // For these three versions the share activity is checked only against the
                    // configured minimum, not against the large number itself. For example, 10007
                    // then asks the authorization activity for version 7.
                    if (apiVersion != 10003 && apiVersion != 10007 && apiVersion != 10008) {
                        return AppUtils.isApiSupported(this.context, this.getPackageName(), this.getAbilityActivity(abilityType), maxVersion);
                    }

                    boolean commonSupport = AppUtils.isApiSupported(this.context, this.getPackageName(), this.getAbilityActivity(abilityType), this.config.getAbility(abilityType).minRequiredApi);
                    // When 10003 targets douyinLite with minimum 1, an exported lite share
                    // activity alone is enough; with any other minimum both it and the common
                    // check must pass.
                    if (apiVersion == 10003 && TextUtils.equals(this.getSupportName(), "douyinLite")) {
                        if (this.config.getAbility(abilityType).minRequiredApi == 1) {
                            return this.resolveLiteActivity();
                        } else {
                            return this.resolveLiteActivity() && commonSupport;
                        }
                    } else {
                        // versions above 10000 are checked against the auth activity with the offset removed
                        return AppUtils.isApiSupported(this.context, this.getPackageName(), this.getAbilityActivity(1), apiVersion - 10000) && commonSupport;
                    }
                case 3:
                case 4:
                case 5:
                    return AppUtils.isApiSupported(this.context, this.getPackageName(), this.getAbilityActivity(abilityType), maxVersion);
                default:
                    return false;
            }
        }
    }

    public String getAbilityActivity(int abilityType) {
        // Lookup order: the activity found by resolveLiteActivity (ability 2 only), then the
        // configured remoteActivity if not empty, then the built-in default.
        if (abilityType == 2 && !TextUtils.isEmpty(this.resolvedActivity)) {
            return this.resolvedActivity;
        } else {
            AppConfig.AbilityConfig config = this.config.getAbility(abilityType);
            if (config != null && !TextUtils.isEmpty(config.remoteActivity)) {
                return config.remoteActivity;
            } else {
                return getDefaultActivityName(abilityType);
            }
        }
    }

    /**
     * Joins the suffix for the ability onto the same base package string, whatever the config's
     * package; any type other than 1 to 5 gives an empty string.
     */
    public static String getDefaultActivityName(int abilityType) {
        String name = "";
        switch(abilityType) {
            case 1:
                name = "com.ss.android.ugc.aweme" + awemeAuthActivity;
                break;
            case 2:
                name = "com.ss.android.ugc.aweme" + systemShareActivity;
                break;
            case 3:
                name = "com.ss.android.ugc.aweme" + contactsShareActivity;
                break;
            case 4:
                name = "com.ss.android.ugc.aweme" + openCameraActivity;
                break;
            case 5:
                name = "com.ss.android.ugc.aweme" + commonAbilityActivity;
        }

        return name;
    }

    public final String getSignature() {
        // A non-empty configured signature takes precedence and is logged; otherwise the fixed
        // built-in value is used.
        if (this.config != null && !TextUtils.isEmpty(this.config.signature)) {
            LogUtils.info("OpenCheckHelper", "use config signature=" + this.config.signature);
            return this.config.signature;
        } else {
            return "aea615ab910015038f73c47e45d21466";
        }
    }

    public final boolean checkSignature() {
        // Compares the installed package's signature with getSignature through SignatureUtils.
        return SignatureUtils.verify(this.context, this.getPackageName(), this.getSignature());
    }
}

/*
 * Keeps one process-wide list of target app configs, loaded once from the stored setting
 * "open_douyin_config". It falls back to three built-in configs when that setting yields no list
 * or an empty one. findConfig looks entries up by support name for the dispatch code. Each create
 * method builds one default and completes it with fillAbilities, so abilities 1 to 5 all exist
 * with an activity name.
 */
package douyin.open.dispatch;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import settings.OpenSettingsManager;

public class AppConfigManager {
    public static volatile AppConfigManager instance;
    @com.google.gson.annotations.SerializedName("auto_remove_fragment_when_empty")
    public int autoRemoveFragmentWhenEmpty = 1;
    @com.google.gson.annotations.SerializedName("open_app_config_list")
    public ArrayList<AppConfig> appConfigs = new ArrayList();

    public AppConfigManager() {
    }

    public static AppConfigManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built manager, and the second check under the lock keeps two threads from both loading
        // it.
        if (instance == null) {
            synchronized(AppConfigManager.class) {
                if (instance == null) {
                    AppConfigManager manager = OpenSettingsManager.getInstance().getSetting("open_douyin_config", AppConfigManager.class);
                    if (manager == null) {
                        manager = new AppConfigManager();
                    }

                    if (manager.appConfigs == null) {
                        manager.appConfigs = new ArrayList();
                    }

                    // fall back to the built-in app configs
                    if (manager.appConfigs.size() == 0) {
                        // Only these built-in entries pass through fillAbilities; entries read
                        // from the setting are used exactly as stored.
                        manager.appConfigs.add(createDouyinConfig());
                        manager.appConfigs.add(createLiteConfig());
                        manager.appConfigs.add(createHotsoonConfig());
                    }

                    instance = manager;
                }
            }
        }

        return instance;
    }

    /**
     * Adds any of abilities 1 to 5 missing from the list and gives each a default activity name
     * when it has none. An empty-string remoteActivity is kept as is, though getAbilityActivity
     * later treats it as unset.
     */
    public static void fillAbilities(AppConfig config) {
        for(int i = 1; i <= 5; ++i) {
            AppConfig.AbilityConfig ac = config.getAbility(i);
            if (ac == null) {
                ac = new AppConfig.AbilityConfig();
                ac.ability = i;
                config.abilityList.add(ac);
            }

            if (ac.remoteActivity == null) {
                ac.remoteActivity = AppInfoHelper.getDefaultActivityName(i);
            }
        }

    }

    /**
     * Returns the first config whose supportName equals the argument, or null; TextUtils.equals
     * also treats two nulls as equal.
     */
    public static AppConfig findConfig(String supportName) {
        AppConfigManager manager = getInstance();
        Iterator iterator = manager.appConfigs.iterator();

        AppConfig config;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            config = (AppConfig)iterator.next();
        } while(!TextUtils.equals(config.supportName, supportName));

        return config;
    }

    public static AppConfig createDouyinConfig() {
        AppConfig config = new AppConfig();
        config.enabled = 1;
        config.supportName = "douyin";
        config.autoPriority = 1;
        config.packageName = "com.ss.android.ugc.aweme";
        fillAbilities(config);
        return config;
    }

    public static AppConfig createLiteConfig() {
        AppConfig config = new AppConfig();
        config.enabled = 1;
        config.supportName = "douyinLite";
        config.autoPriority = 2;
        config.packageName = "com.ss.android.ugc.aweme.lite";
        fillAbilities(config);
        // getAbility(1) cannot be null here because fillAbilities just added it; with 10,
        // isSupported asks this app for at least version 10 for ability 1.
        config.getAbility(1).minRequiredApi = 10;
        return config;
    }

    public static AppConfig createHotsoonConfig() {
        AppConfig config = new AppConfig();
        config.enabled = 1;
        config.supportName = "dyhts";
        config.autoPriority = 3;
        config.packageName = "com.ss.android.ugc.live";
        fillAbilities(config);
        config.getAbility(1).enabled = 0;
        return config;
    }
}

/*
 * Holds the client settings config. The config is loaded lazily from SettingsStore and replaced
 * whenever ConfigUpdater reports an update. getOption reads a key from the current config and then
 * asks the updater to refresh, so a new value shows up only on a later read.
 */
package settings;

import android.content.Context;

import app.webview.cache.WebCache;

import com.bytedance.sdk.open.aweme.init.DouYinSdkContext;

// 客户端settings管理类
public class OpenConfigManager {

    public volatile static OpenConfigManager instance;
    public Context context;
    public OpenConfig config = null;
    public SettingsStore store;
    public ConfigUpdater updater;

    public OpenConfigManager(Context context) {
        this.context = context;
        store = new SettingsStore(this.context);
        updater = new ConfigUpdater(this.context, store, new ConfigUpdater.UpdateListener() {
            @Override
            public void onUpdated(OpenConfig config) {
                // The updater's result replaces the cached config, and later getConfig calls
                // return it.
                OpenConfigManager.this.config = config;
            }
        });
    }

    public static OpenConfigManager getInstance() {
        if (instance == null) {
            synchronized (OpenConfigManager.class) {
                if (instance == null) {
                    // The SDK context must be available before the first call, because the store
                    // and the updater are built with it.
                    instance = new OpenConfigManager(DouYinSdkContext.inst().getContext());
                }
            }
        }

        return instance;

    }

    /**
     * Returns the cached config; if it is still null, loads it from the store and caches that
     * result, and a null result is loaded again on the next call.
     */
    public final OpenConfig getConfig() {
        if (config != null) {
            return config;
        }
        // 如果没有缓存，则从store加载config
        config = store.loadConfig();
        return config;
    }

    public Object getOption(String key) {
        final OpenConfig config = getConfig();
        // The config's cache value is written to the web cache under the key before the option is
        // read.
        WebCache.of(context).put(key, config.getCacheValue());
        final Object value = config.getData().opt(key);
        // 每次获取时，都需要触发刷新配置
        refresh(false, "opt_" + key);
        return value;
    }

    /**
     * 刷新settings内容
     */
    public void refresh(boolean isFromRx, String triggerName) {
        updater.update(null, isFromRx, triggerName);
    }

}

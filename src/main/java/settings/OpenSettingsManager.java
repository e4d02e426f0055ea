/*
 * Typed settings lookups built on OpenConfigManager. getSetting first checks a HashMap cache. On a
 * miss it takes the option's string form, parses it with Gson into the requested class, and caches
 * any non-null result. getOrStore also caches a non-null default, so later lookups for that key
 * return the default.
 */
package settings;

import com.google.gson.Gson;

import java.util.HashMap;

import sdk.open.util.GsonProvider;
import sdk.open.util.Logger;

/**
 * 外部使用单例
 */
public class OpenSettingsManager {

    public volatile static OpenSettingsManager instance;
    public final HashMap<String, Object> cache;

    public final Gson gson;

    public OpenSettingsManager() {
        gson = GsonProvider.getGson();
        cache = new HashMap<>();
    }

    public static OpenSettingsManager getInstance() {
        if (instance == null) {
            synchronized (OpenSettingsManager.class) {
                if (instance == null) {
                    instance = new OpenSettingsManager();
                }
            }
        }

        return instance;
    }

    public final <T> T getCached(String key, Class tClass) {
        try {
            // The cast is unchecked and erased, so a value of the wrong type fails at the caller
            // instead of here.
            return (T) cache.get(key);
        } catch (Exception e) {
            Logger.error("OpenSettingsManager", e);
        }
        return null;
    }

    public <T> T getOrStore(String key, Class<T> tClass, T defaultValue) {
        T value = getSetting(key, tClass);
        if (value != null) return value;
        if (defaultValue != null) {
            // Once stored, the default shadows the config for this key, because getSetting checks
            // the cache first.
            cache.put(key, defaultValue);
        }
        return defaultValue;
    }

    public <T> T getSetting(String key, Class<T> tClass) {
        T t = null;
        try {
            t = getCached(key, tClass);
            if (t != null) return t;
        } catch (Throwable e) {
            Logger.error("OpenSettingsManager", e);
            return t;
        }
        try {
            // For example, an option 5 read as Integer.class turns "5" into 5. A missing option
            // makes toString throw, and the Exception branch below then returns null.
            t = (T) gson.fromJson(OpenConfigManager.getInstance().getOption(key).toString(), tClass);
            if (t != null) {
                cache.put(key, t);
            }
        } catch (Exception e) {
            // 解析失败时不记录日志，直接返回
            return t;
        } catch (Throwable e) {
            Logger.error("OpenSettingsManager", e);
        }
        return t;
    }

}

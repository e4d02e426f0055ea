/*
 * Keeps the latest settings for one app id in memory and in a SimpleSPUtils store. init loads the
 * stored Base64 text of the data JSON and its update time. saveCache replaces the in-memory config
 * and, for data from the network, writes it back on a background task. SettingsManager reads
 * getUpdateTime to decide whether a fetched config is newer.
 */
package com.bytedance.sdk.djx.setting;

import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.sdk.commonsdk.api.utils.JSON;
import com.bytedance.sdk.commonsdk.api.utils.SimpleSPUtils;
import com.bytedance.sdk.djx.utils.thread.TTExecutor;
import com.bytedance.sdk.djx.utils.thread.TTRunnable;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * settings 本地缓存实现
 *
 */
final class SettingsCache {
    private static final String SP_KEY_UPDATE_TIME = "update_time";
    private static final String SP_KEY_CFG_DATA = "cfg_data";
    // 当前服务端配置的更新时间, 初始从本地配置获取, 后端拉取到设置后更新
    private long mUpdateTime;

    private SettingCfg cacheSettingCfg;

    private final SimpleSPUtils sp;
    /**
     * Keyed by app id only, so the store name given with the first request for an id is the one
     * used.
     */
    private static volatile HashMap<String, SettingsCache> sInstanceMap = new HashMap<>();

    private SettingsCache(String cacheSpName) {
        this.sp = SimpleSPUtils.getInstance(cacheSpName);
    }

    public static SettingsCache getInstance(String devInfoAppId, String cacheSpName) {
        if (!sInstanceMap.containsKey(devInfoAppId)) {
            synchronized (SettingsCache.class) {
                if (!sInstanceMap.containsKey(devInfoAppId)) {
                    sInstanceMap.put(devInfoAppId, new SettingsCache(cacheSpName));
                }
            }
        }
        return sInstanceMap.get(devInfoAppId);
    }

    /**
     * Called from the SettingsManager constructor. With no stored data the update time defaults to
     * 0, so any positive server time counts as newer, and getCache stays null.
     */
    void init() {
        // 首先从sp读取数据, 消除初始状态
        mUpdateTime = sp.getLong(SP_KEY_UPDATE_TIME, 0L);
        String str = sp.getString(SP_KEY_CFG_DATA);
        if (TextUtils.isEmpty(str)) {
            return;
        }

        // If the stored text is not valid Base64, the decode throws and the raw string is parsed
        // as JSON instead.
        try {
            str = new String(Base64.decode(str, Base64.DEFAULT));
        } catch (Throwable t) {

        }

        JSONObject data = JSON.build(str);
        if (data == null) {
            return;
        }

        SettingCfg cfg = new SettingCfg();
        // The update time is taken from inside the data; saveCache then overwrites the value read
        // from the separate key.
        cfg.setUpdateTime(JSON.getLong(data, "update_time"));
        cfg.setData(data);

        cacheSettingCfg = cfg;

        // With fromHttp false only memory is updated, so the values just read are not written
        // back.
        saveCache(false, null, cfg);
    }

    /**
     * Returns the config read in init or the one last passed to saveCache.
     */
    public SettingCfg getCache() {
        return cacheSettingCfg;
    }

    void saveCache(boolean fromHttp, JSONObject data, SettingCfg cfg) {
        if (cfg == null) {
            return;
        }

        mUpdateTime = cfg.getUpdateTime();
        cacheSettingCfg = cfg;

        if (fromHttp) {
            asyncSaveToLocal(cfg.getUpdateTime(), data);
        }
    }

    public long getUpdateTime() {
        return mUpdateTime;
    }

    /**
     * The data is written before the update time. A failure in either write is swallowed, which
     * leaves memory updated while storage may lag behind.
     */
    private void asyncSaveToLocal(final long updateTime, final JSONObject data) {
        if (data == null) {
            return;
        }
        TTExecutor.get().executeDefaultTask(new TTRunnable() {
            @Override
            public void run() {
                try {
                    String str = data.toString();
                    sp.put(SP_KEY_CFG_DATA, Base64.encodeToString(str.getBytes(), Base64.DEFAULT));
                    sp.put(SP_KEY_UPDATE_TIME, updateTime);
                } catch (Throwable t) {

                }
            }
        });
    }
}

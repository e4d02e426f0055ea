/*
 * Coordinates settings loads for one app id. loadSettings runs the caller's request task unless a
 * request is in flight or the last start was too recent, and onApiSuccess or onApiFailure must be
 * called afterwards to clear the in-flight state. A successful reply is applied only when its
 * update_time is newer than the cached one; it is then saved through SettingsCache and sent to
 * every listener. Listeners also receive the cached data as soon as they register.
 */
package com.bytedance.sdk.djx.setting;

import android.text.TextUtils;

import com.bytedance.sdk.commonsdk.api.model.CommonError;
import com.bytedance.sdk.commonsdk.api.utils.LGBase;
import com.bytedance.sdk.djx.net.api.BaseRsp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 设置服务类
 *
 */
public final class SettingsManager {
    private static final String TAG = "SettingPresenter";
    private static final int GAP_1S = 1000;
    /**
     * 1,200,000 ms, that is twenty minutes, used once any request has succeeded; before that the
     * gap is one second.
     */
    private static final int GAP_1200S = 1200*GAP_1S;

    private boolean mIsLoading = false;// 判断是否请求中
    /**
     * -1 means there has been no request yet or a realtime reset; only positive values are checked
     * against the gap.
     */
    private long mLastTime = -1L;// 判断是否时间间隔够, 够了才请求
    /**
     * Set by the first non-null response, even one that carries no data.
     */
    private boolean mHasSuccess = false;

    private final List<OnSettingsUpdateListener> listeners = new ArrayList<>();
    private final String mDevInfoAppId;
    private final String mCacheSpName;

    private static volatile HashMap<String, SettingsManager> sInstanceMap = new HashMap<>();

    /**
     * Loading the cache here means listeners that register later get the stored data at once.
     */
    private SettingsManager(String devInfoAppId, String cacheSpName) {
        mDevInfoAppId = devInfoAppId;
        mCacheSpName = cacheSpName;
        // 初始化本地缓存
        getSettingsCache().init();
    }

    public static SettingsManager getInstance(String devInfoAppId, String cacheSpName) {
        // Throws only when both values are empty. Instances are keyed by app id, so cacheSpName
        // counts only when an id's instance is first made.
        if (TextUtils.isEmpty(devInfoAppId) && TextUtils.isEmpty(cacheSpName)) {
            throw new RuntimeException("devInfoAppId or cacheSpName is null");
        }
        if (!sInstanceMap.containsKey(devInfoAppId)) {
            synchronized (SettingsManager.class) {
                // 双重检查
                if (!sInstanceMap.containsKey(devInfoAppId)) {
                    sInstanceMap.put(devInfoAppId, new SettingsManager(devInfoAppId, cacheSpName));
                }
            }
        }
        return sInstanceMap.get(devInfoAppId);
    }

    /**
     * 注册setting变更回调
     *
     * @param listener
     */
    public void registerListener(OnSettingsUpdateListener listener) {
        // Registering again adds no duplicate but replays the cached data once more, with isHttp
        // false.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (getSettingsCache().getCache() != null) {
            listener.onSettingsUpdate(false, getSettingsCache().getCache().getData());
        }
    }

    /**
     * 反注册setting变更回调
     *
     * @param listener
     */
    public void unregisterListener(OnSettingsUpdateListener listener) {
        listeners.remove(listener);
    }

    /**
     * 加载Setting配置
     *
     * @param realtime         是否及时更新
     * @param loadSettingsTask 加载setting的方式
     */
    public void loadSettings(boolean realtime, ILoadSettingCallback loadSettingsTask) {
        if (loadSettingsTask == null) {
            return;
        }
        // realtime drops both the in-flight flag and the interval, so the task runs even while an
        // earlier request is pending.
        if (realtime) {
            mIsLoading = false;
            //跳过本地时间限制
            mLastTime = -1L;
        }
        if (mIsLoading) {
            return;
        }
        // Example: before any success, with the last start at t=1000, a call at t=1500 is skipped
        // (500 < 1000) and one at t=2100 runs. After a success, calls within 20 minutes are
        // skipped.
        int gap = mHasSuccess ? GAP_1200S : GAP_1S;
        if (mLastTime > 0) {
            long now = System.currentTimeMillis();
            if (now - mLastTime < gap) {
                // 距上次请求间隔不足
                return;
            }
        }
        // Both are set before the task runs, so a repeated or nested call in the meantime returns
        // early.
        mIsLoading = true;
        mLastTime = System.currentTimeMillis();

        // 由调用方执行实际的 setting 接口请求
        loadSettingsTask.loadSettingCfg();
    }

    public void onApiSuccess(final BaseRsp<SettingCfg> rsp) {
        mIsLoading = false;
        // A null response clears the loading flag but does not count as success.
        if (rsp == null) {
            LGBase.d(TAG, "setting req error1");
            return;
        }

        mHasSuccess = true;

        final SettingCfg cfg = rsp.getData();

        if (cfg == null) {
            LGBase.d(TAG, "setting req error2");
            return;
        }

        // Example: with a cached time of 100, a reply with 100 is ignored, while one with 101 is
        // saved and sent to listeners with isHttp true.
        final long newUpdateTime = cfg.getUpdateTime();

        // 数据未更新, 不进行更新
        if (newUpdateTime <= getSettingsCache().getUpdateTime()) {
            LGBase.d(TAG, "setting unchanged no need to update");
            return;
        }

        LGBase.d(TAG, "setting change then update");

        // 保存配置数据
        getSettingsCache().saveCache(true, cfg.getData(), cfg);

        // 通知回调
        for (OnSettingsUpdateListener l : listeners) {
            l.onSettingsUpdate(true, cfg.getData());
        }
    }

    /**
     * mLastTime is kept, so a retry still waits out the current gap.
     */
    public void onApiFailure(final CommonError error) {
        LGBase.d(TAG, "setting error: " + error);
        mIsLoading = false;
    }

    private SettingsCache getSettingsCache() {
        return SettingsCache.getInstance(mDevInfoAppId, mCacheSpName);
    }
}

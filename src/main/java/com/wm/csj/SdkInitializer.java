/*
 * Singleton that validates a token and key, copies an optional config map into the static fields
 * of WMGMAdapterConstant, then builds and starts WMAdSdk from those fields. init runs applyConfig,
 * then builds WMAdSdk with a private controller that reads the same static fields, starts it, and
 * blocks the calling thread on initLatch until a callback arrives or 3.5 s pass. The SDK callbacks
 * set the static initialized flag, forward to the caller's callback and release the latch. Config
 * values live in static fields, so they persist across init calls and are shared with any code
 * that reads WMGMAdapterConstant.
 */
package com.wm.csj;

import android.content.Context;
import android.text.TextUtils;

import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.appsdkdex.WMCustomPrivateController;
import com.talnobex.common.bean.WMLocation;
import com.wm.csj.constants.WMGMAdapterConstant;
import com.wm.csj.utils.AdapterLogUtils;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * SDK初始化管理器
 */
public class SdkInitializer {
    /**
     * Log tag passed to every AdapterLogUtils call in this class.
     */
    private static final String TAG = "gmwb";
    /**
     * Volatile so that a thread which sees a non-null instance in getInstance also sees a fully
     * constructed object.
     */
    private static volatile SdkInitializer instance;
    /**
     * Within this class it is only ever set to true, in onSuccess, and never reset. It is public,
     * so code outside this class can still write it.
     */
    public static volatile boolean initialized = false;

    /**
     * A one-shot latch that is never replaced. After the first callback counts it down, later
     * init calls on this instance stop waiting at once.
     */
    CountDownLatch initLatch = new CountDownLatch(1);

    /**
     * Private so getInstance is the only way to obtain an instance, which keeps initLatch shared
     * by every init call.
     */
    private SdkInitializer() {
    }

    /**
     * Double-checked locking: the unlocked null check skips the lock once the instance exists, and
     * the second check inside the lock stops two threads that both saw null from each creating
     * one.
     */
    public static SdkInitializer getInstance() {
        if (instance == null) {
            synchronized (SdkInitializer.class) {
                if (instance == null) {
                    instance = new SdkInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * 检查 SDK 是否已初始化
     * 
     * @return true if initialized, false otherwise
     */
    public static boolean isInitialized() {
        // Returns false until the first onSuccess callback runs. It stays false after a failure, a
        // timeout or an empty token or key.
        return initialized;
    }

    /**
     * adn appears only in log and failure messages. initCallback may be null, since every use is
     * guarded. The method returns when a callback has counted down initLatch, after 3.5 s, or when
     * the wait is interrupted.
     */
    void init(String adn, Context context, String appToken, String appKey, Map<String, Object> map,
            WMAdSdk.IInitCallback initCallback) {
        try {
            // The token is checked before the key. With both empty, only the token message is
            // reported, and no lock is taken and no shared field changes.
            if (TextUtils.isEmpty(appToken)) {
                AdapterLogUtils.e(TAG, LookupStrings.lookup("\\") + adn + LookupStrings.lookup("^!xn!beo!joju!gbjm-uplfo!jt!ovmm"));
                // The failure text passed to onFail is the same string that was just logged.
                if (null != initCallback) {
                    initCallback.onFail(LookupStrings.lookup("\\") + adn + LookupStrings.lookup("^!xn!beo!joju!gbjm-uplfo!jt!ovmm"));
                }
                return;
            }
            // Reached only with a non-empty token. An empty key fails before the lock, so the
            // token is not stored either.
            if (TextUtils.isEmpty(appKey)) {
                AdapterLogUtils.e(TAG, LookupStrings.lookup("\\") + adn + LookupStrings.lookup("^!xn!beo!joju!gbjm-lfz!jt!ovmm"));
                if (null != initCallback) {
                    initCallback.onFail(LookupStrings.lookup("\\") + adn + LookupStrings.lookup("^!xn!beo!joju!gbjm-lfz!jt!ovmm"));
                }
                return;
            }
            AdapterLogUtils.release_d(TAG, LookupStrings.lookup("\\") + adn + LookupStrings.lookup("^!joju"));
            // Holding the class lock across the wait means concurrent init calls run one after
            // another, and each can block for up to 3.5 s.
            synchronized (SdkInitializer.class) {
                AdapterLogUtils.release_d(TAG, LookupStrings.lookup("\\") + adn + LookupStrings.lookup("^!ep!joju///"));
                // Both values are stored before applyConfig runs. If applyConfig then throws, they
                // stay stored even though init reports a failure.
                WMGMAdapterConstant.appToken = appToken;
                WMGMAdapterConstant.appKey = appKey;
                // Runs before the builder reads any WMGMAdapterConstant field, so map values reach
                // the SDK. A null map leaves every field as the previous call left it.
                applyConfig(map);
                // 执行初始化
                WMAdSdk.Builder builder = new WMAdSdk.Builder().setToken(WMGMAdapterConstant.appToken).setkey(WMGMAdapterConstant.appKey);
                // An empty or null wxAppId leaves the builder's own default in place.
                if(!TextUtils.isEmpty(WMGMAdapterConstant.wxAppId)) {
                    builder.setWXAppId(WMGMAdapterConstant.wxAppId);
                }
                builder.debug(WMGMAdapterConstant.debug);
                // Sensor use and crash handling are switched on whatever the map holds, because no
                // config entry controls them.
                builder.enableSensor(true);
                builder.enableCrashHandle(true);
                builder.enableHiddenApiExemptions(WMGMAdapterConstant.enableHiddenApiExemptions);
                builder.enablePersonalized(WMGMAdapterConstant.enablePersonalized);
                // Each method reads its WMGMAdapterConstant field when the SDK calls it, not when
                // the controller is built. A later applyConfig from another init call therefore
                // changes what this controller reports.
                builder.setPrivateController(new WMCustomPrivateController() {
                    @Override
                    public boolean isCanUseLocation() {
                        return WMGMAdapterConstant.isCanUseLocation;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return WMGMAdapterConstant.isCanUsePhoneState;
                    }

                    @Override
                    public String getDevImei() {
                        return WMGMAdapterConstant.devImei;
                    }

                    @Override
                    public String getDevOaid() {
                        return WMGMAdapterConstant.devOaid;
                    }

                    @Override
                    public boolean isCanUseOaid() {
                        return WMGMAdapterConstant.isCanUseOaid;
                    }

                    @Override
                    public boolean isCanUseBootId() {
                        return WMGMAdapterConstant.isCanUseBootId;
                    }

                    @Override
                    public boolean isCanUseInstallPackages() {
                        return WMGMAdapterConstant.isCanUseInstallPackages;
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return WMGMAdapterConstant.isCanUseWifiState;
                    }

                    @Override
                    public boolean isCanUseNetworkState() {
                        return WMGMAdapterConstant.isCanUseNetworkState;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return WMGMAdapterConstant.isCanUseWriteExternal;
                    }

                    @Override
                    public boolean isCanUseAppList() {
                        return WMGMAdapterConstant.isCanUseAppList;
                    }

                    @Override
                    public boolean isCanUsePermissionRecordAudio() {
                        return WMGMAdapterConstant.isCanUsePermissionRecordAudio;
                    }

                    @Override
                    public String getDevMacAddress() {
                        return WMGMAdapterConstant.devMacAddress;
                    }

                    @Override
                    public WMLocation getLocation() {
                        return WMGMAdapterConstant.wmLocation;
                    }

                });
                // The Context is passed only to build. The two callbacks below are the only places
                // that count down initLatch.
                builder.build(context).init(new WMAdSdk.IInitCallback() {
                    @Override
                    public void onSuccess() {
                        AdapterLogUtils.release_d(TAG, LookupStrings.lookup("xn!beo!joju!tvddftt\""));
                        // Set before the caller's callback runs, so that callback already sees
                        // isInitialized() return true.
                        initialized = true;
                        if (null != initCallback) {
                            initCallback.onSuccess();
                        }
                        AdapterLogUtils.release_d(TAG, LookupStrings.lookup("\\") + adn + LookupStrings.lookup("^!joju!poTvddftt"));
                        // Comes after the caller's callback. If that callback throws, this line is
                        // not reached and init waits the full timeout.
                        initLatch.countDown();
                    }

                    @Override
                    public void onFail(String s) {
                        // The SDK's failure text is appended to a fixed prefix, and the same
                        // combined string goes to the log and to the caller.
                        AdapterLogUtils.e(TAG, LookupStrings.lookup("xn!beo!joju!poGbjm-") + s);
                        if (null != initCallback) {
                            initCallback.onFail(LookupStrings.lookup("xn!beo!joju!poGbjm-") + s);
                        }
                        AdapterLogUtils.release_d(TAG, LookupStrings.lookup("\\") + adn + LookupStrings.lookup("^!joju!poGbjm"));
                        initLatch.countDown();
                    }
                });
                // 最多等待 3.5 秒初始化回调
                try {
                    // The boolean result is ignored, so init returns the same way on timeout as
                    // on a callback. A callback that arrives later still runs and still reaches
                    // initCallback.
                    initLatch.await(3500, TimeUnit.MILLISECONDS);
                } catch (Throwable e) {
                    // await throws only when this thread is interrupted. The flag is then set
                    // again so that code higher up the call stack can still see the interrupt.
                    AdapterLogUtils.release_d(TAG, LookupStrings.lookup("\\") + adn + LookupStrings.lookup("^!joju!ujnf!pvu"));
                    if (e instanceof InterruptedException) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        } catch (Throwable e) {
            // Catches anything thrown inside the lock, including the RuntimeException from
            // applyConfig. For a wrapped cast failure, e prints as "java.lang.RuntimeException:
            // java.lang.ClassCastException: …", and that text follows the prefix.
            AdapterLogUtils.e(TAG, LookupStrings.lookup("xn!beo!joju!gbjm-") + e);
            if (null != initCallback) {
                initCallback.onFail(LookupStrings.lookup("xn!beo!joju!gbjm-") + e);
            }
        }
    }

    /**
     * Copies known entries from the map into WMGMAdapterConstant. Keys that are absent keep their
     * earlier value, so a second call without a key does not reset it. For example, a first map
     * holding Boolean.TRUE under the debug key followed by a map without that key leaves debug
     * true.
     */
    private void applyConfig(Map<String, Object> map) {

        // Returning here also skips the summary logs below.
        if (null == map) return;
        // A value of the wrong type throws ClassCastException, which is logged below and rethrown
        // so that init reports the failure. Entries before it keep their new values, later entries
        // are skipped, and the summary log is not written.
        try {
            // Each key is checked with containsKey and then read with get. An entry whose value is
            // null is skipped, so a field cannot be set back to null through the map.
            if (map.containsKey(LookupStrings.lookup("xy`bqq`je")) && map.get(LookupStrings.lookup("xy`bqq`je")) != null) {
                WMGMAdapterConstant.wxAppId = (String) map.get(LookupStrings.lookup("xy`bqq`je"));
            }
            if (map.containsKey(LookupStrings.lookup("efcvh")) && map.get(LookupStrings.lookup("efcvh")) != null) {
                // The Boolean value is unboxed into the field. A String value such as "true" is
                // not parsed; it fails the cast.
                WMGMAdapterConstant.debug = (Boolean) map.get(LookupStrings.lookup("efcvh"));
            }
            if (map.containsKey(LookupStrings.lookup("fobcmf`ijeefoBqjFyfnqujpot")) && map.get(LookupStrings.lookup("fobcmf`ijeefoBqjFyfnqujpot")) != null) {
                WMGMAdapterConstant.enableHiddenApiExemptions = (Boolean) map.get(LookupStrings.lookup("fobcmf`ijeefoBqjFyfnqujpot"));
            }
            if (map.containsKey(LookupStrings.lookup("fobcmf`qfstpobmj{fe")) && map.get(LookupStrings.lookup("fobcmf`qfstpobmj{fe")) != null) {
                WMGMAdapterConstant.enablePersonalized = (Boolean) map.get(LookupStrings.lookup("fobcmf`qfstpobmj{fe"));
            }
            if (map.containsKey(LookupStrings.lookup("jtDboVtfMpdbujpo")) && map.get(LookupStrings.lookup("jtDboVtfMpdbujpo")) != null) {
                WMGMAdapterConstant.isCanUseLocation = (Boolean) map.get(LookupStrings.lookup("jtDboVtfMpdbujpo"));
            }
            if (map.containsKey(LookupStrings.lookup("jtDboVtfQipofTubuf")) && map.get(LookupStrings.lookup("jtDboVtfQipofTubuf")) != null) {
                WMGMAdapterConstant.isCanUsePhoneState = (Boolean) map.get(LookupStrings.lookup("jtDboVtfQipofTubuf"));
            }
            if (map.containsKey(LookupStrings.lookup("jtDboVtfPbje")) && map.get(LookupStrings.lookup("jtDboVtfPbje")) != null) {
                WMGMAdapterConstant.isCanUseOaid = (Boolean) map.get(LookupStrings.lookup("jtDboVtfPbje"));
            }
            if (map.containsKey(LookupStrings.lookup("jtDboVtfCppuJe")) && map.get(LookupStrings.lookup("jtDboVtfCppuJe")) != null) {
                WMGMAdapterConstant.isCanUseBootId = (Boolean) map.get(LookupStrings.lookup("jtDboVtfCppuJe"));
            }
            if (map.containsKey(LookupStrings.lookup("jtDboVtfJotubmmQbdlbhft")) && map.get(LookupStrings.lookup("jtDboVtfJotubmmQbdlbhft")) != null) {
                WMGMAdapterConstant.isCanUseInstallPackages = (Boolean) map.get(LookupStrings.lookup("jtDboVtfJotubmmQbdlbhft"));
            }
            if (map.containsKey(LookupStrings.lookup("jtDboVtfXjgjTubuf")) && map.get(LookupStrings.lookup("jtDboVtfXjgjTubuf")) != null) {
                WMGMAdapterConstant.isCanUseWifiState = (Boolean) map.get(LookupStrings.lookup("jtDboVtfXjgjTubuf"));
            }
            if (map.containsKey(LookupStrings.lookup("jtDboVtfOfuxpslTubuf")) && map.get(LookupStrings.lookup("jtDboVtfOfuxpslTubuf")) != null) {
                WMGMAdapterConstant.isCanUseNetworkState = (Boolean) map.get(LookupStrings.lookup("jtDboVtfOfuxpslTubuf"));
            }
            if (map.containsKey(LookupStrings.lookup("jtDboVtfXsjufFyufsobm")) && map.get(LookupStrings.lookup("jtDboVtfXsjufFyufsobm")) != null) {
                WMGMAdapterConstant.isCanUseWriteExternal = (Boolean) map.get(LookupStrings.lookup("jtDboVtfXsjufFyufsobm"));
            }
            if (map.containsKey(LookupStrings.lookup("jtDboVtfBqqMjtu")) && map.get(LookupStrings.lookup("jtDboVtfBqqMjtu")) != null) {
                WMGMAdapterConstant.isCanUseAppList = (Boolean) map.get(LookupStrings.lookup("jtDboVtfBqqMjtu"));
            }
            if (map.containsKey(LookupStrings.lookup("jtDboVtfQfsnjttjpoSfdpseBvejp")) && map.get(LookupStrings.lookup("jtDboVtfQfsnjttjpoSfdpseBvejp")) != null) {
                WMGMAdapterConstant.isCanUsePermissionRecordAudio = (Boolean) map.get(LookupStrings.lookup("jtDboVtfQfsnjttjpoSfdpseBvejp"));
            }
            if (map.containsKey(LookupStrings.lookup("efw`jnfj")) && map.get(LookupStrings.lookup("efw`jnfj")) != null) {
                WMGMAdapterConstant.devImei = (String) map.get(LookupStrings.lookup("efw`jnfj"));
            }
            if (map.containsKey(LookupStrings.lookup("efw`pbje")) && map.get(LookupStrings.lookup("efw`pbje")) != null) {
                WMGMAdapterConstant.devOaid = (String) map.get(LookupStrings.lookup("efw`pbje"));
            }
            if (map.containsKey(LookupStrings.lookup("efw`nbd`beesftt")) && map.get(LookupStrings.lookup("efw`nbd`beesftt")) != null) {
                WMGMAdapterConstant.devMacAddress = (String) map.get(LookupStrings.lookup("efw`nbd`beesftt"));
            }
            // Must be a WMLocation instance. The same object is stored, and getLocation in the
            // controller returns it.
            if (map.containsKey(LookupStrings.lookup("efw`mpdbujpo")) && map.get(LookupStrings.lookup("efw`mpdbujpo")) != null) {
                WMGMAdapterConstant.wmLocation = (WMLocation) map.get(LookupStrings.lookup("efw`mpdbujpo"));
            }
            // Written on every non-null map, whether or not debug is on.
            AdapterLogUtils.release_d(TAG, LookupStrings.lookup("efcvh!") + WMGMAdapterConstant.debug);
            // The detailed dump appears when either the config turned debug on or logging is
            // already enabled in AdapterLogUtils.
            if (WMGMAdapterConstant.debug || AdapterLogUtils.showLog) {
                // An empty or null key is printed as it is, and a non-empty key is printed as
                // "***". The token line below follows the same rule.
                AdapterLogUtils.i(TAG, LookupStrings.lookup("bqqLfz>") + (TextUtils.isEmpty(WMGMAdapterConstant.appKey) ? WMGMAdapterConstant.appKey : "***"));
                AdapterLogUtils.i(TAG, LookupStrings.lookup("bqqUplfo>") + (TextUtils.isEmpty(WMGMAdapterConstant.appToken) ? WMGMAdapterConstant.appToken : "***"));
                AdapterLogUtils.i(TAG, LookupStrings.lookup("xyBqqJe>") + WMGMAdapterConstant.wxAppId);
                AdapterLogUtils.i(TAG, LookupStrings.lookup("fobcmfIjeefoBqjFyfnqujpot>") + WMGMAdapterConstant.enableHiddenApiExemptions);
                AdapterLogUtils.i(TAG, LookupStrings.lookup("fobcmfQfstpobmj{fe>") + WMGMAdapterConstant.enablePersonalized);
                AdapterLogUtils.i(TAG, LookupStrings.lookup("jtDboVtfMpdbujpo>") + WMGMAdapterConstant.isCanUseLocation);
                AdapterLogUtils.i(TAG, LookupStrings.lookup("jtDboVtfQipofTubuf>") + WMGMAdapterConstant.isCanUsePhoneState);
                AdapterLogUtils.i(TAG, LookupStrings.lookup("jtDboVtfPbje>") + WMGMAdapterConstant.isCanUseOaid);
                AdapterLogUtils.i(TAG, LookupStrings.lookup("jtDboVtfCppuJe>") + WMGMAdapterConstant.isCanUseBootId);
                AdapterLogUtils.i(TAG, LookupStrings.lookup("jtDboVtfJotubmmQbdlbhft>") + WMGMAdapterConstant.isCanUseInstallPackages);
                AdapterLogUtils.i(TAG, LookupStrings.lookup("jtDboVtfXjgjTubuf>") + WMGMAdapterConstant.isCanUseWifiState);
                AdapterLogUtils.i(TAG, LookupStrings.lookup("jtDboVtfOfuxpslTubuf>") + WMGMAdapterConstant.isCanUseNetworkState);
                AdapterLogUtils.i(TAG, LookupStrings.lookup("jtDboVtfXsjufFyufsobm>") + WMGMAdapterConstant.isCanUseWriteExternal);
                AdapterLogUtils.i(TAG, LookupStrings.lookup("jtDboVtfBqqMjtu>") + WMGMAdapterConstant.isCanUseAppList);
                AdapterLogUtils.i(TAG, LookupStrings.lookup("jtDboVtfQfsnjttjpoSfdpseBvejp>") + WMGMAdapterConstant.isCanUsePermissionRecordAudio);
                // Device identifiers and the location are printed unmasked whenever this block
                // runs.
                AdapterLogUtils.i(TAG, LookupStrings.lookup("efwJnfj>") + WMGMAdapterConstant.devImei);
                AdapterLogUtils.i(TAG, LookupStrings.lookup("efwPbje>") + WMGMAdapterConstant.devOaid);
                AdapterLogUtils.i(TAG, LookupStrings.lookup("efwNbdBeesftt>") + WMGMAdapterConstant.devMacAddress);
                AdapterLogUtils.i(TAG, LookupStrings.lookup("xnMpdbujpo>") + WMGMAdapterConstant.wmLocation);
            }
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, LookupStrings.lookup("TEL\u625e\u6a0c\u6357\u6403\u75b1\u9a24\u77d1\u6972\u9d66-") + e);
            // Wrapping in an unchecked exception sends the failure up to the catch in init, which
            // then reports it through onFail.
            throw new RuntimeException(e);
        }

    }

}

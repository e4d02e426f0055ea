/*
 * Pulls server configuration, caches it, and offers helpers that turn the cached values into coin
 * amounts and that report or claim task rewards. flushConfiguration sends the config request and
 * then, without waiting for the answer, starts the SDK account binding and the switch request and
 * refreshes cookie data. The config response writes coin values into MMKV keys and reading
 * progress into the ReaderHelper singleton. The get*Coins methods read those keys back with fixed
 * fallbacks, so they work before any config has arrived. The three task methods post to the reward
 * API and report back through the two callback interfaces.
 */
package com.news.nexafeed.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXService;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.djx.model.DJXUser;
import com.bytedance.sdk.nov.api.INovCallback;
import com.bytedance.sdk.nov.api.NovSdk;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.news.nexafeed.App;
import com.news.nexafeed.entry.ConfigBean;
import com.news.nexafeed.entry.TaskReportBean;
import com.news.nexafeed.retrofit.RxApiThread;
import com.news.nexafeed.ui.activity.HomeNewsDetailActivity;
import com.news.nexafeed.ui.activity.MainActivity;
import com.news.nexafeed.ui.activity.OneLoginActivity;
import com.news.nexafeed.util.StringFormat;
import com.news.nexafeed.utils.mmkv.MmkvConfigUtils;

import java.util.List;
import java.util.Random;

/**
 * ConfigurationUtils
 * 获取当前服务端配置的金币信息
 */
public class ConfigurationUtils {

    /**
     * Every request here is asynchronous, and the calls after subscribe do not depend on the
     * config response, so their completion order is not fixed. A failed config request is ignored
     * and the values cached earlier stay in place.
     */
    public static void flushConfiguration(Activity context) {
        App.getApi().GET_ConfigInfo()
                .compose(RxApiThread.convert())
                .subscribe(ConfigBean -> {
                    // Each list entry is matched by id to the MMKV keys it fills; unknown ids are
                    // skipped, and a missing or empty list writes nothing.
                    if (ConfigBean != null && ConfigBean.getData() != null && ConfigBean.getData().getLists() != null && !ConfigBean.getData().getLists().isEmpty()) {
                        for (int i = 0; i < ConfigBean.getData().getLists().size(); i++) {
                            if (ConfigBean.getData().getLists().get(i).getId() == 1) {
                                MmkvConfigUtils.writeInt("new_reg_coins", ConfigBean.getData().getLists().get(i).getReward_coins());//新用户注册可获得的金币数
                            } else if (ConfigBean.getData().getLists().get(i).getId() == 2) {
                                // Up to seven coin values are copied, one key per index; for
                                // example [10, 20, 30] writes sign_coins_1 to sign_coins_3 and
                                // leaves sign_coins_4 to sign_coins_7 as they were stored before.
                                // Values past the seventh are ignored.
                                if (ConfigBean.getData().getLists().get(i).getReward_conditions().getCoins() != null) {
                                    if (!ConfigBean.getData().getLists().get(i).getReward_conditions().getCoins().isEmpty()) {
                                        MmkvConfigUtils.writeInt("sign_coins_1", ConfigBean.getData().getLists().get(i).getReward_conditions().getCoins().get(0));//签到第一天给的金币
                                    }
                                    if (ConfigBean.getData().getLists().get(i).getReward_conditions().getCoins().size() > 1) {
                                        MmkvConfigUtils.writeInt("sign_coins_2", ConfigBean.getData().getLists().get(i).getReward_conditions().getCoins().get(1));//签到第2天给的金币
                                    }
                                    if (ConfigBean.getData().getLists().get(i).getReward_conditions().getCoins().size() > 2) {
                                        MmkvConfigUtils.writeInt("sign_coins_3", ConfigBean.getData().getLists().get(i).getReward_conditions().getCoins().get(2));//签到第3天给的金币
                                    }
                                    if (ConfigBean.getData().getLists().get(i).getReward_conditions().getCoins().size() > 3) {
                                        MmkvConfigUtils.writeInt("sign_coins_4", ConfigBean.getData().getLists().get(i).getReward_conditions().getCoins().get(3));//签到第4天给的金币
                                    }
                                    if (ConfigBean.getData().getLists().get(i).getReward_conditions().getCoins().size() > 4) {
                                        MmkvConfigUtils.writeInt("sign_coins_5", ConfigBean.getData().getLists().get(i).getReward_conditions().getCoins().get(4));//签到第5天给的金币
                                    }
                                    if (ConfigBean.getData().getLists().get(i).getReward_conditions().getCoins().size() > 5) {
                                        MmkvConfigUtils.writeInt("sign_coins_6", ConfigBean.getData().getLists().get(i).getReward_conditions().getCoins().get(5));//签到第6天给的金币
                                    }
                                    if (ConfigBean.getData().getLists().get(i).getReward_conditions().getCoins().size() > 6) {
                                        MmkvConfigUtils.writeInt("sign_coins_7", ConfigBean.getData().getLists().get(i).getReward_conditions().getCoins().get(6));//签到第7天给的金币
                                    }
                                }
                            } else if (ConfigBean.getData().getLists().get(i).getId() == 3) {
                                MmkvConfigUtils.writeInt("shared_coins_min", ConfigBean.getData().getLists().get(i).getMin_reward_coins());//分享给好友一次的金币最小数
                                MmkvConfigUtils.writeInt("shared_coins_max", ConfigBean.getData().getLists().get(i).getMax_reward_coins());//分享给好友一次的金币最大数
                            } else if (ConfigBean.getData().getLists().get(i).getId() == 4) {
                                // The description is turned back into text and parsed by Gson as a
                                // list of RewardConditionsDescriptionBean that replaces
                                // ReaderHelper's readConfigList. An empty description leaves both
                                // that list and the reading progress untouched.
                                String String_dw = ConfigBean.getData().getLists().get(i).getReward_conditions().getDescription().toString();
                                if (!String_dw.isEmpty()) {
                                    ReaderHelper.getInstance().readConfigList = new Gson().fromJson(String_dw, new TypeToken<List<ConfigBean.RewardConditionsDescriptionBean>>() {
                                    }.getType());
                                    // KeyReadPoint holds "time_phase_date": reading time, reward
                                    // phase and the day they belong to, split on underscores.
                                    // Missing or empty progress starts both counters at zero.
                                    String securityContent = SpUtil.getEntity(context, "KeyReadPoint", String.class);
                                    if (securityContent == null || securityContent.isEmpty()) {
                                        ReaderHelper.getInstance().activityReaderTime = 0;//阅读时长
                                        ReaderHelper.getInstance().rewardPhase = 0;//当前阶段
                                    } else {
                                        String[] strings = securityContent.split("_");
                                        //判断跨天了吗？？？一旦跨天了，就要重置当前阶段，阅读时长为0
                                        if (strings.length > 2) {
                                            String currentDate = StringFormat.getCurrentDate();
                                            if (currentDate.isEmpty() || !currentDate.equals(strings[2])) {
                                                ReaderHelper.getInstance().activityReaderTime = 0;//阅读时长
                                                ReaderHelper.getInstance().rewardPhase = 0;//当前阶段
                                            } else {
                                                // A non-numeric time or phase resets both counters
                                                // rather than keeping the one that parsed.
                                                try {
                                                    ReaderHelper.getInstance().activityReaderTime = Integer.parseInt(strings[0]);//阅读时长
                                                    ReaderHelper.getInstance().rewardPhase = Integer.parseInt(strings[1]);//当前阶段
                                                } catch (Exception e) {
                                                    ReaderHelper.getInstance().activityReaderTime = 0;//阅读时长
                                                    ReaderHelper.getInstance().rewardPhase = 0;//当前阶段
                                                }
                                            }
                                        } else {
                                            ReaderHelper.getInstance().activityReaderTime = 0;//阅读时长
                                            ReaderHelper.getInstance().rewardPhase = 0;//当前阶段
                                        }
                                    }
                                }
                            } else if (ConfigBean.getData().getLists().get(i).getId() == 5) {
                                MmkvConfigUtils.writeInt("ad_coins_min", ConfigBean.getData().getLists().get(i).getMin_reward_coins());//看广告的金币最小数
                                MmkvConfigUtils.writeInt("ad_coins_max", ConfigBean.getData().getLists().get(i).getMax_reward_coins());//看广告的金币最大数
                            } else if (ConfigBean.getData().getLists().get(i).getId() == 6) {
                                MmkvConfigUtils.writeInt("box_coins_min", ConfigBean.getData().getLists().get(i).getMin_reward_coins());//开宝箱金币最小数
                                MmkvConfigUtils.writeInt("box_coins_max", ConfigBean.getData().getLists().get(i).getMax_reward_coins());//开宝箱金币最大数
                            }
                        }
                    }
                }, throwable -> {
                });
        // Started right after the config request is queued, not from inside its callback.
        BindUserInfo(context);
        updateSwitch(context);

        // Also runs immediately, independent of the three requests above.
        CookieUtils.initCookieBaseInfoData(context);
    }

    /**
     * Keeps the DJXSdk and NovSdk sessions in step with the app login. When logged out, both are
     * logged out. When logged in, a payload is fetched from the server and used to log both in.
     * Each SDK is touched only when its service() is non-null, and errors from either are dropped.
     */
    private static void BindUserInfo(Activity context) {
        if (!SpUtil.isLogin()) {
            if (DJXSdk.service() != null) {
                DJXSdk.service().logout(new IDJXService.IDJXCallback<DJXUser>() {
                    @Override
                    public void onSuccess(DJXUser djxUser, DJXOthers djxOthers) {
                        LogUtil.e("BindUserInfo", "DJXSdk退出成功");
                    }

                    @Override
                    public void onError(DJXError djxError) {

                    }
                });
            }
            if (NovSdk.service() != null) {
                NovSdk.service().logout(new INovCallback<DJXUser>() {
                    @Override
                    public void onSuccess(DJXUser djxUser, DJXOthers djxOthers) {
                        LogUtil.e("BindUserInfo", "NovSdk退出成功");
                    }

                    @Override
                    public void onError(DJXError djxError) {

                    }
                });
            }
        } else {
            // The payload is applied only when present and non-empty; a failed request or an empty
            // payload leaves both SDK sessions as they were.
            App.getApi().POST_signCjs(SpUtil.getUserId(), "android")
                    .compose(RxApiThread.convert())
                    .subscribe(CsjBean -> {
                        if (CsjBean != null && CsjBean.getData() != null && CsjBean.getData().getPayload() != null && !CsjBean.getData().getPayload().isEmpty()) {
                            if (DJXSdk.service() != null) {
                                DJXSdk.service().login(CsjBean.getData().getPayload(), new IDJXService.IDJXCallback<DJXUser>() {
                                    @Override
                                    public void onSuccess(DJXUser djxUser, DJXOthers djxOthers) {
                                        LogUtil.e("BindUserInfo", "DJXSdk绑定成功");
                                    }

                                    @Override
                                    public void onError(DJXError djxError) {

                                    }
                                });
                            }
                            if (NovSdk.service() != null) {
                                NovSdk.service().login(CsjBean.getData().getPayload(), new INovCallback<DJXUser>() {
                                    @Override
                                    public void onSuccess(DJXUser djxUser, DJXOthers djxOthers) {
                                        LogUtil.e("BindUserInfo", "NovSdk绑定成功");
                                    }

                                    @Override
                                    public void onError(DJXError djxError) {

                                    }
                                });
                            }
                        }
                    }, throwable -> {
                    });
        }
    }

    /**
     * Fetches feature switches for this user, platform, channel and app version, and writes them
     * into static fields read by MainActivity and HomeNewsDetailActivity, plus the stored
     * KeyAISwitch entry.
     */
    private static void updateSwitch(Activity context) {
        String userId = SpUtil.getUserId();
        App.getApi().POST_configSwitch(userId, "android", DeviceUtils.getApkChannel(), DeviceUtils.getVersion())
                .compose(RxApiThread.convert())
                .subscribe(SwitchBean -> {
                    // Showing video needs a non-null CsjVideo, and otherwise, including an empty
                    // response, it is turned off. KeyAISwitch may be written here and again below
                    // when AISwitch is non-null.
                    if (SwitchBean != null && SwitchBean.getData() != null && SwitchBean.getData().getCsjVideo() != null) {
                        MainActivity.isShowVideo = SwitchBean.getData().getCsjVideo();
                        SpUtil.saveEntity(context, "KeyAISwitch", SwitchBean.getData().getAISwitch());//当前AI开关状态
                    } else {
                        MainActivity.isShowVideo = false;
                    }
                    if (SwitchBean != null && SwitchBean.getData() != null && SwitchBean.getData().getAISwitch() != null) {
                        SpUtil.saveEntity(context, "KeyAISwitch", SwitchBean.getData().getAISwitch());//当前AI开关状态
                    }
                    if (SwitchBean != null && SwitchBean.getData() != null && SwitchBean.getData().getPopInterval() != null) {
                        // A missing popInterval sets 0. A failed request does not touch it and
                        // resets only isShowVideo.
                        HomeNewsDetailActivity.popInterval = SwitchBean.getData().getPopInterval();//获取当前的倒计时时长，默认0s
                    } else {
                        HomeNewsDetailActivity.popInterval = 0;//获取当前的倒计时时长，默认0s
                    }
                }, throwable -> {
                    MainActivity.isShowVideo = false;
                });
    }


    //获取新人注册金币
    public static int getNewRegCoins() {
        // A stored value of zero or below, which includes no stored value at all, falls back to
        // 10000.
        int i = MmkvConfigUtils.readInt("new_reg_coins", 0);
        if (i <= 0) {
            i = 10000;
        }
        return i;
    }

    //获取分享随机的金币
    public static int getSharedCoins() {
        // Unset or non-positive bounds fall back to 38 and 108.
        int min_v = MmkvConfigUtils.readInt("shared_coins_min", 0);
        if (min_v <= 0) {
            min_v = 38;
        }
        int max_v = MmkvConfigUtils.readInt("shared_coins_max", 0);
        if (max_v <= 0) {
            max_v = 108;
        }
        // nextInt(max - min + 1) gives 0 to max - min, so the result spans min to max inclusive;
        // with the defaults that is nextInt(71) + 38, which is 38 to 108. nextInt needs a positive
        // bound, so this relies on the stored minimum not exceeding the maximum.
        return new Random().nextInt(max_v - min_v + 1) + min_v;
    }

    //获取看广告随机的金币
    public static int getAdCoins() {
        // Same inclusive range rule as getSharedCoins, read from the ad keys with the same 38 and
        // 108 fallbacks.
        int min_v = MmkvConfigUtils.readInt("ad_coins_min", 0);
        if (min_v <= 0) {
            min_v = 38;
        }
        int max_v = MmkvConfigUtils.readInt("ad_coins_max", 0);
        if (max_v <= 0) {
            max_v = 108;
        }
        return new Random().nextInt(max_v - min_v + 1) + min_v;
    }

    //获取开宝箱随机的金币
    public static int getBoxCoins() {
        // Same inclusive range rule again, read from the box keys with the same fallbacks.
        int min_v = MmkvConfigUtils.readInt("box_coins_min", 0);
        if (min_v <= 0) {
            min_v = 38;
        }
        int max_v = MmkvConfigUtils.readInt("box_coins_max", 0);
        if (max_v <= 0) {
            max_v = 108;
        }
        return new Random().nextInt(max_v - min_v + 1) + min_v;
    }


    //上报任务完成情况
    public static void taskReport(int task_type, int coin_num, int resign, String resignDate, long readTime, TaskReportCallBack taskReportCallBack) {
        // Reports a finished task with its coin amount, resign flag, resign date and reading time.
        // With no user id it opens the login screen and returns, so neither callback fires.
        // Success needs code 0 plus data marked successful. Otherwise the server message is
        // toasted and passed to onFail, or a fixed network-failure text is used when there is no
        // message.
        if (StringKt.isBlank(SpUtil.getUserId())) {
            Intent intent = new Intent(App.getAppContext(), OneLoginActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required because the screen is started from the
            // application context, not from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.getAppContext().startActivity(intent);
            return;
        }
        // Same device id choice as the JS bridge: the stored unique value first, the Android ID
        // when that is blank.
        String deviceId = MmkvConfigUtils.readString("deviceUniqueValue");
        if (StringKt.isBlank(deviceId)) {
            deviceId = DeviceUtils.getAndroidId(App.getAppContext());
        }
        Log.d("taskReport","task_type="+task_type+";coin_num="+coin_num+";resign="+resign);
        App.getApi()
                .POST_TaskReport(SpUtil.getUserId(), deviceId, task_type, coin_num, resign, DeviceUtils.getApkChannel(), resignDate, readTime)
                .compose(RxApiThread.convert())
                .subscribe(TaskReportBean -> {
                    if (TaskReportBean != null && TaskReportBean.getCode() == 0 && TaskReportBean.getData() != null && TaskReportBean.getData().isSuccess()) {
                        if (taskReportCallBack != null) {
                            taskReportCallBack.onSuccess(task_type, coin_num);
                        }
                        Log.d("taskReport","task_type="+task_type+"成功");
                    } else if (TaskReportBean != null && TaskReportBean.getMsg() != null && !TaskReportBean.getMsg().isEmpty()) {
                        TToast.show(App.getAppContext(), StringKt.invalid(TaskReportBean.getMsg(), TaskReportBean.getMsg()));
                        if (taskReportCallBack != null) {
                            taskReportCallBack.onFail(TaskReportBean.getMsg());
                        }
                    } else {
                        TToast.show(App.getAppContext(), "网络连接失败，请稍后重试");
                        if (taskReportCallBack != null) {
                            taskReportCallBack.onFail("网络连接失败，请稍后重试");
                        }
                    }
                }, throwable -> {
                    // On a thrown error the toast shows the fixed text, while onFail receives the
                    // throwable's own message, which may be null.
                    TToast.show(App.getAppContext(), "网络连接失败，请稍后重试");
                    if (taskReportCallBack != null) {
                        taskReportCallBack.onFail(throwable.getMessage());
                    }
                });
    }

    /**
     * onSuccess echoes the task type and the coin amount the caller passed in, not a value
     * returned by the server.
     */
    public interface TaskReportCallBack {
        void onSuccess(int task_type, int coin_num);

        void onFail(String msg);
    }

    //上报任务完成情况
    public static void taskReportData(int task_type, int coin_num, int resign, String resignDate, TaskReportBeanCallBack taskReportCallBack) {
        // Sends the same report as taskReport, but with no login check, no toasts and reading time
        // fixed at 0. On success the server's DataBean goes to the callback, and failures follow
        // the same message-or-fixed-text split.
        String deviceId = MmkvConfigUtils.readString("deviceUniqueValue");
        if (StringKt.isBlank(deviceId)) {
            deviceId = DeviceUtils.getAndroidId(App.getAppContext());
        }
        App.getApi()
                .POST_TaskReport(SpUtil.getUserId(), deviceId, task_type, coin_num, resign, DeviceUtils.getApkChannel(), resignDate, 0L)
                .compose(RxApiThread.convert())
                .subscribe(TaskReportBean -> {
                    if (TaskReportBean != null && TaskReportBean.getCode() == 0 && TaskReportBean.getData() != null && TaskReportBean.getData().isSuccess()) {
                        if (taskReportCallBack != null) {
                            taskReportCallBack.onSuccess(task_type, TaskReportBean.getData());
                        }
                    } else if (TaskReportBean != null && TaskReportBean.getMsg() != null && !TaskReportBean.getMsg().isEmpty()) {
                        if (taskReportCallBack != null) {
                            taskReportCallBack.onFail(TaskReportBean.getMsg());
                        }
                    } else {
                        if (taskReportCallBack != null) {
                            taskReportCallBack.onFail("网络连接失败，请稍后重试");
                        }
                    }
                }, throwable -> {
                    LogUtil.e(throwable.getLocalizedMessage());
                    if (taskReportCallBack != null) {
                        taskReportCallBack.onFail(throwable.getMessage());
                    }
                });
    }

    /**
     * onSuccess receives the server's DataBean rather than the requested coin amount.
     */
    public interface TaskReportBeanCallBack {
        void onSuccess(int task_type, TaskReportBean.DataBean dataBean);

        void onFail(String msg);
    }


    //领取完成的任务情况
    public static void taskReceiveCoins(int task_type, int coin_num, int task_Id, TaskReportCallBack taskReportCallBack) {
        // Claims a finished task by id, sending only the user id, device id and task_Id. coin_num
        // is simply handed back through onSuccess. Outcomes follow the same three-way split as
        // taskReportData, without toasts.
        String deviceId = MmkvConfigUtils.readString("deviceUniqueValue");
        if (StringKt.isBlank(deviceId)) {
            deviceId = DeviceUtils.getAndroidId(App.getAppContext());
        }
        App.getApi()
                .POST_ReceiveCoins(SpUtil.getUserId(), deviceId, task_Id)
                .compose(RxApiThread.convert())
                .subscribe(TaskReportBean -> {
                    if (TaskReportBean != null && TaskReportBean.getCode() == 0 && TaskReportBean.getData() != null && TaskReportBean.getData().isSuccess()) {
                        if (taskReportCallBack != null) {
                            taskReportCallBack.onSuccess(task_type, coin_num);
                        }
                    } else if (TaskReportBean != null && TaskReportBean.getMsg() != null && !TaskReportBean.getMsg().isEmpty()) {
                        if (taskReportCallBack != null) {
                            taskReportCallBack.onFail(TaskReportBean.getMsg());
                        }
                    } else {
                        if (taskReportCallBack != null) {
                            taskReportCallBack.onFail("网络连接失败，请稍后重试");
                        }
                    }
                }, throwable -> {
                    LogUtil.e(throwable.getLocalizedMessage());
                    if (taskReportCallBack != null) {
                        taskReportCallBack.onFail(throwable.getMessage());
                    }
                });
    }

}

/*
 * Counts reading time once per second on a java.util.Timer thread. When the running total reaches
 * each phase's threshold from readConfigList, it reports that phase's coins through
 * ConfigurationUtils.taskReport and shows a ReadTimeDialog on success. Each startTimer session
 * stops itself after 31 ticks, while activityReaderTime and rewardPhase carry over between
 * sessions on the shared singleton. stopTimer saves the total, phase and date under
 * "KeyReadPoint".
 */
package com.news.nexafeed.utils;

import android.app.Activity;

import com.news.nexafeed.App;
import com.news.nexafeed.dialog.ReadTimeDialog;
import com.news.nexafeed.entry.ConfigBean;
import com.news.nexafeed.util.StringFormat;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ReaderHelper {

    /**
     * Total seconds counted across sessions, compared with nextReaderTime to decide when a phase
     * is due.
     */
    public long activityReaderTime = 0;
    public long currentReaderTime = 0;
    public long nextReaderTime = 0;
    public int rewardPhase = 0;
    /**
     * Set while a report is in flight, so later ticks do not send the same phase twice.
     */
    public boolean isRequest = false;
    //定时器
    private Timer activityTimer;
    private TimerTask activityTimerTask;
    private boolean isActivityTimerRunning = false;
    private Activity context;
    private ReadTimeDialog dialog;
    public List<ConfigBean.RewardConditionsDescriptionBean> readConfigList = null;
    private volatile static ReaderHelper instance;

    private ReaderHelper() {

    }

    public static ReaderHelper getInstance() {
        if (instance == null) {
            synchronized (ReaderHelper.class) {
                if (instance == null) {
                    instance = new ReaderHelper();
                }
            }
        }
        return instance;
    }

    public void startTimer(Activity context) {
        this.context = context;
        if (isActivityTimerRunning) {
            return;
        }

        // Nothing starts without config, after the last phase is passed, or when the user is
        // logged out.
        if (readConfigList == null || readConfigList.size() <= rewardPhase) {
            return;
        }

        if (!SpUtil.isLogin()) {
            return;
        }
        stopActivityTimer();
        isActivityTimerRunning = true;

        nextReaderTime = readConfigList.get(rewardPhase).getSeconds();

        activityTimer = new Timer();
        activityTimerTask = new TimerTask() {
            @Override
            public void run() {
                addActivityCount(context);
            }
        };
        // The first tick runs at once, then one runs per second on the timer's own thread, not the
        // UI thread.
        activityTimer.schedule(activityTimerTask, 0, 1000);
    }

    public void stopTimer() {
        // Example: 125 seconds read in phase 2 saves "125_2_" followed by the current date string.
        String point = activityReaderTime + "_" + rewardPhase + "_" + StringFormat.getCurrentDate();
        SpUtil.saveEntity(App.getAppContext(), "KeyReadPoint", point);
        stopActivityTimer();
        context = null;
        // A dialog still on screen is kept, so the duplicate check on the next reward can still
        // see it.
        if (dialog != null && !dialog.isShowing()) {
            dialog = null;
        }
    }

    private void stopActivityTimer() {
        isActivityTimerRunning = false;
        if (activityTimerTask != null) {
            activityTimerTask.cancel();
            //将原任务从队列中移除
            activityTimerTask = null;
        }
        if (activityTimer != null) {
            activityTimer.cancel();
            activityTimer = null;
        }
        currentReaderTime = 0;
    }

    public synchronized void addActivityCount(Activity context) {
        activityReaderTime++;
        currentReaderTime++;
        // Example with thresholds of 60 and 120: at 60, phase 0's coins are reported and success
        // moves to phase 1 with a threshold of 120. After the second success, the next tick stops
        // the timer because no phase is left.
        if (activityReaderTime >= nextReaderTime) {
            // Once every phase is reported the timer stops.
            if (rewardPhase >= readConfigList.size()) {
                stopTimer();
            } else if (!isRequest) {
                isRequest = true;
                ConfigurationUtils.taskReport(4, readConfigList.get(rewardPhase).getCoins(), 0, null, nextReaderTime, new ConfigurationUtils.TaskReportCallBack() {
                    @Override
                    public void onSuccess(int task_type, int coin_num) {
                        synchronized (ReaderHelper.this) {
                            ReaderHelper.this.isRequest = false;
                            ReaderHelper.this.rewardPhase++;
                            if (ReaderHelper.this.rewardPhase < ReaderHelper.this.readConfigList.size()) {
                                ReaderHelper.this.nextReaderTime = ReaderHelper.this.readConfigList.get(ReaderHelper.this.rewardPhase).getSeconds();
                            }
                            // No second dialog is stacked on one already showing; the new one is
                            // built on the UI thread and skipped if the activity is finishing or
                            // destroyed.
                            if (ReaderHelper.this.dialog == null || !ReaderHelper.this.dialog.isShowing()) {
                                context.runOnUiThread(() -> {
                                    if (context.isFinishing() || context.isDestroyed()) {
                                        return;
                                    }
                                    ReaderHelper.this.dialog = new ReadTimeDialog(context);
                                    ReaderHelper.this.dialog.show();
                                });
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        synchronized (ReaderHelper.this) {
                            ReaderHelper.this.isRequest = false;
                        }
                    }
                });
            }
        }
        // The 31st tick of a session ends it, so each start counts at most 31 seconds before it
        // must be called again.
        if (currentReaderTime > 30) {
            stopTimer();
            currentReaderTime = 0;
        }
    }
    public void loginOut() {
        //退出登录 阅读记录清零
        stopTimer();
        // stopTimer saves the point before the total is zeroed, and rewardPhase is left as it is.
        activityReaderTime = 0;
    }

    public void clearState() {
        //阅读记录清零
        activityReaderTime = 0;
        currentReaderTime = 0;
        rewardPhase = 0;
        nextReaderTime = 0;
        // The list is emptied in place, so startTimer refuses to run until entries are added
        // again.
        readConfigList.clear();
    }
}

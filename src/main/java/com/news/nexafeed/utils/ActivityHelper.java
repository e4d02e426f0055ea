/*
 * Process-wide singleton that counts down a remaining-time value, held in activityCount, once per
 * second while the user is logged in. setActivityCount stores a value and starts the countdown.
 * startTimer replaces any running Timer. Each tick calls addActivityCount under this object's
 * lock. loginOut stops the countdown, clears the value and then posts an EventBus event. Every
 * method that touches the timer or the count synchronizes on the same instance, so ticks and
 * callers never interleave.
 */
package com.news.nexafeed.utils;

import android.content.Context;

import com.bytedance.sdk.demo.video.model.BaseEvenBusBean;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class ActivityHelper {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance
     * to another thread.
     */
    private static volatile ActivityHelper instance = null;
    /**
     * Remaining seconds; null means no countdown is set. Once a countdown is running it never goes
     * below 0.
     */
    public Long activityCount = null;
    private Timer activityTimer;
    private TimerTask activityTimerTask;

    private ActivityHelper() {
    }

    public static ActivityHelper getInstance() {
        if (instance == null) {
            synchronized (ActivityHelper.class) {
                if (instance == null) {
                    instance = new ActivityHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 登录且激活的时候启动,每秒自动减少剩余激活时间
     */
    public synchronized void startTimer(Context context) {
        // Both guards return without touching an existing timer, so a running countdown keeps
        // going if the user is not logged in or the count is null.
        if (!SpUtil.isLogin()) {
            return;
        }
        if (activityCount == null) {
            return;
        }
        //先停止
        stopActivityTimer();
        // A fresh Timer is needed because stopActivityTimer cancels the old one, and a cancelled
        // java.util.Timer cannot schedule new tasks.
        activityTimer = new Timer();
        activityTimerTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (ActivityHelper.this) {
                    // A tick from a cancelled task can still be running or waiting for the lock.
                    // Comparing against the current task makes stale ticks do nothing, so a
                    // restart never decrements twice in one second.
                    if (activityTimerTask == this) {
                        addActivityCount();
                    }
                }
            }
        };
        // Delay 0 makes the first decrement happen at once. For example, setting 60 shows 59
        // almost immediately, then 58 a second later.
        activityTimer.schedule(activityTimerTask, 0, 1000);
    }

    /**
     * 停止剩余激活时间的计时
     */
    public synchronized void stopTimer() {
        stopActivityTimer();
    }

    /**
     * 停止计时
     */
    private void stopActivityTimer() {

        // Both the task and the timer are cancelled and nulled, so the identity check in running
        // ticks fails and later starts build everything again.
        if (activityTimerTask != null) {
            activityTimerTask.cancel();
            activityTimerTask = null;
        }
        if (activityTimer != null) {
            activityTimer.cancel();
            activityTimer = null;
        }
    }

    /**
     * Decrements by one per call. A null, zero or negative count becomes 0L, so starting from 2
     * the ticks give 1, 0, 0, 0, and the timer keeps firing at 0.
     */
    public synchronized void addActivityCount() {
        if (activityCount != null && activityCount > 0) {
            activityCount -= 1; //每1s减1
        } else {
            activityCount = 0L;
        }
    }


    public synchronized void setActivityCount(Context context, Long activityCount) {
        this.activityCount = activityCount;
        // A non-null value restarts the timer from the new count, because startTimer stops the
        // previous timer first.
        if (activityCount != null) {
            startTimer(context);
        }
    }


    public synchronized Long getActivityCount() {
        return activityCount;
    }


    public void loginOut() {
        synchronized (this) {
            stopTimer();
            activityCount = null;
        }
        // Posted after leaving the synchronized block, so subscribers run without this object's
        // monitor held.
        EventBus.getDefault().post(new BaseEvenBusBean(6));
    }


}

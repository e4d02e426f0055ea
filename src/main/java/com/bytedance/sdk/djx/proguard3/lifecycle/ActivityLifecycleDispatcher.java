/*
 * Relays every Activity lifecycle callback from the Application to a set of listeners through one
 * process-wide instance. register attaches it to the Application once, and addListener adds
 * listeners at any time. For each callback it copies the list under its lock and then calls the
 * listeners outside that lock. Started and stopped callbacks also keep a count of visible
 * activities to set a foreground flag, skipping the stop and start pair that a configuration
 * change causes.
 */
package com.bytedance.sdk.djx.proguard3.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 将 Activity 生命周期回调分发给多个监听器
 */
public class ActivityLifecycleDispatcher implements
        Application.ActivityLifecycleCallbacks {
    /**
     * Guarded by synchronizing on the list itself; holds each listener once, in the order added.
     */
    private final ArrayList<ActivityLifecycleListener> listeners;
    /**
     * Set when an activity stops because of a configuration change and cleared by the next start,
     * so the recreated activity is not counted again.
     */
    private boolean changingConfigurations;
    private volatile boolean foreground;// default false
    /**
     * Counts started activities minus stopped ones, leaving out configuration-change pairs;
     * foreground follows whether this is above zero.
     */
    private final AtomicInteger startedActivityCount = new AtomicInteger(0);
    /**
     * 判断是否重复注册
     */
    private volatile boolean registered = false;

    /**
     * Private, so the holder's instance is the only one.
     */
    private ActivityLifecycleDispatcher() {
        listeners = new ArrayList<>();
    }

    public static ActivityLifecycleDispatcher getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The flag makes later calls no-ops even with a different Application, so the callbacks stay
     * attached only to the first Application passed in.
     */
    public void register(Application application) {
        if (registered) {
            return;
        }

        /* 先注销再注册，避免重复注册 */
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
        registered = true;
    }

    /**
     * Null is ignored, and a listener equal to one already present is not added twice.
     */
    public void addListener(ActivityLifecycleListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Object[] os = snapshotListeners();
        for (Object o : os) {
            ActivityLifecycleListener listener = (ActivityLifecycleListener) o;
            listener.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: rotating the only visible activity stops it with isChangingConfigurations true,
        // which leaves the count at 1. The recreated activity's start then clears the flag without
        // incrementing, so the count stays 1 and foreground stays true.
        if (changingConfigurations) {
            changingConfigurations = false;
        } else {
            int count = startedActivityCount.incrementAndGet();
            if (count >= 1) {
                foreground = true;
            }
        }

        Object[] os = snapshotListeners();
        for (Object o : os) {
            ActivityLifecycleListener listener = (ActivityLifecycleListener) o;
            listener.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Object[] os = snapshotListeners();
        for (Object o : os) {
            ActivityLifecycleListener listener = (ActivityLifecycleListener) o;
            listener.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Object[] os = snapshotListeners();
        for (Object o : os) {
            ActivityLifecycleListener listener = (ActivityLifecycleListener) o;
            listener.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A normal stop decrements the count; when the last visible activity stops, the count
        // reaches 0 and foreground becomes false.
        if (activity.isChangingConfigurations()) {
            changingConfigurations = true;
        } else {
            int count = startedActivityCount.decrementAndGet();
            if (count <= 0) {
                foreground = false;
            }
        }

        Object[] os = snapshotListeners();
        for (Object o : os) {
            ActivityLifecycleListener listener = (ActivityLifecycleListener) o;
            listener.onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Object[] os = snapshotListeners();
        for (Object o : os) {
            ActivityLifecycleListener listener = (ActivityLifecycleListener) o;
            listener.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Object[] os = snapshotListeners();
        for (Object o : os) {
            ActivityLifecycleListener listener = (ActivityLifecycleListener) o;
            listener.onActivityDestroyed(activity);
        }
    }

    /**
     * Copying under the lock lets a listener add listeners during a callback without changing the
     * array being iterated, and keeps the lock free while listeners run. An empty list yields a
     * zero-length array, so callers loop zero times.
     */
    private Object[] snapshotListeners() {
        Object[] os = null;
        synchronized (listeners) {
            if (listeners.size() > 0) {
                os = listeners.toArray();
            }
        }
        if (os == null) {
            os = new Object[0];
        }
        return os;
    }

    // 单例持有类
    public static class InstanceHolder {
        /**
         * The JVM creates this once, when getInstance first touches the holder class.
         */
        private final static ActivityLifecycleDispatcher instance = new ActivityLifecycleDispatcher();
    }

    /**
     * Activity 生命周期监听器
     */
    public static class ActivityLifecycleListener
            implements Application.ActivityLifecycleCallbacks {
        /**
         * Every callback is empty, so a subclass overrides only the ones it needs.
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}

/*
 * Captures the device OAID when the AppLog instance reports it and stores it through DeviceUtils.
 * init registers an observer whose callback hands each non-empty id to update, which runs a Task
 * on the default executor so the store happens off the callback thread. Any failure during
 * registration or in the callback is dropped.
 */
package com.bytedance.sdk.djx.core.init.helper;

import android.text.TextUtils;

import com.bytedance.applog.IOaidObserver;
import com.bytedance.sdk.djx.utils.AppLogManager;
import com.bytedance.sdk.djx.utils.DeviceUtils;
import com.bytedance.sdk.djx.utils.thread.TTExecutor;
import com.bytedance.sdk.djx.utils.thread.TTRunnable;

public class OAIDHelper {

  private static final String TAG = "OAIDHelper";

  public static void init() {
    try {
      AppLogManager.getAppLogInstance()
          .setOaidObserver(new IOaidObserver() {
            @Override
            public void onOaidLoaded(IOaidObserver.Oaid oaid) {
              try {
                if (!TextUtils.isEmpty(oaid.id)) {
                  OAIDHelper.update(oaid.id);
                }
              } catch (Throwable e) {
              }
            }
          });
    } catch (Throwable e) {
    }
  }

  private static void update(String id) {
    if (!TextUtils.isEmpty(id)) {
      // Each loaded id schedules a new Task. The id is captured in the Task when it is created.
      TTExecutor.get()
          .executeDefaultTask(new Task(id));
    }
  }

  private static class Task extends TTRunnable{

    String oaid;

    Task(String oaid){
      this.oaid = oaid;
    }

    @Override
    public void run() {
      // The id is checked for emptiness again before storing.
      if (!TextUtils.isEmpty(oaid)) {
        DeviceUtils.setOaid(oaid);
      }
    }
  }
}

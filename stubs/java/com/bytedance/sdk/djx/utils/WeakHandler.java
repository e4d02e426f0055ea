// Stand-in for the drama SDK's handler that holds its receiver weakly, so a posted message doesn't keep a view alive.
package com.bytedance.sdk.djx.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    public interface IHandler {
        void handleMsg(Message msg);
    }

    private final WeakReference<IHandler> receiver;

    public WeakHandler(Looper looper, IHandler receiver) {
        super(looper);
        this.receiver = new WeakReference<>(receiver);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler handler = receiver.get();
        if (handler != null) {
            handler.handleMsg(msg);
        }
    }
}

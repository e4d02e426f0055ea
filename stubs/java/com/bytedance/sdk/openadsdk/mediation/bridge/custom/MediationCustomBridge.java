// Stand-in base of the ad SDK's custom-adapter classes: hands each call* and set* of an adapter, by name, to the listener the mediation host registers.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

public abstract class MediationCustomBridge {
    public interface Listener {
        void onCall(String method, Object... args);
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    protected void handOn(String method, Object... args) {
        if (listener != null) {
            listener.onCall(method, args);
        }
    }
}

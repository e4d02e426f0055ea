// Stand-in base of the ad SDK's custom-adapter classes: hands each call* and set* of an adapter, by name, to the listener the mediation host registers.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import java.util.ArrayList;
import java.util.List;

public abstract class MediationCustomBridge {
    public interface Listener {
        void onCall(String method, Object... args);
    }

    private Listener listener;
    // Calls made before the host registers (a native ad sets its material in its constructor) wait for it.
    private final List<Object[]> waiting = new ArrayList<>();

    public void setListener(Listener listener) {
        this.listener = listener;
        for (Object[] call : waiting) {
            listener.onCall((String) call[0], (Object[]) call[1]);
        }
        waiting.clear();
    }

    protected void handOn(String method, Object... args) {
        if (listener != null) {
            listener.onCall(method, args);
        } else {
            waiting.add(new Object[]{method, args});
        }
    }
}
